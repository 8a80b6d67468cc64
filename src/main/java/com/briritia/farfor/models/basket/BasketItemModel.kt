/*
 * Holds one basket line's dish data, with a quantity the app can change locally.
 */
package com.briritia.farfor.models.basket

class BasketItemModel(
        var dishId: Int,
        var itemId: Int,
        var title: String?,
        var comment: String?,
        var absoluteImageUrl: String?,
        var price: Float = 0f,
        var weight: Float?,
        var maxPerson: Int,
        val maxQuantity: Int,
        val serverQuantity: Int,
        val categoryName: String?,
        val categorySlug: String?
) {
    /**
     * Starts equal to serverQuantity, and later edits change only this copy.
     */
    var localQuantity = serverQuantity
    var removingNow = false
}
