/*
 * Wraps Glide for two jobs: showing an image in an ImageView, and fetching a bitmap for a
 * callback. load parses a string into a Uri and defers to loadImageUri, which applies automatic
 * disk caching and an optional placeholder resource. downloadImage reports success through the
 * target and failure through the listener.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

object ImageLoader {

    fun load(url: String?, imageView: ImageView, placeHolder: Int? = null) {
        // A null url passes a null Uri on to Glide rather than returning early.
        loadImageUri(url?.let { Uri.parse(it) }, imageView, placeHolder)
    }

    fun loadImageUri(url: Uri?, imageView: ImageView, placeHolder: Int? = null, placeholderDrawable:Drawable? = null) {
        var request = Glide.with(imageView.context).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
        placeHolder?.let { request = request.apply(RequestOptions().placeholder(it)) }
        request.into(imageView)
    }

    fun downloadImage(context: Context, url: Uri, callBackKUnit: (Bitmap) -> Unit, onError: () -> Unit) {
        Glide.with(context).asBitmap().load(url).listener(object: RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                onError.invoke()
                // Returning false lets Glide carry on with its normal failure handling on the
                // target.
                return false
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // Returning false lets the bitmap reach the SimpleTarget below, which invokes the
                // success callback.
                return false
            }

        }).into(object: SimpleTarget<Bitmap>() {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callBackKUnit.invoke(resource)
            }
        })
    }
}
