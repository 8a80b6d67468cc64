/*
 * Holds the payment form URL read from the JSON key form_url, which may be null.
 */
package com.briritia.farfor.models.payment_info

import com.google.gson.annotations.SerializedName

class PaymentUrl(
    @SerializedName("form_url")
    val fromUrl: String?
)
