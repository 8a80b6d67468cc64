/*
 * Fragment helpers that start image pickers and find metric tab and screen data by walking up
 * parent fragments, then the hosting activity for screens.
 */
package me.pelmetia.extension

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.briritia.farfor.mvp.ITabProvider
import com.briritia.farfor.mvp.botomNavigation.TabScreens
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.ApplicationTab
import com.briritia.farfor.utils.metric.IApplicationScreen

fun Fragment.camera(uri: Uri, requestCode: Int) {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
    // The camera app writes the photo to uri; the result arrives in onActivityResult under
    // requestCode.
    startActivityForResult(takePictureIntent, requestCode)
}

fun Fragment.gallery(requestCode: Int) {
    val takePictureIntent = Intent(Intent.ACTION_GET_CONTENT)
    takePictureIntent.type = "image/*"
    startActivityForResult(takePictureIntent, requestCode)
}

fun Fragment.getApplicationTab(): ApplicationTab? {
    var current: Fragment? = this
    // The walk begins at the parent, so this fragment is never checked even if it is an
    // ITabProvider; the first provider found wins, and any exception ends the search with null.
    while (current != null) {
        try {
            current = current.parentFragment
            (current as? ITabProvider)?.let { return it.getTab() }
        } catch (e: Exception) {
            return null
        }
    }
    return null
}

/**
 * Same walk as getApplicationTab, but returns the provider's own tab screen.
 */
fun Fragment.getTabScreen(): TabScreens? {
    var current: Fragment? = this
    while (current != null) {
        try {
            current = current.parentFragment
            (current as? ITabProvider)?.let { return it.getMyTab() }
        } catch (e: Exception) {
            return null
        }
    }
    return null
}

fun Fragment.getApplicationScreen() : ApplicationScreen? {
    var current: Fragment? = this
    try {
        // Checks each ancestor's class annotations, nearest first, then the activity's; the last
        // pass receives null and yields nothing.
        while (current != null) {
            current = current.parentFragment

            val result= getApplicationScreenAnnotaiton(current)
            if (result!=null) {
                return result
            }
        }

        val activity = this.activity
        if (activity != null) {
            val result=getApplicationScreenAnnotaiton(activity)
            if (result!=null) {
                return result
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun getApplicationScreenAnnotaiton(any: Any?):ApplicationScreen?{
    if (any != null) {
        // Only runtime-visible class annotations are seen; the first IApplicationScreen found
        // supplies the screen.
        for (annotation in any::class.java.annotations) {
            if (annotation is IApplicationScreen) {
                return annotation.applicationScreen
            }
        }
    }
    return null
}

/**
 * The metric tab of the nearest ITabProvider ancestor, or null.
 */
@get:JvmName("readApplicationTab")
val Fragment.applicationTab: ApplicationTab?
    get() = getApplicationTab()

fun Fragment.toast(messageId: Int) {
    // Does nothing when the fragment is not attached and has no context.
    context?.let { Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show() }
}
