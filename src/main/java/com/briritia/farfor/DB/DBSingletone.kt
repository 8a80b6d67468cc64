package com.briritia.farfor.DB

import android.content.Context
import com.j256.ormlite.android.apptools.OpenHelperManager

/**
 * Holds the app's one DBHelper; it is opened through ORMLite's OpenHelperManager on first use.
 */
class DBSingletone(private val context: Context) {

    val helperInstance: DBHelper by lazy {
        OpenHelperManager.getHelper(context, DBHelper::class.java)
    }
}
