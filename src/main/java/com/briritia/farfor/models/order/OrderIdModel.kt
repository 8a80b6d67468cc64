/*
 * Wraps the numeric order id that Gson reads from the order_id key.
 */
package com.briritia.farfor.models.order

import com.google.gson.annotations.SerializedName

class OrderIdModel(
        @SerializedName("order_id")
        val id: Int
)
