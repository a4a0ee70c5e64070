/*
 * Routes taps on the main menu: actions 0, 1 and 2 open the audio, video or image screen, and any
 * other action opens a share chooser with a recommendation text. For the three screens the choice
 * is first stored in the activity's selectedOption. When a UnityAds interstitial is ready, the ad
 * is shown instead of the screen being started.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.brarofen.restoredata.codered.MainActivity;
import com.brarofen.restoredata.codered.R;
import com.brarofen.restoredata.codered.audio.AudioMainActivity;
import com.brarofen.restoredata.codered.image.ImageMainActivity;
import com.brarofen.restoredata.codered.video.VideoMainActivity;
import com.unity3d.ads.UnityAds;

import kotlin.text.StringsKt;

public final class MainMenuClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; 0 to 2 select a media screen, and every other value means share.
     */
    public final int action;

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> {
                // Open AudioMainActivity.
                // When an interstitial is ready, no screen is started here. Only selectedOption
                // records the choice.
                activity.selectedOption = MainActivity.AUDIO;
                // The placement id comes from the INTERSTITIAL_ADS string resource and is read
                // twice, once for the readiness check and once for show.
                if (UnityAds.isReady(activity.getResources().getString(R.string.INTERSTITIAL_ADS))) {
                    UnityAds.show(activity, activity.getResources().getString(R.string.INTERSTITIAL_ADS));
                } else {
                    activity.startActivity(new Intent(activity, AudioMainActivity.class));
                }
            }
            case 1 -> {
                // Open VideoMainActivity.
                activity.selectedOption = MainActivity.VIDEO;
                // Same pattern as action 0: when the ad is ready, only selectedOption changes and
                // VideoMainActivity is not started here.
                if (UnityAds.isReady(activity.getResources().getString(R.string.INTERSTITIAL_ADS))) {
                    UnityAds.show(activity, activity.getResources().getString(R.string.INTERSTITIAL_ADS));
                } else {
                    activity.startActivity(new Intent(activity, VideoMainActivity.class));
                }
            }
            case 2 -> {
                // Open ImageMainActivity.
                activity.selectedOption = MainActivity.IMAGE;
                // Same ad gate for the image screen, with the IMAGE choice already recorded.
                if (UnityAds.isReady(activity.getResources().getString(R.string.INTERSTITIAL_ADS))) {
                    UnityAds.show(activity, activity.getResources().getString(R.string.INTERSTITIAL_ADS));
                } else {
                    activity.startActivity(new Intent(activity, ImageMainActivity.class));
                }
            }
            default -> {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareBody = "\n                    \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.brarofen.restoredata.codered\n                    \n                    \n                    ";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    // trimIndent drops the blank first and last lines of the raw text before it
                    // becomes the message body.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, StringsKt.trimIndent(shareBody));
                    // The chooser lets the user pick the receiving app; any exception from
                    // building or starting it is swallowed, so a failed share leaves no trace.
                    activity.startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception ignored) {

                }

            }
        }

    }


    public MainMenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
