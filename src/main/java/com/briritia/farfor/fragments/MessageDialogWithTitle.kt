/*
 * Shows a non-cancelable dialog from the popup_dialog_4 layout with a title, a message and a close
 * button. When called on a view state rather than a view, it takes the first attached view that is
 * a Context or a Fragment. If no such view is found, or no context is obtained, nothing is shown.
 * Pressing close dismisses the dialog and then runs onClose.
 */
package com.briritia.farfor.fragments

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import pelmetia.errors.getContext
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import kotlinx.android.synthetic.main.popup_dialog_4.view.*
import me.pelmetia.extension.onClick
import ru.farfor.R

/**
 * onClose is crossinline because it is called from inside the click lambda, where a non-local
 * return is not allowed.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
inline fun MvpView.showInformationInfoDialog(
    title: String,
    message: String,
    crossinline onClose: () -> Unit
) {
    // A view state is not a UI element itself; use its attached activity or fragment instead
    val view = when (this) {
        is MvpViewState<*> ->
            views.find { it is Context || it is Fragment }
        else -> this
    }
    // The elvis return ends the function silently when there is no view or no context, so onClose
    // never runs in that case.
    val context = view?.getContext() ?: return

    val ctx = context
    val layoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val popupView = layoutInflater.inflate(R.layout.popup_dialog_4, null, false)
    // With setCancelable(false), the back button and outside touches do not close it, so the close
    // button is how the user dismisses it.
    val popup = AlertDialog.Builder(context)
        .setView(popupView)
        .setCancelable(false)
        .create()
    popupView.titleTV.text = title
    popupView.subtitleTV.text = message
    // Dismisses before calling onClose, so the callback runs with the dialog already closing.
    popupView.closeBT.onClick {
        popup.dismiss()
        onClose()
    }
    popup.show()
}
