/*
 * Lists the payment methods, each with a string id; Gson reads and writes those same strings, so
 * ONLINE maps to sberbank.
 */
package com.briritia.farfor.models.Payment

import com.google.gson.annotations.SerializedName

enum class PaymentMethodId(val typeId: String) {
    @SerializedName("cash")
    CASH("cash"),
    @SerializedName("card")
    CARD("card"),
    @SerializedName("sberbank")
    ONLINE("sberbank"),
}
