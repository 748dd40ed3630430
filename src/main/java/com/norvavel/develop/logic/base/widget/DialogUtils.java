/*
 * Each method builds, shows and returns a platform AlertDialog in one call, so callers can keep it
 * and dismiss it later. The first form takes string text and a confirm listener. The second takes
 * resource ids and only informs.
 */
package com.norvavel.develop.logic.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.norvavel.develop.logic.R;

/**
 * The app's plain dialogs: a notice with one button, or a question whose confirm runs the
 * listener and whose cancel closes it.
 */
public class DialogUtils {

    /**
     * Cancel has no listener, so it only closes the dialog. The context must be able to show a
     * window, such as an Activity.
     */
    public static AlertDialog display(Context context, String title, String msg,
                                      DialogInterface.OnClickListener confirmListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, confirmListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Both arguments are string resource ids. The single confirm button only closes the dialog.
     */
    public static AlertDialog display(Context context, @StringRes int title, @StringRes int msg) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, null)
                .create();
        dialog.show();
        return dialog;
    }
}
