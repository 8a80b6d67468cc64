/*
 * Context helpers that read system services or start activities for connectivity, intent lookup,
 * notifications, dialling, browsing and clipboard.
 */
package me.pelmetia.extension

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle

fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // True whenever the connectivity service reports an active network.
    return cm.activeNetworkInfo != null
}

fun Context.isIntentAvailable(action: String): Boolean {
    val packageManager = packageManager
    val intent = Intent(action)
    // True when at least one activity matches the action under the default category.
    val list =
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return list.size > 0
}

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.launchBrowser(uri: Uri) {
    // Delegates so that a link this app would open itself goes to another app instead.
    ContextUtils.launchBrowserStaticIgnoringThisApplication(this, uri)
}

fun Context.launchPhone(phoneNumber: String) {
    // Any failure, such as no app handling tel: links, is swallowed, so the call may silently do
    // nothing.
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:$phoneNumber"))
        val bundle = Bundle()
        bundle.putBoolean("new_window", true)
        intent.putExtras(bundle)
        startActivity(intent)
    } catch (e: Exception) {
    }
}

fun Context.copyToClipboard(string: Any?) {
    if (string is String) {
        val clipboard: ClipboardManager? = getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager?
        val clip = ClipData.newPlainText("", string)
        clipboard?.setPrimaryClip(clip)
    }
}
