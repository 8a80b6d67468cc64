/*
 * Binds a FilterModel to a tag row. It loads the tag's PNG with Glide, shows or hides the tag
 * label, and forwards row clicks to onClickCallback. The row stays invisible until
 * onImageLoaderListener sets imageLoaded to true. On each bind the holder moves its
 * onTagFlagChanged subscription from the old item's tagFlag to the new one. The bound flag value
 * is applied at once, while later flag changes slide the label in or out.
 */
package com.briritia.farfor.mvp.menuOfCategory.viewHolders

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briritia.farfor.adapters.AbstractViewHolder
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.FilterModel
import com.briritia.farfor.utils.color.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.transitionseverywhere.Slide
import com.transitionseverywhere.TransitionManager

import me.pelmetia.extension.visibleOrInvisible

import ru.farfor.R

class TagViewHolder(
        parent: ViewGroup,
        val onClickCallback: (FilterModel) -> Unit
) : AbstractViewHolder<FilterModel>(parent, VIEW_TYPE) {

    init {
        DaggerUtils.menuComponent?.inject(this)

        itemView.setOnClickListener(::onClick)
    }

    companion object {
        val VIEW_TYPE = R.layout.item_dish_tag
    }

    private var item: FilterModel? = null
    /**
     * Every write, including the reset to false on each bind, is passed to onImageLoaded, which
     * shows or hides the whole itemView; a failed load keeps the row hidden.
     */
    var imageLoaded = false
        set(value) {
            field = value

            onImageLoaded(value)
        }

    /**
     * Both callbacks return false, so Glide still runs its default handling and puts the drawable
     * into the ImageView.
     */
    val onImageLoaderListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
        ): Boolean {

            imageLoaded = false

            return false
        }

        override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
        ): Boolean {

            imageLoaded = true

            return false
        }
    }


    /**
     * Stored in a field so that the same lambda instance can later be handed to unsubcribe.
     */
    private val onTagFlagChanged: (Boolean) -> Unit = { onChangeTagVisibility(it, true) }

    override fun onBindViewHolder(item: FilterModel) {
        // Drop the subscription on the previously bound item first, or a recycled holder would
        // keep reacting to that item's flag.
        this.item?.tagFlag?.unsubcribe(onTagFlagChanged)
        this.item = item
        super.onBindViewHolder(item)
        imageLoaded = false

        item.tagFlag.unsubcribeAll()

        item.tagFlag.subcribe(onTagFlagChanged)

        // A null flag counts as closed, and the bound state is applied without animation.
        onChangeTagVisibility(item.tagFlag.obj ?: false, false)

        if (item.pngImage != null) {
            val imageView = itemView.findViewById<ImageView>(R.id.tagImage)
            loadTagImage(imageView, item.pngImage)

            val tagText = itemView.findViewById<TextView>(R.id.tag_text)
            tagText.text = item.name
        }

        val tagText = itemView.findViewById<TextView>(R.id.tag_text)
        ColorUtils.setColorOfBackground(tagText, item.backgroundColor)
    }

    private fun onClick(view: View) {
        // Clicks that arrive before the first bind, while item is still null, are ignored.
        item?.let {
            onClickCallback(it)
        }
    }

    private fun onChangeTagVisibility(it: Boolean, showAnimation: Boolean) {
        val tagText = itemView.findViewById<TextView>(R.id.tag_text)

        item?.let { item ->
            if (showAnimation) showTranslateAnimation(item, tagText, it)
            else setVisible(item, tagText, it)
        }
    }

    private fun setVisible(item: FilterModel, tagText: TextView, open: Boolean) {
        tagText.visibleOrInvisible(open)

        if (open) {
            tagText.text = item.name
            // Closed labels get width 0, so the label takes no horizontal space.
            tagText.layoutParams.width = calcSizeOfTextView(tagText, item.name)
        } else tagText.layoutParams.width = 0
    }

    private fun calcSizeOfTextView(textView: TextView, text: String): Int {
        textView.text = text
        // Both specs are UNSPECIFIED, so measuredWidth is the natural width of the text with no
        // parent limit.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return textView.measuredWidth
    }

    private fun showTranslateAnimation(item: FilterModel, tagText: TextView, open: Boolean) {
        val transition = Slide(Gravity.RIGHT)
        transition.setDuration(1000L)

        // The transition must begin before setVisible changes the label, so that the change inside
        // tagTextWrapper is animated as a 1000 ms slide from the right.
        TransitionManager.beginDelayedTransition(
                itemView.findViewById<LinearLayout>(R.id.tagTextWrapper),
                transition
        )

        setVisible(item, tagText, open)
    }

    private fun onImageLoaded(it: Boolean) {
        itemView.visibleOrInvisible(it)
    }

    private fun loadTagImage(imageView: ImageView, url: String) {
        val builder = Glide.with(imageView.context).load(url)
        builder.listener(onImageLoaderListener)
        builder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
        builder.into(imageView)
    }
}
