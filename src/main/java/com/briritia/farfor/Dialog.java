/*
 * Wraps an Android dialog that shows a single title line over a transparent, untitled window. The
 * dialog is built once in the constructor and can only be closed through cancel(). show and cancel
 * do nothing after the activity is destroyed. Subclasses must supply afterRequest, which this
 * class never calls.
 */
package com.briritia.farfor;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import by.vkatz.widgets.AssetFontTextView;

import ru.farfor.R;

public abstract class Dialog{
    private Activity activity;
    private android.app.Dialog dialog;
    private String tittle;

    public Dialog(Activity activity, String title) {
        this.activity=activity;
        this.tittle=title;
        init();
    }

    public Dialog(){
        init();
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    private void init() {
        dialog = new android.app.Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close it; only cancel() does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        AssetFontTextView hello =  dialog.findViewById(com.facebook.R.id.text);
        hello.setText(tittle);
    }

    public void show(){
        // A destroyed activity's window can no longer host the dialog, so the call is skipped.
        if(!activity.isDestroyed()) {
            dialog.show();
        }
    }
    public void cancel(){
        if(!activity.isDestroyed()) {
            dialog.cancel();
        }
    }

    protected abstract void afterRequest(String error);

}
