/*
 * Puts an ImageSpan over an ImageTemplate's range, using drawable resource template.src scaled to
 * an imageSize square; other template types are ignored.
 */
package com.briritia.farfor.utils.view.spanable

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

import androidx.core.content.ContextCompat

class ImageSpanBuilder(
    val context: Context,
    val imageSize: Int
) : CustomSpannableStringBuilder.SpanProcessor {

    override fun applySpan(spannableStringBuilder: SpannableStringBuilder, template: CustomSpannableStringBuilder.Template) {
        if (template is SpannableBuilderReady.ImageTemplate) {
            // The !! throws if no drawable is returned. Without bounds the drawable would have
            // zero size.
            val drawable = ContextCompat.getDrawable(context, template.src)!!
            drawable.setBounds(0, 0, imageSize, imageSize)
            spannableStringBuilder.setSpan(
                ImageSpan(drawable),
                template.start,
                template.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
