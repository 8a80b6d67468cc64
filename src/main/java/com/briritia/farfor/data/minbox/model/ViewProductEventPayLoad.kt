/*
 * Wraps a product id three levels deep, under viewProduct, product and ids.
 */
package com.briritia.farfor.data.minbox.model

class ViewProductEventPayLoad(id: Int) {
    val viewProduct = ViewProduct(id)


    class ViewProduct(id: Int) {
        val product = Product(id)

        class Product(id: Int) {
            val ids = Ids(id)
            class Ids(val farforID: Int)
        }
    }
}
