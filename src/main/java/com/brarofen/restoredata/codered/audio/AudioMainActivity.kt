/*
 * Sets up the audio screen. onCreate shows a banner and runs a MediaStore audio query at once,
 * storing the cursor in a companion field shared by every instance and by ScanTask. It also makes
 * sure the backup and deleted folders exist. ScanTask walks that cursor in the background and
 * fills three parallel static arrays. It copies each listed file into the backups folder, then
 * either shows an interstitial ad or opens AudioMyScannedActivity. When an ad finishes,
 * AudioAdsListener opens the scanned or restored screen according to selectedOption. ScanTask only
 * does work if onCreate has already set mediaCursor.
 */
package com.brarofen.restoredata.codered.audio

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import app.video.AudioButtonListener
import app.video.BannerListenerQuiet
import app.video.VideoPaths
import com.brarofen.restoredata.codered.R
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.content.CursorLoader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class AudioMainActivity : AppCompatActivity() {

    /**
     * AudioAdsListener reads this after an ad finishes. NONE (0) leads nowhere; SCAN and RESTORE
     * each open a screen.
     */
    var selectedOption = NONE
    private var bannerView: BannerView? = null
    private val bannerPlacementId: String = "Banner_Android"
    /**
     * Added to UnityAds in onCreate and removed in onDestroy, so callbacks stop once this activity
     * is destroyed.
     */
    private val adsListener = AudioAdsListener()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        UnityAds.addListener(adsListener)

        // Layout containing banner view
        val bannerContainer = findViewById<RelativeLayout>(R.id.banner)
        val bannerSize = UnityBannerSize(340, 50)
        bannerView = BannerView(this, bannerPlacementId, bannerSize)

        // Set banner listener (handles all of the events)
        bannerView!!.setListener(BannerListenerQuiet())

        // Add view to the banner layout and load the banner
        bannerContainer.addView(bannerView)
        bannerView!!.load()

        val audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // ScanTask reads columns by position, not by name. Index 1 is ARTIST and index 4 is DATA,
        // so reordering mediaProjection changes what it reads.
        val cursorLoader = CursorLoader(
            this, audioUri, mediaProjection, null,
            null, sortOrder
        )
        // The cursor lives in the companion object and outlives any one activity, so a cursor left
        // by an earlier instance is closed before it is replaced.
        mediaCursor?.close()
        // Calling loadInBackground directly runs the query on the calling thread, here the main
        // thread. It can return null, and ScanTask checks for that.
        mediaCursor = cursorLoader.loadInBackground()
        try {
            val theDirectory: File =
                File(VideoPaths.backupsDir)
            // mkdirs reports failure by returning false rather than throwing. Other exceptions are
            // ignored too, so the screen opens even if the folder could not be made.
            if (!theDirectory.exists()) theDirectory.mkdirs()
        } catch (e: Exception) {
        }
        try {
            val theDirectory: File =
                File(VideoPaths.deletedDir)
            if (!theDirectory.exists()) theDirectory.mkdirs()
        } catch (e: Exception) {
        }

        /*Button setup*/
        findViewById<View>(R.id.scan).setOnClickListener(AudioButtonListener(this, 0))
        findViewById<View>(R.id.restore).setOnClickListener(AudioButtonListener(this, 1))
    }

    override fun onDestroy() {
        UnityAds.removeListener(adsListener)
        super.onDestroy()
    }

    /**
     * Holds the activity only through a WeakReference, so a pending task does not keep a closed
     * activity alive. Each UI callback checks that the activity is still there and not finishing.
     */
    class ScanTask(activity: AudioMainActivity) :
        AsyncTask<Int?, String?, String?>() {
        private var contextWeakReference: WeakReference<AudioMainActivity>? = null
        private var progressDialog: ProgressDialog? = null

        init {
            contextWeakReference = WeakReference(activity)
        }

        override fun onPreExecute() {
            val activity: AudioMainActivity? = contextWeakReference!!.get()
            if (activity != null && !activity.isFinishing) {
                try {
                    // If showing the dialog throws, the exception is printed and progressDialog
                    // stays null.
                    progressDialog = ProgressDialog.show(
                        activity,
                        null, SCANNING_MESSAGE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                super.onPreExecute()
            }
        }

        /**
         * The Int parameters are not used. The work reads the static mediaCursor and writes the
         * static arrays in the companion object.
         */
        override fun doInBackground(vararg params: Int?): String? {
            publishProgress("Sleeping Started")
            if (mediaCursor != null) {
                try {
                    // Rows are then visited with moveToPosition(i++). Because i is incremented
                    // before the writes, each slot is index i - 1. With a count of 3, positions 0,
                    // 1 and 2 fill slots 0, 1 and 2, and the loop stops when i reaches 3.
                    mediaCursor!!.moveToFirst()
                    // All three arrays are sized to the row count and replaced on every scan, so
                    // their indexes stay in step with one another.
                    scannedUris = arrayOfNulls<Uri>(mediaCursor!!.count)
                    scannedNames = arrayOfNulls<String>(mediaCursor!!.count)
                    scannedPaths = arrayOfNulls<String>(mediaCursor!!.count)
                    var i = 0
                    val max = mediaCursor!!.count
                    if (max > 0) {
                        do {
                            mediaCursor!!.moveToPosition(i++)
                            // The Uri is parsed from the DATA file path, so it carries that path
                            // rather than a content URI.
                            scannedUris!![i - 1] = Uri.parse(mediaCursor!!.getString(4))
                            scannedNames!![i - 1] = mediaCursor!!.getString(1)
                            scannedPaths!![i - 1] = mediaCursor!!.getString(4)
                            val msg = "Name is" + scannedPaths!![i - 1]
                            println(msg)

                            val file =
                                File(scannedPaths!![i - 1])
                            val filename = file.name

                            // Copy the file into the backup directory
                            try {
                                val theDirectory: File =
                                    File(VideoPaths.backupsDir)
                                if (!theDirectory.exists()) theDirectory.mkdirs()
                                val `in` =
                                    FileInputStream(file)
                                // The file name is appended directly to backupsDir, e.g.
                                // "/x/song.mp3" becomes backupsDir + "song.mp3", so backupsDir
                                // must end with a separator. FileOutputStream truncates an
                                // existing file, so a later file with the same name overwrites an
                                // earlier copy.
                                val path =
                                    (VideoPaths.backupsDir + filename)
                                val out = FileOutputStream(path)
                                var read: Int
                                // Copies in 1024-byte chunks, writing only the count each read
                                // returns, until read gives -1 at end of file.
                                val buffer = ByteArray(1024)
                                while (`in`.read(buffer).also { read = it } != -1) {
                                    out.write(buffer, 0, read)
                                }
                                `in`.close()
                                out.flush()
                                out.close()
                            } catch (fileNotFound: FileNotFoundException) {
                                Log.e(
                                    "tag",
                                    fileNotFound.message!!
                                )
                            } catch (exception: IOException) {
                                exception.printStackTrace()
                            }
                        } while (i < max)
                    }
                } catch (e: Exception) {
                }
            }
            // The result is always null; onPostExecute does not use it.
            return null
        }

        override fun onProgressUpdate(vararg text: String?) {
            val activity: Activity? = contextWeakReference!!.get()
            if (activity != null && !activity.isFinishing) {}
        }

        override fun onPostExecute(result: String?) {
            val activity: AudioMainActivity? = contextWeakReference!!.get()
            if (activity != null && !activity.isFinishing) {
                progressDialog!!.cancel()
                // When the interstitial placement is ready, the ad is shown and navigation is left
                // to AudioAdsListener's finish callback, which depends on selectedOption.
                // Otherwise the scanned list opens directly.
                if (UnityAds.isReady(
                        activity.resources.getString(R.string.INTERSTITIAL_ADS)
                    )
                ) UnityAds.show(
                    activity,
                    activity.resources.getString(R.string.INTERSTITIAL_ADS)
                ) else activity.startActivity(
                    Intent(
                        activity,
                        AudioMyScannedActivity::class.java
                    )
                )
            }
        }

        companion object {
            private const val SCANNING_MESSAGE = "Scanning the files. Please wait..."
        }
    }

    inner class AudioAdsListener : IUnityAdsListener {
        override fun onUnityAdsReady(s: String) {
        }

        override fun onUnityAdsStart(s: String) {}
        override fun onUnityAdsFinish(
            s: String,
            finishState: UnityAds.FinishState
        ) {
            // The finish state is not checked, so skipping or completing the ad leads to the same
            // screen.
            when (selectedOption) {
                SCAN ->                     startActivity(
                    Intent(
                        this@AudioMainActivity,
                        AudioMyScannedActivity::class.java
                    )
                )
                RESTORE ->                     startActivity(
                    Intent(
                        this@AudioMainActivity,
                        AudioMyRestoredActivity::class.java
                    )
                )
                else -> {
                }
            }
        }

        override fun onUnityAdsError(error: UnityAds.UnityAdsError, s: String) {
        }
    }

    // For Media store
    private val mediaProjection: Array<String> = arrayOf(
        MediaStore.MediaColumns.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.DURATION,
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns._ID
    )
    /**
     * Passed to CursorLoader as the sort order, so rows come back ordered by this column.
     */
    private val sortOrder = MediaStore.Audio.Media.DATE_TAKEN
    companion object{
        /**
         * Shared by every instance of this activity and by ScanTask. onCreate closes the old
         * cursor before assigning a new one.
         */
        var mediaCursor: Cursor? = null
        /**
         * The three arrays are parallel: entry i of each describes the same cursor row.
         */
        var scannedUris: Array<Uri?>? = null
        var scannedNames: Array<String?>? = null
        var scannedPaths: Array<String?>? = null

        /**
         * NONE is private, so code outside this class can only set SCAN or RESTORE.
         */
        private const val NONE = 0
        const val SCAN = 1
        const val RESTORE = 2
    }
}
