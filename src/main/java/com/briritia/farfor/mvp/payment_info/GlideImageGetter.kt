package com.briritia.farfor.mvp.payment_info

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the images of an Html text with Glide. Each <img> gets an empty drawable at once; when its
 * picture arrives the drawable takes it and the TextView is laid out again.
 *
 * removeImagesFrame: no space is kept for a picture that is still loading (otherwise a square one
 * line high is kept). fontSizeTile: pictures are scaled to the height of the text, like letters;
 * otherwise they keep their size, scaled down to the width of the TextView.
 */
class GlideImageGetter(
    private val textView: TextView,
    private val removeImagesFrame: Boolean,
    private val fontSizeTile: Boolean,
    private val imageLoader: HtmlImagesHandler
) : Html.ImageGetter {

    /**
     * addImage is told of every image source in the text; resolveImage turns a source into the
     * address to load.
     */
    interface HtmlImagesHandler {
        fun addImage(uri: String?)
        fun resolveImage(uri: String?): Image
    }

    /**
     * The address to load; null loads nothing.
     */
    class Image(val url: String? = null)

    override fun getDrawable(source: String?): Drawable {
        imageLoader.addImage(source)
        val drawable = PictureDrawable()
        if (!removeImagesFrame) {
            val side = textView.lineHeight
            drawable.setBounds(0, 0, side, side)
        }
        val url = imageLoader.resolveImage(source).url ?: return drawable
        Glide.with(textView)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    drawable.picture = BitmapDrawable(textView.resources, resource).also { fit(drawable, it) }
                    // Setting the same text again makes the TextView measure the new picture.
                    textView.text = textView.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    drawable.picture = null
                }
            })
        return drawable
    }

    private fun fit(holder: PictureDrawable, picture: Drawable) {
        val width = picture.intrinsicWidth.coerceAtLeast(1)
        val height = picture.intrinsicHeight.coerceAtLeast(1)
        val (w, h) = if (fontSizeTile) {
            val tile = textView.textSize.toInt()
            Pair(width * tile / height, tile)
        } else {
            val available = textView.width - textView.paddingLeft - textView.paddingRight
            if (available in 1 until width) Pair(available, height * available / width) else Pair(width, height)
        }
        picture.setBounds(0, 0, w, h)
        holder.setBounds(0, 0, w, h)
    }

    /**
     * A drawable that draws the picture it is given, or nothing until then.
     */
    private class PictureDrawable : Drawable() {
        var picture: Drawable? = null
            set(value) {
                field = value
                invalidateSelf()
            }

        override fun draw(canvas: Canvas) {
            picture?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            picture?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            picture?.colorFilter = colorFilter
        }

        @Suppress("OverridingDeprecatedMember")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
