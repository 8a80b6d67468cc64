/*
 * Turns an HTML string into styled text for a TextView and swaps each of its URL spans for a
 * clickable span that runs one shared callback instead of opening the URL. setTextViewHTML parses
 * the HTML, collects the spans and hands each to makeLinkClickable, then sets the movement method
 * so taps reach the spans.
 */
package com.briritia.farfor.utils.link

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

class LinkUtils {
    companion object {
        fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan, onClick:()->Unit) {
            // Range and flags must be read while the URL span is still attached, because
            // removeSpan below makes them unavailable.
            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            val flags = strBuilder.getSpanFlags(span)

            val click: ClickableSpan = object : ClickableSpan() {

                override fun onClick(widget: View) {
                    onClick.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link colour from the default style but drops its underline.
                    ds.isUnderlineText = false
                }
            }
            strBuilder.setSpan(click, start, end, flags)
            strBuilder.removeSpan(span)
        }

        fun setTextViewHTML(text: TextView, html: String, onClick:()->Unit) {
            val sequence: CharSequence = Html.fromHtml(html)
            val strBuilder = SpannableStringBuilder(sequence)
            // Collected into an array before the loop, so replacing spans inside the loop does not
            // affect which spans are visited.
            val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
            for (span in urls) {
                makeLinkClickable(strBuilder, span, onClick)
            }
            text.text = strBuilder
            text.movementMethod = LinkMovementMethod.getInstance() // makes the links in this TextView clickable
        }
    }
}
