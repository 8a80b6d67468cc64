/*
 * Category view event body whose nesting maps straight to JSON. With Gson, category 7 becomes
 * {"viewProductCategory":{"productCategory":{"ids":{"farforID":7}}}}.
 */
package com.briritia.farfor.data.minbox.model

class ProductCategoryEventPayload(category: Int) {

    val viewProductCategory = ViewProductCategory(category)
    class ViewProductCategory(category: Int){

        val productCategory = ProductCategory(category)
        class ProductCategory(category: Int){

            val ids = Id(category)
            class Id(category: Int){

                val farforID = category
            }
        }
    }
}
