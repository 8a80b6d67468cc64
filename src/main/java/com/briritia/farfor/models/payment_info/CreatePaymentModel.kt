/*
 * Request body whose only field, orderId, Gson serializes under the JSON key order_id.
 */
package com.briritia.farfor.models.payment_info

import com.google.gson.annotations.SerializedName

class CreatePaymentModel(
    @SerializedName("order_id")
    val orderId: String
)
