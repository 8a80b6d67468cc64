package me.pelmetia.extension

import android.content.res.Resources
import android.view.View

/**
 * Sets callback as the click listener; it gets the clicked view.
 */
fun View.onClick(callback: (View) -> Unit) {
    setOnClickListener { callback(it) }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * VISIBLE when visible, else GONE, so the view gives up its space.
 */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * VISIBLE when visible, else INVISIBLE, so the view keeps its space.
 */
fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * This many density-independent pixels in pixels of the screen, rounded.
 */
val Int.dp: Int
    get() = Math.round(this * Resources.getSystem().displayMetrics.density)

@JvmName("dpOf")
fun Int.getDp(): Int = dp
