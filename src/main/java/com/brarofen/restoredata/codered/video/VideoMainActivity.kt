/*
 * Queries MediaStore's external video table when the activity is created, keeps the result cursor
 * in a companion object, and makes sure the backup and deleted-video folders exist.
 * ScanAndCopyTask then walks that shared cursor on a background thread. It fills the companion
 * arrays of URIs, names and paths, and byte-copies each video file into the backup folder. A
 * progress dialog is shown from onPreExecute and cancelled in onPostExecute, which then opens
 * VideoMyScannedActivity. The cursor must be loaded by onCreate before the task runs, since
 * doInBackground returns at once when it is null.
 */
package com.brarofen.restoredata.codered.video

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.app.ProgressDialog
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.content.CursorLoader
import app.restore.legacy.ActivityClickListener
import app.restore.legacy.StoragePaths
import com.brarofen.restoredata.codered.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class VideoMainActivity : AppCompatActivity() {
    /**
     * Column order matters: doInBackground reads index 1 as the bucket name and index 3, the
     * second DATA entry, as the file path; index 0 also holds DATA.
     */
    var projection = arrayOf(
        MediaStore.MediaColumns.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE,
        MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.TITLE
    )
    /**
     * Passed as the sort clause of the query, so rows come back ordered by this column, ascending
     * by default.
     */
    var sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Closes any cursor left from an earlier onCreate before the companion field is replaced,
        // since that field outlives each activity instance.
        cursor?.close()
        // loadInBackground is called directly, so the query runs on the calling thread here; the
        // result can be null, which the task checks for.
        cursor = CursorLoader(
            this, uri, projection,
            null, null, sortOrder
        ).loadInBackground()

        // Each folder is created in its own try, so an exception on the first does not skip the
        // second; mkdirs also creates any missing parent folders.
        try {
            val backupDir: File = File(StoragePaths.backupsDirectory)
            if (!backupDir.exists()) {
                backupDir.mkdirs()
            }
        } catch (e: Exception) {

        }

        try {
            val deletedDir: File = File(StoragePaths.deletedVideosDirectory)
            if (!deletedDir.exists()) {
                deletedDir.mkdirs()
            }
        } catch (e: Exception) {

        }

        val scan = findViewById<View>(R.id.scan)
        val buttonRestore = findViewById<View>(R.id.restore)
        // Both buttons use the same listener class, told apart only by the 0 or 1 it is given
        // along with the activity.
        scan.setOnClickListener(ActivityClickListener(this, 0))
        buttonRestore.setOnClickListener(ActivityClickListener(this, 1))
    }

    /**
     * Holds the activity only through a WeakReference, so each callback first checks that it is
     * still alive and not finishing before touching the UI.
     */
    class ScanAndCopyTask(activity: VideoMainActivity) :
        AsyncTask<Int?, String?, String?>() {
        /**
         * Set only when onPreExecute manages to show the dialog; onPostExecute cancels it.
         */
        var progressDialog: ProgressDialog? = null
        val activityRef: WeakReference<VideoMainActivity> = WeakReference(
            activity
        )

        override fun onPreExecute() {
            val activity: VideoMainActivity? = activityRef.get()
            if (activity == null || activity.isFinishing) {
                return
            } else {
                try {
                    progressDialog = ProgressDialog.show(
                        activity, null,
                        "Scanning the files. Please wait..."
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                super.onPreExecute()
            }
        }

        /**
         * Copies every row of the companion cursor; the Int parameters are ignored and the result
         * is always null.
         */
        override fun doInBackground(vararg params: Int?): String? {
            // The published text is not displayed, because onProgressUpdate only checks the
            // activity.
            publishProgress("Sleeping Started")
            try {
                val cursor1 = cursor
                if (cursor1 == null) {
                    return null
                } else {
                    cursor1.moveToFirst()

                    // The three arrays are sized to the row count and indexed by row position, so
                    // entry i of each belongs to cursor row i.
                    fileUris = arrayOfNulls(cursor1.getCount())
                    fileNames = arrayOfNulls(cursor1.getCount())
                    filePaths = arrayOfNulls(cursor1.getCount())

                    val count = cursor1.getCount()
                    if (count > 0) {
                        var i = 0
                        // Runs from row 0 and exits through the return once i2 reaches count; with
                        // count 3, rows 0, 1 and 2 are copied and the return fires after row 2.
                        while (true) {
                            val i2 = i + 1
                            cursor1.moveToPosition(i)

                            // Index 3 is a DATA column, so the URI is parsed from a plain file
                            // path, not from a content URI.
                            fileUris!!.set(i, Uri.parse(cursor1.getString(3)))
                            fileNames!!.set(i, cursor1.getString(1))
                            filePaths!!.set(i, cursor1.getString(3))
                            println("Name is" + filePaths!!.get(i))
                            val copyPath: String? = filePaths!!.get(i)
                            // A null path makes File throw, and the outer catch then ends the
                            // whole scan without copying the remaining rows.
                            val originalFile = File(copyPath)

                            val fileName = originalFile.name

                            // A copy that fails is logged, and the loop goes on to the next row.
                            try {
                                val backupDirPath: String =
                                    StoragePaths.backupsDirectory
                                val backupDir = File(backupDirPath)

                                if (!backupDir.exists()) {
                                    backupDir.mkdirs() // Create the directory if it doesn't exist
                                }

                                val `in` = FileInputStream(originalFile)
                                // The folder string is joined directly to the file name with no
                                // separator added; a later file with the same name overwrites the
                                // earlier copy.
                                val out = FileOutputStream(backupDirPath + fileName)

                                // Copy the file content
                                val buffer = ByteArray(1024)
                                var length: Int
                                // Reads up to 1024 bytes at a time; read returns -1 at end of
                                // file, and length passes the count actually read on to write.
                                while ((`in`.read(buffer).also { length = it }) != -1) {
                                    out.write(buffer, 0, length)
                                }

                                // Close the streams
                                `in`.close()
                                out.flush()
                                out.close()
                            } catch (e: FileNotFoundException) {
                                Log.e("tag", e.message!!)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            if (i2 < count) {
                                i = i2
                            } else {
                                return null
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {

            }
            return null
        }

        /**
         * Does nothing beyond the liveness check.
         */
        override fun onProgressUpdate(vararg values: String?) {
            val activity: VideoMainActivity? = activityRef.get()
            if (activity == null || activity.isFinishing) {
                return
            }
        }

        /**
         * If the activity is gone or finishing, the dialog is left as it is and no screen is
         * opened.
         */
        override fun onPostExecute(result: String?) {
            val activity: VideoMainActivity? = activityRef.get()
            if (activity == null || activity.isFinishing) {
                return
            } else {
                progressDialog!!.cancel()
                // Opens the list of copied files once every row has been processed.
                activity.startActivity(Intent(activity, VideoMyScannedActivity::class.java))
            }
        }
    }

    /**
     * Shared between the activity and the nested task, which has no outer-instance access; the
     * arrays are rebuilt on each scan.
     */
    companion object {
        var fileUris: Array<Uri?>? = null
        var fileNames: Array<String?>? = null
        var filePaths: Array<String?>? = null
        var cursor: Cursor? = null
    }

}
