/*
 * Checks how an activity turns failures into what the user sees. A lost connection goes to the
 * given callback, or else to a dialog. A 401 or a cancellation shows nothing unless
 * showMessageNonSilent is used. Other errors give a toast, or, on an activity that implements
 * IErrorMessageViewer, go to its showMessage and the callback instead.
 */
package pelmetia.errors

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.arellomobile.mvp.MvpView
import com.briritia.common.interfaces.IErrorMessageViewer
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import ru.farfor.R
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {

    open class ScreenActivity : AppCompatActivity(), MvpView {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so it is in place when the activity and any
            // dialog it opens are built.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    class InlineScreenActivity : ScreenActivity(), IErrorMessageViewer {
        /**
         * Holds the last message handed over, so a test can tell the error went inline rather than
         * to a toast.
         */
        var shown: String? = null
        override fun showMessage(message: String, updateScreenFun: (() -> Unit)?) {
            shown = message
        }
    }

    /**
     * A retrofit HttpException whose response carries this status and a JSON-typed body, as a
     * failed call would.
     */
    private fun httpError(code: Int, body: String) = HttpException(
            Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), body)))

    /**
     * Clears recorded toasts, runs the block, then idles the main looper so queued work has run,
     * and returns the newest toast's text or null.
     */
    private fun toastAfter(block: () -> Unit): String? {
        ShadowToast.reset()
        block()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aLostConnectionOffersARetryOrShowsADialog() {
        val screen = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        val connectionLost = screen.getString(R.string.network_error_check_internet_connection)
        var got: Pair<String, Boolean>? = null

        // With a callback there is neither toast nor dialog, and the callback gets the text paired
        // with true.
        assertNull(toastAfter { screen.showMessage(UnknownHostException()) { m, network -> got = m to network } })
        assertEquals(connectionLost to true, got)
        assertNull(ShadowDialog.getLatestDialog())

        screen.showMessage(UnknownHostException())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(connectionLost, dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun anUnauthorisedAnswerIsSilentUnlessAskedOtherwise() {
        val screen = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        var calls = 0

        // Both a 401 and a cancellation stay silent and never reach the callback, so calls is
        // still 0.
        assertNull(toastAfter { screen.showMessage(httpError(401, "{}")) { _, _ -> calls++ } })
        assertNull(toastAfter { screen.showMessage(CancellationException()) { _, _ -> calls++ } })
        assertEquals(0, calls)

        // Non-silent, the 401 toasts the unauthorized text and calls back with false, so calls
        // becomes 1.
        assertEquals(screen.getString(R.string.error_unauthorized),
                toastAfter { screen.showMessageNonSilent(httpError(401, "{}")) { _, network -> if (!network) calls++ } })
        assertEquals(1, calls)
    }

    @Test
    fun otherErrorsAreShownInlineOrAsAToast() {
        val screen = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        assertEquals("Out of the delivery zone", toastAfter { screen.showMessage(httpError(400, """{"detail": "Out of the delivery zone"}""")) })
        assertEquals(screen.getString(R.string.required_field), toastAfter { showMessage(screen, ErrorCause(R.string.required_field)) })
        // A body that is not JSON falls back to the generic error text.
        assertEquals(screen.getString(R.string.error), toastAfter { screen.showMessage(httpError(500, "<html/>")) })

        val inline = Robolectric.buildActivity(InlineScreenActivity::class.java).setup().get()
        var message: String? = null
        // On the inline activity the "error" field reaches both showMessage and the callback, and
        // no toast appears.
        assertNull(toastAfter { inline.showMessage(httpError(400, """{"error": "Closed today"}""")) { m, _ -> message = m } })
        assertEquals("Closed today", inline.shown)
        assertEquals("Closed today", message)
    }
}
