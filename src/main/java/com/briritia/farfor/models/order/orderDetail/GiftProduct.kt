package com.briritia.farfor.models.order.orderDetail

import com.google.gson.annotations.SerializedName

/**
 * image comes from the JSON key absolute_image_url; image and name may be null.
 */
class GiftProduct(@SerializedName("absolute_image_url")
                  val image: String?,
                  val id: Int, val name: String?)
