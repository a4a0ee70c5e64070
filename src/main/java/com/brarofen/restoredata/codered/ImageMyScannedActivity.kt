package com.brarofen.restoredata.codered

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.BannerListenerNoOp
import app.listeners.RestorePaths
import app.restore.list.ScannedVideoAdapter
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.util.Locale

/**
 * Lists image files from the backups folder in a two-column grid, with a 340x50 banner above it.
 */
class ImageMyScannedActivity : AppCompatActivity() {
    private var bannerView: BannerView? = null
    private val bannerPlacementId: String = "Banner_Android"

    private lateinit var imageAdapter: ScannedVideoAdapter
    private lateinit var imagePaths: MutableList<String>
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanned)

        // Layout containing banner view
        val bannerContainer = findViewById<RelativeLayout>(R.id.banner)
        bannerView = BannerView(
            this,
            bannerPlacementId, UnityBannerSize(340, 50)
        )

        // Set banner listener (handles all of the events)
        bannerView!!.setListener(BannerListenerNoOp())

        // Add view to the banner layout and load the banner
        bannerContainer.addView(bannerView)
        bannerView!!.load()

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        // The adapter gets this list while it is still empty; the directory scan below fills it
        // afterwards.
        imagePaths = arrayListOf()
        imageAdapter = ScannedVideoAdapter(this, imagePaths)
        val layoutManager = GridLayoutManager(applicationContext, 2)

        title = "Videos"
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = imageAdapter

        // The hidden folder that ScanMediaTask copies into.
        val theDirectory: File = File(RestorePaths.backupsDir)
        if (theDirectory.isDirectory) {
            val fileList: Array<File> = theDirectory.listFiles() ?: arrayOf()
            if (fileList.isNotEmpty()) {
                for (i in fileList.indices) {
                    val path = fileList[i].absolutePath
                    // The extension is the text after the last dot. "/x/photo.JPG" gives "JPG",
                    // which is lowercased to "jpg" and kept. With no dot the whole path is
                    // compared, so it never matches.
                    val extn = path.substring(path.lastIndexOf(".") + 1, path.length)
                    if (imageExtensions.contains(extn.lowercase(Locale.ROOT))) {
                        imagePaths.add(path)
                    }
                }
            } else {
                // This toast only appears when the folder exists but is empty or can't be listed.
                // A folder holding files with no matching extension shows an empty grid and no
                // message.
                Toast.makeText(this, "Please load some images!", Toast.LENGTH_LONG).show()
            }
        } else {
            // Shown when the path is missing or is not a directory.
            AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("Please set the image directory name")
                .setPositiveButton("OK", null)
                .show()
        }
    }

    companion object {
        /**
         * Compared against the lowercased extension, so entries must stay lowercase.
         */
        private val imageExtensions = listOf("jpg", "jpeg", "png", "gif")
    }
}
