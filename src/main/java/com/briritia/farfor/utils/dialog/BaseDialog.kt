/*
 * Base for AlertDialogs built from one layout. It inflates viewId at construction and sets it as
 * the dialog content, so subclasses reach their widgets through view.
 */
package com.briritia.farfor.utils.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

abstract class BaseDialog(context: Context): AlertDialog(context) {
    abstract val viewId: Int
    protected val view: View = LayoutInflater.from(context).inflate(viewId, null)
    init {
        setView(view)
    }
}
