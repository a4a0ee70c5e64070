package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarofen.restoredata.codered.MainActivity;
import com.brarofen.restoredata.codered.R;
import com.brarofen.restoredata.codered.audio.AudioMainActivity;
import com.brarofen.restoredata.codered.image.ImageMainActivity;
import com.brarofen.restoredata.codered.video.VideoMainActivity;
import com.unity3d.ads.UnityAds;

import kotlin.text.StringsKt;

/**
 * Routes main-menu clicks. Actions 0, 1 and 2 open the audio, video and image screens. Any other
 * value opens a share chooser.
 */
public final class MainMenuClickListener implements View.OnClickListener {

    public final int action;

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        int NONE;
        switch (this.action) {
            case 0 -> {
                // Open AudioMainActivity.
                NONE = MainActivity.NONE;
                MainActivity activity = this.activity;
                android.content.Context ctx;
                // When an interstitial is ready, no screen is started here. Only selectedOption
                // records the choice: 1 is audio, 2 is video, 3 is image. Keep these numbers
                // matched to the branches.
                activity.selectedOption = 1;
                // The same string resource serves as the placement id for both the readiness check
                // and the show call.
                if (UnityAds.isReady(activity.getResources().getString(R.string.INTERSTITIAL_ADS))) {
                    ctx = activity;
                    UnityAds.show(activity, activity.getResources().getString(R.string.INTERSTITIAL_ADS));
                } else {
                    ctx = activity;
                    // This path runs only when no interstitial is ready, so exactly one of ad or
                    // screen happens per click.
                    activity.startActivity(new Intent(ctx, AudioMainActivity.class));
                }
            }
            case 1 -> {
                // Open VideoMainActivity.
                NONE = MainActivity.NONE;
                MainActivity activity = this.activity;
                android.content.Context ctx;
                activity.selectedOption = 2;
                if (UnityAds.isReady(activity.getResources().getString(R.string.INTERSTITIAL_ADS))) {
                    ctx = activity;
                    UnityAds.show(activity, activity.getResources().getString(R.string.INTERSTITIAL_ADS));
                } else {
                    ctx = activity;
                    activity.startActivity(new Intent(ctx, VideoMainActivity.class));
                }
            }
            case 2 -> {
                // Open ImageMainActivity.
                NONE = MainActivity.NONE;
                MainActivity activity = this.activity;
                android.content.Context ctx;
                activity.selectedOption = 3;
                if (UnityAds.isReady(activity.getResources().getString(R.string.INTERSTITIAL_ADS))) {
                    ctx = activity;
                    UnityAds.show(activity, activity.getResources().getString(R.string.INTERSTITIAL_ADS));
                } else {
                    ctx = activity;
                    activity.startActivity(new Intent(ctx, ImageMainActivity.class));
                }
            }
            default -> {
                NONE = MainActivity.NONE;
                Activity activity = this.activity;
                // Any exception while building or starting the chooser is swallowed, so the click
                // then has no visible effect.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    String shareBody = "\n                    \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.brarofen.restoredata.codered\n                    \n                    \n                    ";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, StringsKt.trimIndent(shareBody));
                    activity.startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception ignored) {

                }

            }
        }

    }


    /**
     * action selects the branch in onClick; every value above 2 means share.
     */
    public MainMenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
