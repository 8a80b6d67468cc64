/*
 * Holds a gift offer and its products, with shouldChoose taken from the should_choose key.
 */
package com.briritia.farfor.models

import com.briritia.farfor.utils.ObservableObject
import com.google.gson.annotations.SerializedName

data class PresentResponce(
    val id: Int,
    val description: String,
    @SerializedName("should_choose")
    val shouldChoose: Boolean,
    var products: List<PresentProduct>
){
    var showAlert: ObservableObject<Boolean>? = null
    get() {
        if(field == null){
            field =ObservableObject<Boolean>(false)
        }

        return field
    }
}
