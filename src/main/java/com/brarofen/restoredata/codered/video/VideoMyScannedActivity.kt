/*
 * Lists the videos that VideoMainActivity's scan copied into the backup folder, as a two-column
 * grid under a Unity banner ad. onCreate reads the folder once and keeps paths whose extension is
 * in VIDEO_EXTENSIONS. It adds them to the same list passed to ScannedVideoAdapter. An empty
 * folder gives a toast, and a missing one gives an alert dialog.
 */
package com.brarofen.restoredata.codered.video

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.restore.legacy.BannerEventListener2
import app.restore.legacy.ScannedVideoAdapter
import app.restore.legacy.StoragePaths
import com.brarofen.restoredata.codered.R
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.io.File
import java.util.ArrayList
import java.util.Locale

class VideoMyScannedActivity : AppCompatActivity() {
    var mediaPaths: MutableList<String>? = null
    var adapter: ScannedVideoAdapter? = null
    val bannerPlacementId = "Banner_Android"
    var bannerView: BannerView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanned)

        val relativeLayout = findViewById<RelativeLayout>(R.id.banner)
        val size = UnityBannerSize(340, 50)
        bannerView = BannerView(this, bannerPlacementId, size)
        bannerView!!.setListener(BannerEventListener2())
        relativeLayout.addView(bannerView)
        bannerView!!.load()



        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        mediaPaths = ArrayList<String>()
        // Built with the empty list; paths are added to that same list object below, before the
        // grid is first laid out.
        adapter = ScannedVideoAdapter(this, mediaPaths!!)

        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(applicationContext, 2)
        recyclerView.setLayoutManager(layoutManager)
        title = "Videos"
        recyclerView.adapter = adapter

        // The hidden folder that ScanAndCopyTask copies into.
        val backupsDir = File(StoragePaths.backupsDirectory)

        if (backupsDir.isDirectory()) {
            // A null result from listFiles, as on an I/O error, counts as empty and shows the
            // toast.
            val listFile = backupsDir.listFiles() ?: arrayOf()

            // collect the paths of the video files
            if (listFile.isNotEmpty()) {
                for (i in listFile.indices) {
                    val currentFile = listFile[i]
                    val absolutePath = currentFile.absolutePath
                    // For /x/a.Mov this gives Mov, lowercased to mov and kept. Other files are
                    // skipped silently, so a folder holding only those gives an empty grid and no
                    // toast.
                    val extension =
                        absolutePath.substring(absolutePath.lastIndexOf(".") + 1)
                    if (VIDEO_EXTENSIONS.contains(extension.lowercase(Locale.ROOT))) {
                        mediaPaths!!.add(absolutePath)
                    }

                }
            } else {
                // no files found
                Toast.makeText(this, "Please load some images!", Toast.LENGTH_LONG)
                    .show()
            }
        } else {

            // Reached when the backup path does not exist or is not a directory; the grid stays
            // empty.
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("Alert!")
            dialog.setMessage("Please set the image directory name")
            dialog.setPositiveButton("OK", null)
            dialog.show()
        }
    }

    companion object {
        /**
         * Same list as in VideoMyRestoredActivity; matching is done against lowercased extensions.
         */
        val VIDEO_EXTENSIONS: List<String> =
            listOf(
                "mp4", "mov", "avi", "flv",
            )
    }
}
