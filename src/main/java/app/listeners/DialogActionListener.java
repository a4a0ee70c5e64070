/*
 * Handles a dialog button for the splash or main screen: action decides whether the click asks for
 * storage permissions or cancels the dialog and closes the task's activities with finishAffinity.
 * Each constructor pairs an activity with an action code, and onClick casts target back to the
 * activity type that code belongs with.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.brarofen.restoredata.codered.MainActivity;
import com.brarofen.restoredata.codered.MySplashActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * The MainActivity constructor always stores 3, while the splash constructor stores whatever
     * code its caller passes.
     */
    public final int action;

    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case MySplashActivity.REQUEST -> {
                Activity activity = (MySplashActivity)this.target;
                // Below API 23 this branch does nothing and the dialog stays open; request code
                // 200 is the same one PermissionRequestRunnable uses.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                }
            }
            case MySplashActivity.ALLOW -> {
                MySplashActivity activity = (MySplashActivity) this.target;
                dialog.cancel();
                activity.finishAffinity();
            }
            case MySplashActivity.EXIT -> {
                MySplashActivity activity = (MySplashActivity) this.target;
                dialog.cancel();
                activity.finishAffinity();
            }
            default -> {
                Activity activity = (MainActivity)this.target;
                dialog.cancel();
                activity.finishAffinity();


            }
        }

    }
    public DialogActionListener(MainActivity activity) {
        this.action = 3;
        this.target = activity;
    }

    public DialogActionListener(MySplashActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }
}
