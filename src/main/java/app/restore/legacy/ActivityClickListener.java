/*
 * Handles taps on the video screen's two buttons. The action code fixed at construction picks the
 * branch: 0 builds a new VideoMainActivity.ScanAndCopyTask on the held activity and runs it, and
 * any other value starts VideoMyRestoredActivity at once, with no ad check.
 */
package app.restore.legacy;

import android.content.Intent;
import android.view.View;

import com.brarofen.restoredata.codered.video.VideoMainActivity;
import com.brarofen.restoredata.codered.video.VideoMyRestoredActivity;

/**
 * Scan and restore buttons of the video screen. Action 0 scans, any other value restores.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int action;

    public final VideoMainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0 -> new VideoMainActivity.ScanAndCopyTask(activity).execute();
            default -> activity.startActivity(new Intent(activity, VideoMyRestoredActivity.class));
        }
    }

    /**
     * The activity is kept for the listener's whole life, so each tap acts on the screen that made
     * the listener.
     */
    public ActivityClickListener(VideoMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
