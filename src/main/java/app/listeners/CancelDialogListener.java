/*
 * Cancels the dialog whose button was clicked, whatever the button; callers can share the one
 * static instance.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelDialogListener
        implements DialogInterface.OnClickListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
