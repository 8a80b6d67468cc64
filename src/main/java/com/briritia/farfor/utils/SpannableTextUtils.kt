/*
 * Renders an HTML string into a TextView and turns every link into a clickable span that hands the
 * link's URL to a callback instead of opening it. setText parses the HTML, copies the result into
 * a SpannableStringBuilder, swaps each URLSpan through makeLinkClickable, then installs
 * LinkMovementMethod. The styling fields are read during setText, so they must be set before it is
 * called; setTextViewHTML does this in one step.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

class SpannableTextUtils(val textView: TextView) {
    var imageGetter: Html.ImageGetter? = null
    var isUnderlineText: Boolean = false
    var onTextClicked: ((text: String) -> Unit)? = null
    var linkIsBold = false

    fun setText(html: String) {
        val sequence: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sequence = SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null))
        } else {
            // Before API N, each list item is rewritten as two line breaks plus a bullet entity,
            // so "<li>A</li>" becomes "<br><br>&#8226A</br>".
            val fixedHtml = html.replace("<li>", "<br><br>&#8226").replace("</li>", "</br>")
            sequence = Html.fromHtml(fixedHtml, imageGetter, null)
        }
        val strBuilder = SpannableStringBuilder(sequence)
        // The array is collected before any span is replaced, so the removals made in the loop do
        // not change what is iterated.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        urls.forEach { makeLinkClickable(textView.context, strBuilder, it, isUnderlineText, linkIsBold, onTextClicked) }
        textView.text = strBuilder
        // Clickable spans only receive taps when the TextView uses a movement method such as this
        // one.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {

        /**
         * Leaves linkIsBold false and imageGetter null, so links from here are never bold and
         * images get no getter.
         */
        fun setTextViewHTML(text: TextView, html: String, isUnderlineText: Boolean = false, onTextClicked: ((text: String) -> Unit)? = null) {
            val spannableTextUtils = SpannableTextUtils(text)
            spannableTextUtils.isUnderlineText = isUnderlineText
            spannableTextUtils.onTextClicked = onTextClicked
            spannableTextUtils.setText(html)
        }

        private fun makeLinkClickable(context: Context, strBuilder: SpannableStringBuilder, span: URLSpan, isUnderlineText: Boolean, linkIsBold: Boolean, onTextClicked: ((text: String) -> Unit)?) {
            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            val flags = strBuilder.getSpanFlags(span)
            val clickable = MyClickableSpan(context, span, isUnderlineText, linkIsBold, onTextClicked)
            strBuilder.removeSpan(span)
            // The new span reuses the old range and flags, so it covers exactly the link's text.
            strBuilder.setSpan(clickable, start, end, flags)
        }

        class MyClickableSpan(val context: Context, val span: URLSpan, val isUnderlineText: Boolean, val linkIsBold: Boolean, val onTextClicked: ((text: String) -> Unit)?) : ClickableSpan() {
            override fun onClick(view: View) {
                onTextClicked?.invoke(span.url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base class applies the link colour and its own underline, which the next
                // line then overrides.
                super.updateDrawState(ds)
                ds.isUnderlineText = isUnderlineText
                if (linkIsBold) ds.isFakeBoldText = true
            }
        }
    }
}
