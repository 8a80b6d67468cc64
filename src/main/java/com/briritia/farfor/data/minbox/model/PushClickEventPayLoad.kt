/*
 * Push click event body with a message key and an optional button key.
 */
package com.briritia.farfor.data.minbox.model

class PushClickEventPayLoad(
    val click: Click
){
    class Click(
        val messageUniqueKey: String,
        val buttonUniqueKey: String?)
}
