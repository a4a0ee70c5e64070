/*
 * Cancels the clicked dialog whatever button was pressed; callers can share the one static
 * instance.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissSplashDialogListener
        implements DialogInterface.OnClickListener {
    public static final DismissSplashDialogListener instance = new DismissSplashDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
