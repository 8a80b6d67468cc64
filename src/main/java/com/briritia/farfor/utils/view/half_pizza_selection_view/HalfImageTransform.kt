package com.briritia.farfor.utils.view.half_pizza_selection_view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * Glide transformation that keeps one half of the picture: the cut side is dropped, so a round
 * pizza becomes a half pizza of half the width.
 */
class HalfImageTransform(val cutSide: CutSide) : BitmapTransformation() {

    enum class CutSide {
        LEFT, RIGHT
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val halfWidth = Math.max(1, toTransform.width / 2)
        val result = pool.get(halfWidth, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        // the kept half of the source
        val left = if (cutSide == CutSide.LEFT) toTransform.width - halfWidth else 0
        val source = Rect(left, 0, left + halfWidth, toTransform.height)
        Canvas(result).drawBitmap(toTransform, source, Rect(0, 0, halfWidth, toTransform.height), null)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + cutSide.name).toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is HalfImageTransform && other.cutSide == cutSide

    override fun hashCode(): Int = (ID + cutSide.name).hashCode()

    companion object {
        private val ID = HalfImageTransform::class.java.name
    }
}
