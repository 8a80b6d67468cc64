package com.briritia.farfor.utils.view

import android.view.View
import android.widget.TextView
import ru.farfor.R

/**
 * The wrapped view must contain an R.id.alertMessage TextView. Each call looks it up again.
 */
class BottomAlertMessage(val view: View) {
    fun setText(text: String) {
        view.findViewById<TextView>(R.id.alertMessage).text = text
    }

    fun getText(): String {
        return view.findViewById<TextView>(R.id.alertMessage).text.toString()
    }
}
