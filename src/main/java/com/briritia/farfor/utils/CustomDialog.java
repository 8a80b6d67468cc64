/*
 * Wraps an AlertDialog built once in the constructor with a message, a positive button and, in one
 * form, a negative button. Each button listener runs its callback only when one was given. show()
 * skips the dialog when the activity is finishing, and otherwise shows it and recolors its
 * buttons. showMessage builds and shows a one-button dialog on the UI thread.
 */
package com.briritia.farfor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import ru.farfor.R;

/**
 * Диалогове окно
 */

public class CustomDialog implements IDialog {

    /**
     * Package-private and created in every constructor, so it is set once construction finishes.
     */
    AlertDialog dialog;
    private Activity activity;

    public CustomDialog(final Activity activity, String message, final Callback callbackPositive, final Callback callbackNegative, String positiveText, String negativeText) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null callback is allowed; the button then only closes the dialog.
                        if (callbackPositive != null) {
                            callbackPositive.call();
                        }
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (callbackNegative != null) {
                            callbackNegative.call();
                        }
                    }
                })
                .create();
    }

    /**
     * Single-button form; showMessage uses it with a null callback.
     */
    public CustomDialog(final Activity activity, String message, final Callback callbackPositive, String positiveText) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (callbackPositive != null) {
                            callbackPositive.call();
                        }
                    }
                })
                .create();
    }

    public CustomDialog(Activity activity, String message, String positiveText) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // the button only dismisses the dialog
                    }
                })
                .create();
    }

    /**
     * shows message with a button
     */
    public static void showMessage(final Activity activity, final String message, final String buttonText) {
        // Dialogs must be built and shown on the main thread, so the work is posted there, which
        // lets callers on other threads use this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CustomDialog(activity, message, null, buttonText).show();
            }
        });
    }

    @Override
    public void show() {
        showDialog();
    }

    private void showDialog() {
        // Showing a dialog for a finishing activity can fail on a bad window token, so this case
        // is skipped with no message.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog's buttons are laid out by show(), so the coloring has to come after it.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(activity, R.color.yellow_accent_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(activity, R.color.gray_dark));
    }

    public interface Callback {
        void call();
    }


}
