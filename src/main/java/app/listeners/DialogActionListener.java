package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.brarofen.restoredata.codered.MainActivity;
import com.brarofen.restoredata.codered.MySplashActivity;

/**
 * Dialog buttons for the splash and main screens. Action 0 requests storage permissions, and
 * actions 1 and 2 close the splash task. Any other value closes the main task; the MainActivity
 * constructor sets that as 3.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;

    public final Object target;

    @Override
    public final void onClick(DialogInterface i, int j) {
        int NONE;

        switch (this.action) {
            case 0 -> {
                NONE = MySplashActivity.NONE;
                Activity activity = (MySplashActivity)this.target;
                // requestPermissions exists only from API 23. On older versions the click does
                // nothing, because those permissions are granted at install. The result returns to
                // the activity with request code 200.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
                }
            }
            case 1 -> {
                NONE = MySplashActivity.NONE;
                MySplashActivity activity = (MySplashActivity) this.target;
                i.cancel();
                activity.finishAffinity();
            }
            case 2 -> {
                NONE = MySplashActivity.NONE;
                MySplashActivity activity = (MySplashActivity) this.target;
                i.cancel();
                activity.finishAffinity();
            }
            default -> {
                NONE = MainActivity.NONE;
                Activity activity = (MainActivity)this.target;
                i.cancel();
                activity.finishAffinity();


            }
        }

    }
    /**
     * Always uses action 3, which reaches the default branch and its MainActivity cast.
     */
    public DialogActionListener(MainActivity activity) {
        this.action = 3;
        this.target = activity;
    }

    public DialogActionListener(MySplashActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }
}
