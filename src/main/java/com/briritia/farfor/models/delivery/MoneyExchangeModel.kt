/*
 * Cash change amounts from the cash_change key, null when absent; extends BaseModel.
 */
package com.briritia.farfor.models.delivery

import com.briritia.farfor.models.BaseModel
import com.google.gson.annotations.SerializedName

class MoneyExchangeModel(
    @SerializedName("cash_change")
    val cashChange: List<Int>?
) : BaseModel()
