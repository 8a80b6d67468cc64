package host

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * Drives the app in Robolectric as a user would: starts the manifest's launcher activity, follows the activities it
 * starts (and the results it waits for), and clicks, types, goes back, prints the screen as text and takes
 * screenshots. Used by the start command (AppHost) and by the tests of the jobs. Not a test itself.
 */
class AppDriver {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int?)

    private val stack = ArrayList<Entry>()

    val activity: Activity get() = stack.last().controller.get()

    /** Intents for other apps' activities (a browser, the dialer...): recorded, not started. */
    val outside = ArrayList<Intent>()

    companion object {
        private var current: LocalServer? = null

        /** One backend replacement per class loader, on a free loopback port; the app is pointed at it. A test that
         *  restarts it on the same port sets the new one here. */
        var server: LocalServer
            get() = current ?: LocalServer.start(0).also { current = it; System.setProperty("app.server.url", it.baseUrl) }
            set(value) { current = value }
    }

    /** Starts the launcher activity (or the given intent, e.g. a notification's) and lets the app settle. */
    fun launch(given: Intent? = null): AppDriver {
        val app = RuntimeEnvironment.getApplication()
        val intent = given ?: app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no LAUNCHER activity")
        start(intent, null)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent, requestCode: Int?) {
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.forEach { runCatching { it.controller.pause().stop().destroy() } }
            stack.clear()
        } else if (stack.isNotEmpty()) {
            runCatching { stack.last().controller.pause().stop() }
        }
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.add(Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode))
        settle()
    }

    /** Runs the main looper while the app's background work (network, coroutines) answers; follows new activities. */
    fun settle(maxMillis: Long = 4000) {
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        val end = System.currentTimeMillis() + maxMillis
        while (System.currentTimeMillis() < end && quiet < 8) {
            looper.idle()
            if (followActivities()) { quiet = 0; continue }
            Thread.sleep(50)
            quiet = if (looper.isIdle) quiet + 1 else 0
        }
    }

    /** The text of the view shown as [target] (an id name or a text). */
    fun textOf(target: String) = ((find(target) ?: error("nothing shown as \"$target\"")) as TextView).text.toString()

        /** Lets the app's clock run on (timers, debounced searches), then settles. */
    fun waitFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        settle()
    }

    private fun followActivities(): Boolean {
        if (stack.isEmpty()) return false
        val top = stack.last()
        val shadow = shadowOf(top.controller.get())
        val next = shadow.nextStartedActivityForResult
        if (next != null) {
            if (next.intent.component == null) outside.add(next.intent)
            else start(next.intent, next.requestCode.takeIf { it >= 0 })
            return true
        }
        if (top.controller.get().isFinishing) {
            stack.removeAt(stack.size - 1)
            runCatching { top.controller.pause().stop().destroy() }
            if (stack.isNotEmpty()) {
                val parent = stack.last().controller
                if (top.requestCode != null) {
                    shadowOf(parent.get()).receiveResult(top.controller.intent, shadow.resultCode, shadow.resultIntent)
                }
                parent.restart().resume()
            }
            return true
        }
        return false
    }

    /** The dialog shown over the activity, if any (a destroyed activity's windows are gone, as on a device). */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.activity()?.isDestroyed != true }

    private fun Dialog.activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)

    /** The screen as text: the view tree with ids and texts (the dialog first, when one shows). */
    fun screen(): String = StringBuilder().also { sb -> roots().forEach { dump(it, 0, sb) } }.toString()

    private fun dump(view: View, depth: Int, sb: StringBuilder) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        if (id != null || text.isNotEmpty() || view is ViewGroup && depth == 0)
            sb.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id?.let { " #$it" } ?: "").append(text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, sb)
    }

    /** A shown view by its id name, or else by its text (the dialog is searched first). */
    fun find(target: String): View? {
        for (root in roots()) {
            val id = activity.resources.getIdentifier(target, "id", activity.packageName)
            if (id != 0) root.findViewById<View>(id)?.takeIf { it.isShown }?.let { return it }
            find(root) { it is TextView && it.text.toString().equals(target, true) }?.let { return it }
        }
        return null
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Clicks the view (or the nearest clickable parent, as a finger on its text would). */
    fun click(target: String): Boolean {
        var view: View? = find(target) ?: error("nothing shown as \"$target\"")
        while (view != null && !view.isClickable) view = view.parent as? View
        val done = view?.performClick() ?: false
        settle()
        return done
    }

    fun type(target: String, text: String) {
        val field = (find(target) ?: error("nothing shown as \"$target\"")).let {
            it as? EditText ?: find(it) { v -> v is EditText } as EditText
        }
        field.requestFocus()
        field.setText(text)
        settle()
    }

    fun back() {
        val dialog = dialog()
        if (dialog != null) dialog.onBackPressed() else activity.onBackPressed()
        settle()
    }

    /** A PNG of the activity, with the dialog drawn over it. */
    fun shot(file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.drawARGB(0x99, 0, 0, 0)
            canvas.save()
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun stop() {
        stack.asReversed().forEach { runCatching { it.controller.pause().stop().destroy() } }
        stack.clear()
    }
}
