/*
 * Shows a dialog at most once until reset is called, running the check and the show on the
 * activity's UI thread.
 */
package com.briritia.farfor.utils;

import android.app.Activity;

public class SingleError {

    private IDialog dialog;
    private Activity activity;
    private boolean wasShowed;

    public SingleError(IDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void showErrorMessage(){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked inside the posted runnable, so several calls queued before
                // the first run still show the dialog only once.
                if (wasShowed){
                    return;
                }
                dialog.show();
                wasShowed=true;
            }
        });

    }

    public void reset(){
        wasShowed=false;
    }
}
