/*
 * Extension functions that let any Moxy MvpView show alert dialogs and toasts. When the receiver
 * is a view state, the first attached view that is a Context or Fragment is used to find a
 * context. Otherwise the receiver itself is used, and getContext turns it into a Context. Each
 * dialog is built, given its message and then shown. setButtonsColors runs from the show listener
 * because an AlertDialog creates its buttons only when shown.
 */
package com.briritia.common.pelmetia.extension

import android.app.Dialog
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pelmetia.errors.getContext
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.farfor.R

fun MvpView.showMessageDialog(
    message: String,
    positiveButtonId: Int? = null,
    onPositiveClicked: (() -> Unit)? = null
): Dialog? {
    // With no attached view matching, target is null, so nothing is shown and the function returns
    // null.
    val target = if (this is MvpViewState<*>) views.firstOrNull { it is Context || it is Fragment } else this
    // The label defaults to ok with no callback and to update with one; an explicit
    // positiveButtonId overrides either.
    val buttonTextId = if (onPositiveClicked == null) R.string.ok else R.string.update
    val context = target?.getContext()
    if (context != null) {
        // Back presses and outside touches cannot close it, so the single button is the only way
        // out.
        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setPositiveButton(positiveButtonId ?: buttonTextId) { _, _ -> onPositiveClicked?.invoke() }
            .setCancelable(false)
            .create()
        dialog.setMessage(message)
        dialog.setOnShowListener {
            setButtonsColors(dialog, context)
        }
        dialog.show()
        return dialog
    }
    return null
}


@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showErrorWithRefreshButtons(
    message: String,
    positiveButtonId: Int?,
    negativeButton: Int?,
    onPositiveClicked: (() -> Unit)?,
    onNegativeClicked: (() -> Unit)?,
    cancelable: Boolean
): Dialog? {
    val target = if (this is MvpViewState<*>) views.firstOrNull { it is Context || it is Fragment } else this
    val context = target?.getContext()
    return if (context != null) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        // A button is added only when both its label id and its callback are given. With neither
        // pair, the dialog has no buttons and cancelable alone decides whether it can be closed.
        if (positiveButtonId != null && onPositiveClicked != null) {
            alertDialogBuilder.setPositiveButton(positiveButtonId) { _, _ -> onPositiveClicked.invoke() }
        }
        if (negativeButton != null && onNegativeClicked != null) {
            alertDialogBuilder.setNegativeButton(negativeButton) { _, _ -> onNegativeClicked.invoke() }
        }
        alertDialogBuilder.setCancelable(cancelable)
        val dialog: AlertDialog = alertDialogBuilder.create()
        dialog.setMessage(message)
        dialog.setOnShowListener {
            setButtonsColors(dialog, context)
        }
        dialog.show()
        dialog
    } else null
}

/**
 * Same context lookup as the dialog functions; returns null when no view matches or getContext
 * yields null.
 */
fun MvpView.getCoolContext(): Context? {
    val target = if (this is MvpViewState<*>) views.firstOrNull { it is Context || it is Fragment } else this
    return target?.getContext()
}

fun MvpView.showMessageDialog(
    message: String,
    positiveButtonId: Int,
    onPositiveClicked: (() -> Unit)? = null,
    negativeButton: Int,
    onNegativeClicked: (() -> Unit)? = null,
    cancelable: Boolean = true
) {
    // Throws NullPointerException when no context is found, where the other dialog functions
    // return null instead.
    val context = getCoolContext()!!
    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setPositiveButton(positiveButtonId) { _, _ -> onPositiveClicked?.invoke() }
        .setNegativeButton(negativeButton) { _, _ -> onNegativeClicked?.invoke() }
        .setCancelable(cancelable)
        .create()
    dialog.setOnShowListener { setButtonsColors(dialog, context) }
    dialog.setMessage(message)
    dialog.show()
}


/**
 * Must run after show, because getButton returns null before the buttons are created.
 */
fun setButtonsColors(
    dialog: AlertDialog,
    context: Context
) {
    dialog.getButton(Dialog.BUTTON_POSITIVE)
        .setTextColor(ContextCompat.getColor(context, R.color.yellow_accent_color));
    dialog.getButton(Dialog.BUTTON_NEGATIVE)
        .setTextColor(ContextCompat.getColor(context, R.color.gray_dark));
}

@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showToastMessage(message: String) {
    // Uses the receiver's own getContext, without the view-state lookup the dialog functions do.
    val context = getContext()
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
