/*
 * Makes a LinkTemplate's range clickable. Its ClickableSpan passes the template's href, not its
 * visible text, to onClick and draws without underline. Other template types are left alone.
 */
package com.briritia.farfor.utils.view.spanable

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpanBuilder(val onClick:(link:String) -> Unit) :
    CustomSpannableStringBuilder.SpanProcessor {

    override fun applySpan(spannableStringBuilder: SpannableStringBuilder, template: CustomSpannableStringBuilder.Template) {
        if (template is SpannableBuilderReady.LinkTemplate) {
            val linkPos = template.start
            val spanStr = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    this@LinkSpanBuilder.onClick(template.href)
                }
            }
            // INCLUSIVE_INCLUSIVE lets the span extend over text later inserted at either edge of
            // the link.
            spannableStringBuilder.setSpan(
                spanStr,
                linkPos,
                template.end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }
}
