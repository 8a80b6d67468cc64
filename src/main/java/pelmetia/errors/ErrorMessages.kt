package pelmetia.errors

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.briritia.common.interfaces.IErrorMessageViewer
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.data.repository.exception.AuthorisationException
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.data.repository.exception.TestSilentException
import com.briritia.farfor.utils.NetworkErrorException
import kotlinx.coroutines.CancellationException
import me.pelmetia.errors.HttpErrorResponseParser
import retrofit2.HttpException
import ru.farfor.R
import java.io.IOException

/**
 * The context of a view: the view itself when it is a Context, a fragment's context, or for a
 * Moxy view state the context of its first attached view. Null when none is at hand.
 */
fun MvpView.getContext(): Context? = when (this) {
    is Context -> this
    is Fragment -> context
    is MvpViewState<*> -> views.mapNotNull { it.getContext() }.firstOrNull()
    else -> null
}

/**
 * Shows e to the user by the app's rule:
 * - a lost connection: with a callback, callback(message, true) lets the caller offer a retry;
 *   without one, a dialog with the message;
 * - nothing at all for a cancelled job, a TestSilentException and an unauthorised answer (401);
 * - anything else: the message inline when the view is an IErrorMessageViewer, else a toast;
 *   then callback(message, false).
 */
fun MvpView.showMessage(e: Throwable, callback: ((message: String, isNetworkError: Boolean) -> Unit)? = null) =
    showMessage(this, e, false, callback)

/**
 * As showMessage, but an unauthorised answer and a TestSilentException are shown like any other
 * error; only a cancelled job stays silent.
 */
fun MvpView.showMessageNonSilent(e: Throwable, callback: ((message: String, isNetworkError: Boolean) -> Unit)? = null) =
    showMessage(this, e, true, callback)

@JvmName("showMessageOf")
fun showMessage(view: MvpView, e: Throwable, callback: ((message: String, isNetworkError: Boolean) -> Unit)? = null) =
    showMessage(view, e, false, callback)

private fun showMessage(
    view: MvpView,
    e: Throwable,
    nonSilent: Boolean,
    callback: ((message: String, isNetworkError: Boolean) -> Unit)?
) {
    if (e is CancellationException) return
    if (!nonSilent && (e is TestSilentException || isUnauthorised(e))) return
    val context = view.getContext()
    if (isNetworkError(e)) {
        val message = context?.getString(R.string.network_error_check_internet_connection) ?: e.toString()
        if (callback != null) callback(message, true)
        else view.showMessageDialog(message)
        return
    }
    val message = errorMessage(context, e)
    val inlineViewer = view.errorMessageViewer()
    if (inlineViewer != null) inlineViewer.showMessage(message)
    else if (context != null) toast(context, message)
    callback?.invoke(message, false)
}

/**
 * An answer that says the session is not signed in.
 */
fun isUnauthorised(e: Throwable): Boolean =
    e is AuthorisationException || (e is HttpException && e.code() == 401)

/**
 * No answer came: no network, no route to the server, a timeout, a broken connection.
 */
fun isNetworkError(e: Throwable): Boolean =
    e is IOException || e is NetworkErrorException || e.cause is IOException

/**
 * The text for e: its own string resource, the server's messages, the detail of an HTTP error
 * body, else the generic error text.
 */
fun errorMessage(context: Context?, e: Throwable): String {
    val generic = context?.getString(R.string.error) ?: e.toString()
    return when {
        e is ErrorCause -> context?.getString(e.messageId) ?: generic
        e is ServerSideException -> e.errors.flatMap { it.second }.filter { it.isNotBlank() }
            .joinToString("\n").ifEmpty { generic }
        isUnauthorised(e) -> context?.getString(R.string.error_unauthorized) ?: generic
        e is HttpException -> HttpErrorResponseParser().parse(e)?.detail ?: generic
        else -> generic
    }
}

private fun MvpView.errorMessageViewer(): IErrorMessageViewer? = when (this) {
    is IErrorMessageViewer -> this
    is MvpViewState<*> -> views.filterIsInstance<IErrorMessageViewer>().firstOrNull()
    else -> null
}

private fun toast(context: Context, message: String) {
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
}
