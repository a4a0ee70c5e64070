/*
 * Handles the privacy screen buttons: ACCEPT saves a policy flag and opens the splash screen, and
 * any other action closes the task with finishAffinity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.brarofen.restoredata.codered.MyPrivacyActivity;
import com.brarofen.restoredata.codered.MySplashActivity;

public final class PrivacyClickListener implements View.OnClickListener {

    public final int action;

    public final MyPrivacyActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case MyPrivacyActivity.ACCEPT -> {
                Prefs prefs = activity.policyPreferences;
                // Stores the value policy under the key policy; the edit is saved only by the
                // apply call that follows.
                prefs.editor.putString("policy", "policy");
                prefs.editor.apply();
                activity.startActivity(new Intent(activity, MySplashActivity.class));
            }
            default -> {
                activity.finishAffinity();
            }
        }
    }

    public PrivacyClickListener(MyPrivacyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
