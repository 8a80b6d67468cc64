/*
 * Builds the app's network-error dialogs as CustomDialog instances. One offers update and cancel
 * buttons wired to a callback; the other has a single OK button.
 */
package com.briritia.farfor.utils;

import android.app.Activity;

import ru.farfor.R;

public class NetworkErrorDialog {

    /**
     * Passes the callback plus the update and cancel labels; the message asks the user to check
     * the connection.
     */
    public static IDialog buildDialogWidthUpdate(Activity activity, CustomDialog.Callback callback){
        return new CustomDialog(activity, activity.getString(R.string.network_error_check_internet_connection), callback, null, activity.getString(R.string.network_error_dialog_update), activity.getString(R.string.cancel));
    }

    public static IDialog buildNetworkErrorMessage(Activity activity, CustomDialog.Callback callback){
        return new CustomDialog(activity, activity.getString(R.string.network_error_check_internet_connection), null, activity.getString(R.string.ok));
    }
}
