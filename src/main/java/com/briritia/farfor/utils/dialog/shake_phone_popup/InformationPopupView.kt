/*
 * A LinearLayout that inflates a single message TextView into itself. Its message is written to
 * and read straight from that TextView, so the view holds no state of its own.
 */
package com.briritia.farfor.utils.dialog.shake_phone_popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import ru.farfor.R

class InformationPopupView : LinearLayout, IMessagePupup {

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_information_popup, this)
    }

    /**
     * The attrs form is the one used when inflating from XML, and it performs the same inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_information_popup, this)
    }

    override fun setMessage(message: String) {
        findViewById<TextView>(R.id.message_tv).text = message
    }

    override fun getMessage(): String {
        // Reads the text currently shown, so it reflects the last setMessage call.
        return findViewById<TextView>(R.id.message_tv).text.toString()
    }
}
