/*
 * Handles taps on the audio screen's scan and restore buttons, with the action code fixed at
 * construction choosing the branch. Each branch first records SCAN or RESTORE on the activity
 * through setSelectedOption and then acts, so the choice is stored before any scan or ad starts.
 */
package app.video;

import android.content.Intent;
import android.view.View;

import com.brarofen.restoredata.codered.R;
import com.brarofen.restoredata.codered.audio.AudioMainActivity;
import com.brarofen.restoredata.codered.audio.AudioMyRestoredActivity;
import com.unity3d.ads.UnityAds;

/**
 * Scan and restore buttons of the audio screen. Action 0 scans, any other value restores.
 */
public final class AudioButtonListener implements View.OnClickListener {

    public final int action;

    public final AudioMainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                // The choice is stored before the task starts, so it is already set when the
                // scan's later steps run.
                activity.setSelectedOption(AudioMainActivity.SCAN);
                new AudioMainActivity.ScanTask(activity).execute();
            }
            default -> {
                activity.setSelectedOption(AudioMainActivity.RESTORE);
                // With an interstitial ready, AudioAdsListener opens the restored list when it ends.
                String placement = activity.getResources().getString(R.string.INTERSTITIAL_ADS);
                // SectionAdTest checks that with a ready ad the restored list opens exactly once,
                // and SectionTest checks that it opens at once when no ad is ready.
                if (UnityAds.isReady(placement)) {
                    UnityAds.show(activity, placement);
                } else {
                    activity.startActivity(new Intent(activity, AudioMyRestoredActivity.class));
                }
            }
        }
    }

    public AudioButtonListener(AudioMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
