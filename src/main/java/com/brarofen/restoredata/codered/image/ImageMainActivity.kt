/*
 * Main screen that prepares a media scan and hands off to the result screens. onCreate shows a
 * banner and registers an ads listener for the activity's lifetime. It queries MediaStore images
 * into the companion cursor, makes sure the backup and deleted folders exist, and gives the scan
 * and restore buttons their own ButtonClickListener. ScanMediaTask reads that shared cursor on a
 * background thread and fills the companion uris, names and paths arrays row by row. It also
 * copies each image file into RestorePaths.backupsDir. When the task ends, it shows an
 * interstitial or opens ImageMyScannedActivity; after an ad, AdsCallback picks the next screen
 * from nextAction. The cursor therefore has to be loaded before the task runs.
 */
package com.brarofen.restoredata.codered.image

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
import app.listeners.RestorePaths
import app.restore.list.BannerEventListener
import app.restore.list.ButtonClickListener
import com.brarofen.restoredata.codered.ImageMyScannedActivity
import com.brarofen.restoredata.codered.R
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import androidx.loader.content.CursorLoader

class ImageMainActivity : AppCompatActivity() {
    /**
     * Read by AdsCallback once an ad finishes: 1 opens ImageMyScannedActivity, 2 opens
     * ImageMyRestoredActivity, and any other value opens nothing.
     */
    var nextAction = 0
    var banner: BannerView? = null
    val bannerPlacementId = "Banner_Android"
    private val adsListener = AdsCallback()
    /**
     * Column order matters: ScanMediaTask reads index 1 (bucket display name) and index 3 (the
     * image file path).
     */
    var projection = arrayOf<String?>(MediaStore.Files.FileColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.TITLE)
    /**
     * No direction is given, so rows come back in ascending order of date taken.
     */
    var sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registered here and removed in onDestroy, so the callback stops receiving ad events once
        // the activity is gone.
        UnityAds.addListener(adsListener)
        val bannerLayout = findViewById<RelativeLayout>(R.id.banner)
        val bannerSize = UnityBannerSize(340, 50)
        banner = BannerView(this, bannerPlacementId, bannerSize)
        banner!!.listener = BannerEventListener()
        bannerLayout.addView(banner)
        banner!!.load()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The cursor lives in the companion object, so one left by an earlier instance is closed
        // before it is replaced.
        cursor?.close()
        // loadInBackground is called directly, so the query runs on the calling thread during
        // onCreate.
        cursor = CursorLoader(this, uri, projection, null, null, sortOrder).loadInBackground()
        // Failures to create a folder are swallowed; ScanMediaTask calls mkdirs on the backup
        // folder again before each copy.
        try {
            val file = File(RestorePaths.backupsDir)
            if (!file.exists()) {
                file.mkdirs()
            }
        } catch (e: Exception) {
        }
        try {
            val deletedDir = File(RestorePaths.deletedDir)
            if (!deletedDir.exists()) {
                deletedDir.mkdirs()
            }
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.scan).setOnClickListener(ButtonClickListener(this, 0))
        findViewById<View>(R.id.restore).setOnClickListener(ButtonClickListener(this, 1))
    }

    override fun onDestroy() {
        UnityAds.removeListener(adsListener)
        super.onDestroy()
    }

    /**
     * Holds the activity through a WeakReference so a running task does not keep it alive.
     * onPreExecute and onPostExecute return early when the activity is gone or finishing.
     */
    class ScanMediaTask(activity: ImageMainActivity) : AsyncTask<Int?, String?, String?>() {
        var progressDialog: ProgressDialog? = null
        val activityRef: WeakReference<ImageMainActivity?>

        init {
            activityRef = WeakReference(activity)
        }

        // Copies every image found by the cursor into the backup directory
        override fun doInBackground(vararg params: Int?): String? {
            // onProgressUpdate only reads isFinishing, so this message is never displayed.
            publishProgress("Sleeping Started")

            try {
                if (cursor == null) return null
            } catch (e: Exception) {
                e.printStackTrace()
                return  null
            }
            try {
                cursor!!.moveToFirst()
                // The three arrays are all sized to the row count, so index i in uris, names and
                // paths describes the same row.
                uris = arrayOfNulls<Uri?>(cursor!!.count)
                names = arrayOfNulls<String?>(cursor!!.count)
                paths = arrayOfNulls<String?>(cursor!!.count)
                val count = cursor!!.count
                // An empty result leaves the arrays at length 0 and copies nothing.
                if (count > 0) {
                    var i = 0
                    // i2 is the next index: with count 3, rows 0, 1 and 2 are handled, and the
                    // loop breaks when i2 reaches 3.
                    while (true) {
                        val i2 = i + 1
                        cursor!!.moveToPosition(i)
                        uris!![i] = Uri.parse(cursor!!.getString(3))
                        names!![i] = cursor!!.getString(1)
                        paths!![i] = cursor!!.getString(3)
                        val message = "Name is" + paths!![i]
                        println(message)
                        val file = File(paths!![i])
                        val fileName = file.name
                        try {
                            val destination = RestorePaths.backupsDir
                            val backupDir = File(destination)
                            if (!backupDir.exists()) backupDir.mkdirs()
                            val fin = FileInputStream(file)
                            // The target is plain string concatenation, so backupsDir has to end
                            // with a separator for the file to land inside it.
                            val outFile = destination + fileName
                            val fout = FileOutputStream(outFile)
                            // Copies in 1 KB chunks; read returns -1 at end of stream, and only
                            // noOfBytes of the buffer are written for the last partial chunk.
                            val b = ByteArray(1024)
                            var noOfBytes = 0
                            while (fin.read(b).also { noOfBytes = it } != -1) {
                                fout.write(b, 0, noOfBytes)
                            }
                            fin.close()
                            fout.flush()
                            fout.close()
                        } catch (e: FileNotFoundException) {
                            Log.e("tag", e.message!!)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        if (i2 >= count) break
                        i = i2
                    }
                }
            } catch (e: Exception) {
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            val activity: ImageMainActivity = activityRef.get() ?: return
            if (activity.isFinishing) return
            progressDialog!!.cancel()
            // If the interstitial is ready, it is shown, and the next screen is left to
            // AdsCallback; otherwise the scanned-images screen opens at once.
            if (UnityAds.isReady(activity.resources.getString(R.string.INTERSTITIAL_ADS))) {
                UnityAds.show(activity, activity.resources.getString(R.string.INTERSTITIAL_ADS))
            }
            else {
                activity.startActivity(Intent(activity, ImageMyScannedActivity::class.java))
            }
        }

        override fun onPreExecute() {
            val activity: ImageMainActivity = activityRef.get() ?: return
            if (activity.isFinishing) return
            try {
                progressDialog = ProgressDialog.show(activity, null, "Scanning the files. Please wait...")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onPreExecute()
        }

        override fun onProgressUpdate(vararg text: String?) {
            val activity: ImageMainActivity = activityRef.get() ?: return
            activity.isFinishing
        }

    }

    /**
     * Inner so it can read nextAction and start activities from this instance. Only
     * onUnityAdsFinish acts, and it does so for every placement and every finishState.
     */
    inner class AdsCallback : IUnityAdsListener {
        override fun onUnityAdsReady(placementId: String) {}
        override fun onUnityAdsStart(placementId: String) {}
        override fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState) {
            if (nextAction == 1) startActivity(Intent(this@ImageMainActivity, ImageMyScannedActivity::class.java)) else if (nextAction == 2) startActivity(Intent(this@ImageMainActivity, ImageMyRestoredActivity::class.java))
        }

        override fun onUnityAdsError(unityAdsError: UnityAds.UnityAdsError, s: String) {}
    }

    companion object {
        /**
         * Shared between onCreate, which loads the cursor, and ScanMediaTask, which reads it and
         * fills the arrays. These values outlive any single activity instance.
         */
        var cursor: Cursor? = null
        var uris: Array<Uri?>? = null
        var names: Array<String?>? = null
        var paths: Array<String?>? = null
    }
}
