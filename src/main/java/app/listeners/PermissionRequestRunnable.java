/*
 * Asks the splash activity for read and write external storage permission with request code 200,
 * after checking the permission array for null or empty entries.
 */
package app.listeners;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.brarofen.restoredata.codered.MySplashActivity;

import java.util.Arrays;

public final class PermissionRequestRunnable implements Runnable {

    public final MySplashActivity activity;

    public PermissionRequestRunnable(MySplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        {
            String[] permissionArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            for (int i = 0; i < permissionArr.length; i++) {
                String permission = permissionArr[i];
                // A null or empty entry stops the request with IllegalArgumentException, whose
                // message lists the whole array.
                if (TextUtils.isEmpty(permission)) {
                    StringBuilder message = new StringBuilder();
                    message.append("Permission request for permissions ").append(Arrays.toString(permissionArr));
                    message.append(" must not contain null or empty values");

                    throw new IllegalArgumentException(message.toString());
                }
            }

            // From API 23 the activity asks directly. Before that, the same array and code are
            // requested through ActivityCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              // Code 200 is the same one DialogActionListener uses, so the activity's result
              // callback cannot tell the two request paths apart by code.
              activity.requestPermissions(permissionArr, 200);
          } else {
               ActivityCompat.requestPermissions(activity, permissionArr, 200);
          }

        }
    }
}
