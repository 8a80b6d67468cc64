/*
 * Extension functions that let an MvpView show an alert dialog or a toast. Each casts the receiver
 * to MvpViewState and takes the first attached view that is a Context or a Fragment. Each carries
 * the OneExecutionStateStrategy annotation. A Context view is used directly. A Fragment view goes
 * through its context for the alert, or through its activity for toasts.
 */
package me.pelmetia.extension

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import org.jetbrains.anko.alert

@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showAlert(message: String): AlertDialog {
    // The cast throws ClassCastException unless the receiver is an MvpViewState, and with several
    // attached views only the first matching one is used.
    val view = (this as MvpViewState<*>).views.firstOrNull { it is Context || it is Fragment }
    // A detached Fragment fails on the context null check, and having no matching view throws
    // NullPointerException.
    val builder = when (view) {
        is Context -> view.alert(message)
        is Fragment -> view.context!!.alert(message)
        else -> throw NullPointerException()
    }
    // The OK handler is empty, so a tap just closes the dialog.
    builder.positiveButton(android.R.string.ok) { }
    // Returning the shown dialog lets the caller dismiss it later.
    return builder.show()
}

@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showMessage(message: String) {
    val view = (this as MvpViewState<*>).views.firstOrNull { it is Context || it is Fragment }
    // With no matching view this `when` has no branch to run, so nothing is shown.
    when (view) {
        is Context -> Toast.makeText(view, message, Toast.LENGTH_SHORT).show()
        is Fragment -> {
            val activity: FragmentActivity? = view.activity
            // A Fragment with no activity shows nothing, and runOnUiThread keeps the toast on the
            // main thread.
            activity?.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
        }
    }
}

@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showLongMessage(message: String) {
    val view = (this as MvpViewState<*>).views.firstOrNull { it is Context || it is Fragment }
    when (view) {
        is Context -> Toast.makeText(view, message, Toast.LENGTH_LONG).show()
        is Fragment -> {
            val activity: FragmentActivity? = view.activity
            activity?.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_LONG).show() }
        }
    }
}

@StateStrategyType(OneExecutionStateStrategy::class)
fun MvpView.showMessage(message: Int) {
    // The message here is a string resource id, not text.
    val view = (this as MvpViewState<*>).views.firstOrNull { it is Context || it is Fragment }
    when (view) {
        is Context -> Toast.makeText(view, message, Toast.LENGTH_SHORT).show()
        is Fragment -> {
            val activity: FragmentActivity? = view.activity
            activity?.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
        }
    }
}
