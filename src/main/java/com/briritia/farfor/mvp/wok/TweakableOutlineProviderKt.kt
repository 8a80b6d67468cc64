/*
 * Resizes a Rect about its centre. For example, width 100 with scaleX 0.9 gives newWidth 90 and dx
 * 5, so left moves +5 and right moves −5.
 */
@file:JvmName("TweakableOutlineProviderKt")

package com.briritia.farfor.mvp.wok

import android.graphics.Rect

fun Rect.scale(scaleX: Float, scaleY: Float) {
    val newWidth = width() * scaleX
    val newHeight = height() * scaleY

    val dx = (width() - newWidth) / 2
    val dy = (height() - newHeight) / 2

    this.set(
        (left + dx).toInt(),
        (top + dy).toInt(),
        (right - dx).toInt(),
        (bottom - dy).toInt()
    )
}
