/*
 * Wraps one promocode string, which Gson writes under the promocode_code key.
 */
package com.briritia.farfor.models

import com.google.gson.annotations.SerializedName

class PromotionCodeApplyModel(
    @SerializedName("promocode_code")
    val promocodeCode: String
)
