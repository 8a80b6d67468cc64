/*
 * Looping pager adapter that shows banner items in a shared image layout and reports taps through
 * an optional callback. inflateView creates each page, bindView fills its image and sets the tap
 * handler.
 */
package com.briritia.farfor.utils.view.slide_view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.briritia.farfor.utils.ImageLoader
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.fragmet_slide_view_image.view.*

import me.pelmetia.extension.onClick

import ru.farfor.R

class DemoInfiniteAdapter(context: Context, itemList: List<BannerItem>, isInfinite: Boolean) : LoopingPagerAdapter<BannerItem>(context, itemList, isInfinite) {

    var onClick: ((BannerItem) -> Unit)? = null
    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.fragmet_slide_view_image, container, false)
    }

    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        // Both itemList and the item are read null-safely, so a missing item falls through to
        // clearing the image.
        val item = itemList?.get(listPosition)
        val image = item?.image
        val resId = item?.resId
        // An image string wins over a resource id; with neither, the drawable is cleared so a
        // reused page shows no stale picture.
        when {
            image != null -> ImageLoader.load(image, convertView.slide_image, null)
            resId != null -> Glide.with(context)
                .load(resId)
                .into(convertView.slide_image)
            else -> convertView.slide_image.setImageDrawable(null)
        }
        // The handler is set again on every bind, and a null item skips the callback.
        convertView.onClick {
            onClick?.invoke(item ?: return@onClick)
        }
    }
}
