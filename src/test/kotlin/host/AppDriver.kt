package host

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inspector.WindowInspector
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.shadow.api.Shadow
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.WeakHashMap

/**
 * Drives the app in Robolectric as a user would: starts the manifest's launcher activity, follows the activities it
 * starts (and the results it waits for), and clicks, types, swipes, goes back, prints the screen as text and takes
 * screenshots. Pop-up windows, toasts, web pages and the intents sent to other apps show in the text too. Used by the
 * start command (AppHost) and by the tests of the jobs. Not a test itself.
 */
class AppDriver {
    private class Entry(val controller: ActivityController<out Activity>, val requestCode: Int?)

    private val stack = ArrayList<Entry>()

    val activity: Activity get() = (stack.lastOrNull() ?: error("the app has closed")).controller.get()

    /** Intents for other apps' activities (a browser, the dialer...): recorded, not started. */
    val outside = ArrayList<Intent>()

    /** How many toasts and outside intents the screen text has told of. */
    private var told = 0 to 0

    /** The page each web view holds, with the URL it was fetched from. */
    private val pages = WeakHashMap<WebView, Pair<String, String>>()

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
        // the other apps a phone has, so that the app's intents for them resolve
        for ((name, actions, schemes) in listOf(Triple("browser", listOf(Intent.ACTION_VIEW), listOf("http", "https")),
                Triple("dialer", listOf(Intent.ACTION_VIEW, Intent.ACTION_DIAL), listOf("tel")), Triple("store", listOf(Intent.ACTION_VIEW), listOf("market")))) {
            val component = ComponentName("outside.$name", "outside.$name.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter().apply {
                actions.forEach(::addAction); schemes.forEach(::addDataScheme); addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
            })
        }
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
            // the top window has the focus, as on a phone (the address dialog's suggestions wait for it)
            if (stack.isNotEmpty()) (dialog()?.window?.decorView ?: activity.window.decorView).takeIf { !it.hasWindowFocus() }
                ?.viewRootImpl?.let { Shadow.extract<ShadowViewRootImpl>(it).callWindowFocusChanged(true) }
            // and the web views shown load their pages
            if (stack.isNotEmpty()) roots().flatMap { shown(it) { v -> v is WebView } }.forEach { page(it as WebView) }
            Thread.sleep(50)
            quiet = if (looper.isIdle) quiet + 1 else 0
        }
    }

    /** The text of the view shown as [target] (an id name or a text), or of the first text inside it. */
    fun textOf(target: String) = (shown(find(target) ?: error("nothing shown as \"$target\"")) { it is TextView }.first() as TextView).text.toString()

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

    /** The dialog shown over the top activity, if any (another activity's dialogs are behind it, as on a device). */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.activity() == activity }

    private fun Dialog.activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /** The top activity's windows shown, the top one first: pop-ups (lists, suggestions) over its dialog, the dialog,
     *  pop-ups over the activity, the activity. */
    private fun roots(): List<View> {
        val own = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)
        val popups = WindowInspector.getGlobalWindowViews().filter { it !in own && it.isShown }.reversed()
        return own.flatMap { o -> popups.filter { (it.layoutParams as? WindowManager.LayoutParams)?.token == o.applicationWindowToken } + o }
    }

    /** The windows a finger reaches: the top ones down to the first that takes the keys (a dialog, a focusable pop-up). */
    private fun reachable(): List<View> = roots().let { all ->
        all.take(all.indexOfFirst { (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 } + 1) }

    /** The screen as text: the view tree with ids and texts, marking a switch's state, a disabled view and one off screen
     *  (off the screen or its window, or clipped away; a web view's page is told as text), pop-ups and the dialog first,
     *  when they show; then the toast and the intent for another app sent since the screen was last told. */
    fun screen(): String = StringBuilder().also { sb ->
        roots().forEach { dump(it, 0, sb) }
        if (ShadowToast.shownToastCount() > told.first) sb.append("Toast \"${ShadowToast.getTextOfLatestToast()}\"\n")
        if (outside.size > told.second) outside.last().let { sb.append("sent to another app: ${it.action} ${it.data ?: it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.data ?: ""}\n") }
        told = ShadowToast.shownToastCount() to outside.size
    }.toString()

    private fun dump(view: View, depth: Int, sb: StringBuilder) {
        if (!view.isShown) return
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (label(view) ?: (view as? WebView)?.let { Html.fromHtml(page(it).substringAfter("</head>"), 0).trim().replace(Regex("\\s+"), " ") })
            ?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val marks = ((view as? CompoundButton)?.let { if (it.isChecked) " [on]" else " [off]" } ?: "") + (if (view.isEnabled) "" else " [disabled]") +
            (if (view is WebView || onScreen(view) != null) "" else " [off screen]")
        if (id != null || text.isNotEmpty() || view is CompoundButton || view is ViewGroup && depth == 0)
            sb.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id?.let { " #$it" } ?: "").append(text).append(marks).append('\n')
        virtual(view).forEach { sb.append("  ".repeat(depth + 1)).append("· \"${it.second}\"\n") }
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, sb)
    }

    /** Where a window stands on the screen, as a phone's window manager places it: the activity fills the screen, a
     *  dialog is centred, a pop-up stands at its x/y in its parent window, moved (or cut, as its gravity says) to fit the
     *  screen unless its flags let it past the edges. [at] is its content's top left corner, [seen] what the screen shows. */
    private class Place(val at: Point, val seen: Rect)

    private fun place(window: View): Place {
        val screen = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
        val p = window.layoutParams as WindowManager.LayoutParams
        if (window == activity.window.decorView) return Place(Point(), screen)
        if (p.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW) return Point((screen.width() - window.width) / 2,
            (screen.height() - window.height) / 2).let { Place(it, Rect(it.x, it.y, it.x + window.width, it.y + window.height)) }
        val parent = roots().firstOrNull { it.windowToken == p.token }?.let { place(it).at } ?: Point()
        val frame = Rect(0, 0, window.width, window.height).apply { offset(parent.x + p.x, parent.y + p.y) }
        val at = Point(frame.left, frame.top)
        if (p.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS == 0) {
            Gravity.applyDisplay(p.gravity, screen, frame)
            if (p.gravity and Gravity.DISPLAY_CLIP_VERTICAL == 0) at.y = frame.top
            if (p.gravity and Gravity.DISPLAY_CLIP_HORIZONTAL == 0) at.x = frame.left
        }
        return Place(at, frame.apply { intersect(screen) })
    }

    /** The part of the view that the screen shows, in its window's coordinates; null when none is. */
    private fun onScreen(view: View): Rect? {
        val place = place(view.rootView)
        val seen = Rect(place.seen).apply { offset(-place.at.x, -place.at.y) }
        return Rect().takeIf { view.getGlobalVisibleRect(it) && it.intersect(seen) }
    }

    /** What a view says to a user: its text, or an image's (a button's word) content description. */
    private fun label(view: View): CharSequence? = if (view is TextView) view.text else view.contentDescription.takeIf { view !is ViewGroup }

    /** A shown view by its id name, or else by its text, or else by an image's content description (pop-ups and the
     *  dialog are searched first). One among several is named by a view around it, "countOfPersonsFragment/plusBT", or by
     *  its place among them, "plusBT[2]". */
    fun find(target: String, windows: List<View> = roots()): View? = views(target, windows).firstOrNull()

    private fun views(target: String, roots: List<View>): List<View> {
        Regex("(.+)\\[(\\d+)]").matchEntire(target)?.let { return listOfNotNull(views(it.groupValues[1], roots).getOrNull(it.groupValues[2].toInt() - 1)) }
        val id = activity.resources.getIdentifier(target, "id", activity.packageName)
        val named = roots.flatMap { shown(it) { v -> id != 0 && v.id == id } }
            .ifEmpty { roots.flatMap { shown(it) { v -> v is TextView && v.text.toString().equals(target, true) } } }
            .ifEmpty { roots.flatMap { shown(it) { v -> v !is TextView && label(v)?.toString().equals(target, true) } } }
        return if (named.isNotEmpty() || '/' !in target) named
        else views(target.substringBefore('/'), roots).flatMap { views(target.substringAfter('/'), listOf(it)) }
    }

    /** A shown view that a finger reaches (see [reachable]). */
    private fun reach(target: String): View = find(target, reachable()) ?: error(missing(target))

    private fun missing(target: String) =
        if (find(target) != null) "\"$target\" is under a window that takes the keys: a finger can't reach it" else "nothing shown as \"$target\""

    /** The shown views in [view]'s tree (itself included) that [match], in the order they are drawn. */
    private fun shown(view: View, match: (View) -> Boolean): List<View> = if (!view.isShown) listOf()
        else listOfNotNull(view.takeIf(match)) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), match) } } ?: listOf())

    /** Clicks the view (or the nearest clickable parent, as a finger on its text would; a row of a list is picked
     *  through its list; a text with a link taps the link), or else the link showing that text in a web page; only in
     *  the windows a finger reaches, and not when the view that takes the click is disabled. */
    fun click(target: String): Boolean {
        var view: View? = find(target, reachable()) ?: return follow(target)
        ((view as? TextView)?.takeIf { it.isEnabled }?.text as? Spanned)?.let { it.getSpans(0, it.length, ClickableSpan::class.java).firstOrNull() }
            ?.let { it.onClick(view!!); settle(); return true }
        while (view != null && !view.isClickable && view.parent !is AdapterView<*>) view = view.parent as? View
        check(view?.isEnabled != false) { "\"$target\" is disabled: a finger gets nothing from it" }
        val list = view?.parent as? AdapterView<*>
        val done = if (list != null && view?.isClickable == false) list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
            else view?.performClick() ?: false
        settle()
        return done
    }

    /** The HTML a web view holds: the data given to it, or the page at its URL fetched as the phone's web view would
     *  (with its headers and cookies; a redirect goes past the app's WebViewClient first). */
    fun page(web: WebView): String {
        val shadow = shadowOf(web)
        val url = shadow.lastLoadedUrl ?: return shadow.lastLoadDataWithBaseURL?.data ?: shadow.lastLoadData?.data ?: ""
        pages[web]?.takeIf { it.first == url }?.let { return it.second }
        pages[web] = url to ""
        val html = runCatching {
            val http = URL(url).openConnection() as HttpURLConnection
            http.instanceFollowRedirects = false
            shadow.lastAdditionalHttpHeaders?.forEach(http::setRequestProperty)
            CookieManager.getInstance().getCookie(url)?.let { http.setRequestProperty("Cookie", it) }
            val to = http.getHeaderField("Location")
            if (http.responseCode / 100 == 3 && to != null) { open(web, URI(url).resolve(to).toString()); return if (shadow.lastLoadedUrl == url) "" else page(web) }
            (if (http.responseCode < 400) http.inputStream else http.errorStream).bufferedReader().readText()
        }.getOrElse { "<p>not loaded: ${it.message}</p>" }
        pages[web] = url to html
        return html
    }

    /** The parts a view draws itself and offers through accessibility (the days of a calendar...): ids and texts. */
    private fun virtual(view: View): List<Pair<Int, String>> = runCatching {
        val provider = view.accessibilityNodeProvider ?: return listOf()
        val host = provider.createAccessibilityNodeInfo(View.NO_ID) ?: return listOf()
        (0 until host.childCount).map { AccessibilityNodeInfo.getVirtualDescendantId(host.getChildId(it)) }
            .mapNotNull { id -> provider.createAccessibilityNodeInfo(id)?.let { id to "${it.text ?: it.contentDescription ?: ""}" } }
    }.getOrDefault(listOf())

    /** Clicks the part of a shown view showing [text] (see [virtual]), or else follows the link showing it in a web page. */
    private fun follow(text: String): Boolean {
        for (view in reachable().flatMap { shown(it) { v -> virtual(v).isNotEmpty() } }) {
            val part = virtual(view).firstOrNull { it.second.equals(text, true) } ?: continue
            view.accessibilityNodeProvider.performAction(part.first, AccessibilityNodeInfo.ACTION_CLICK, null)
            settle()
            return true
        }
        for (web in reachable().flatMap { shown(it) { v -> v is WebView } }.map { it as WebView }) {
            val link = Regex("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", RegexOption.DOT_MATCHES_ALL).findAll(page(web))
                .firstOrNull { Html.fromHtml(it.groupValues[2], 0).trim().toString().equals(text, true) } ?: continue
            open(web, URI(shadowOf(web).lastLoadedUrl ?: "").resolve(Html.fromHtml(link.groupValues[1], 0).toString()).toString())
            settle()
            return true
        }
        error(missing(text))
    }

    /** Opens [url] in the web view as a link or a redirect does: the app's WebViewClient may take it over. */
    private fun open(web: WebView, url: String) {
        if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, url) != true) web.loadUrl(url)
    }

    fun type(target: String, text: String) {
        val field = reach(target).let {
            it as? EditText ?: shown(it) { v -> v is EditText }.first() as EditText
        }
        field.requestFocus()
        field.setText(text)
        settle()
    }

    /** A finger's drag across the middle of the view's part on screen the way [direction] says (up, down, left, right),
     *  given to its window as touch events; then the clock runs on while the view scrolls, flings and snaps. */
    fun swipe(target: String, direction: String) {
        val view = reach(target)
        val (dx, dy) = mapOf("up" to (0 to -1), "down" to (0 to 1), "left" to (-1 to 0), "right" to (1 to 0))[direction] ?: error("no direction \"$direction\"")
        val seen = onScreen(view) ?: error("\"$target\" is off screen: a finger can't reach it")
        val down = SystemClock.uptimeMillis()
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, seen.left + seen.width() * (.5f + dx * (i - 5) / 20f),
                seen.top + seen.height() * (.5f + dy * (i - 5) / 20f), 0).apply { view.rootView.dispatchTouchEvent(this) }.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        waitFor(1500)
    }

    /** The back button: a pop-up that takes the keys takes it first (and closes), then the dialog, then the activity. */
    fun back() {
        val dialog = dialog()
        val popup = roots().first().takeIf { (it.layoutParams as WindowManager.LayoutParams).let { p ->
            p.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && p.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 } }
        if (popup != null) listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { popup.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        else if (dialog != null) dialog.onBackPressed() else activity.onBackPressed()
        settle()
    }

    /** A PNG of the activity, with the dialog drawn over it and the pop-ups where the window manager places them. */
    fun shot(file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in roots().asReversed()) {
            val p = view.layoutParams as WindowManager.LayoutParams
            if (view != root && p.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW) canvas.drawARGB(0x99, 0, 0, 0)
            val place = place(view)
            canvas.save()
            if (place.seen != Rect(place.at.x, place.at.y, place.at.x + view.width, place.at.y + view.height)) canvas.clipRect(place.seen)
            canvas.translate(place.at.x.toFloat(), place.at.y.toFloat())
            // a pop-up's shadow, which a phone's renderer draws from its elevation and a software canvas leaves out
            if (p.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW) (view as? ViewGroup)?.getChildAt(0)?.takeIf { it.elevation > 0 }?.let {
                canvas.drawRect(0f, 0f, it.width.toFloat(), it.height.toFloat(), Paint().apply { color = Color.TRANSPARENT; setShadowLayer(it.elevation / 2, 0f, it.elevation / 4, 0x66000000) })
            }
            view.draw(canvas)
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
