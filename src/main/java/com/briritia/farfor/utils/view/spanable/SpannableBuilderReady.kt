/*
 * Resolves {IMG:name} and {LINK:name} markers through the images and links maps, which the caller
 * fills before make. A link marker becomes the Link's value, clickable toward its href. An image
 * marker becomes a one-space placeholder under an ImageSpan. Unknown names drop the marker.
 */
package com.briritia.farfor.utils.view.spanable

import android.content.Context

class SpannableBuilderReady(context: Context, imageSize: Int):CustomSpannableStringBuilder(context, imageSize) {

    val IMG = "IMG"
    val LINK = "LINK"

    val images = HashMap<String, Image>()
    val links = HashMap<String, Link>()
    var onLinkClicked: ((String) -> Unit)? = null

    init {
        // onLinkClicked is read at click time, so it may be set after construction; while it is
        // null, clicks do nothing.
        registerSpan(LinkTemplate::class.java ,LinkSpanBuilder { onLinkClicked?.let { onLinkClicked -> onLinkClicked(it) } })
        registerSpan(ImageTemplate::class.java ,ImageSpanBuilder(context, imageSize))
        registerTempalte(IMG, ImageTemplateProvider())
        registerTempalte(LINK, LinkTemplateProvider())
    }

    inner class ImageTemplateProvider:TemplateProvider {
        override fun provideTemplate(value: String, start: Int): Template? {
            val image = images[value]
            return if(image != null) ImageTemplate(image.id, start) else null
        }
    }

    inner class LinkTemplateProvider:TemplateProvider {
        override fun provideTemplate(value: String, start: Int): Template? {
            val image = links[value]
            return if(image != null) {
                LinkTemplate(image.value, image.href, start)
            } else null
        }
    }


    class Image(val id:Int)
    class Link(val value:String, val href:String)

    class LinkTemplate(val value:String, val href:String, start: Int):Template(value, start, start+value.length)
    /**
     * The placeholder range spans EMPTY_STRING, one character for its single space.
     */
    class ImageTemplate(val src:Int, start: Int):Template(EMPTY_STRING, start, start+EMPTY_STRING.length){
        companion object{
            var EMPTY_STRING = " "
                private set
        }
    }
}
