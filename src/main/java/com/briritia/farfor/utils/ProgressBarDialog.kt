/*
 * Makes a progress dialog whose message travels in the fragment's arguments. getInstance must
 * therefore be used to create it, and the text comes back when the dialog is recreated.
 */
package com.briritia.farfor.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import ru.farfor.R

/**
 * A dialog with a spinning progress bar and a message, shown while a long action runs.
 */
class ProgressBarDialog : DialogFragment() {
    companion object {
        private const val MESSAGE = "message"

        fun getInstance(message: String) = ProgressBarDialog().apply {
            arguments = Bundle().apply { putString(MESSAGE, message) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_progress_bar, container, false)
        // A dialog made without getInstance has no arguments, so the message is null and the text
        // view stays empty.
        view.findViewById<TextView>(R.id.progressMessageTV).text = arguments?.getString(MESSAGE)
        return view
    }
}
