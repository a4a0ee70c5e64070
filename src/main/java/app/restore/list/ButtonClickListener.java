package app.restore.list;

import android.content.Intent;
import android.view.View;

import com.brarofen.restoredata.codered.R;
import com.brarofen.restoredata.codered.image.ImageMainActivity;
import com.brarofen.restoredata.codered.image.ImageMyRestoredActivity;
import com.unity3d.ads.UnityAds;

/**
 * Scan and restore buttons of the image screen. Action 0 scans, any other value restores.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final int action;

    public final ImageMainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                // nextAction 1 tells AdsCallback to open the scanned list.
                activity.setNextAction(1);
                new ImageMainActivity.ScanMediaTask(activity).execute();
            }
            default -> {
                // nextAction 2 tells AdsCallback to open the restored list.
                activity.setNextAction(2);
                String placement = activity.getResources().getString(R.string.INTERSTITIAL_ADS);
                if (UnityAds.isReady(placement)) {
                    UnityAds.show(activity, placement);
                } else {
                    activity.startActivity(new Intent(activity, ImageMyRestoredActivity.class));
                }
            }
        }
    }

    public ButtonClickListener(ImageMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
