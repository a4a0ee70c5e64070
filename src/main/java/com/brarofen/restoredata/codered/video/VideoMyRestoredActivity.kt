/*
 * Shows the video files in the deleted-videos folder as a two-column grid under a Unity banner ad.
 * onCreate collects their paths by extension into mediaPaths, the same list handed to
 * RestoreVideoAdapter. It switches between the grid and an empty placeholder depending on whether
 * the folder has any entries. Back navigation returns to VideoMainActivity and closes this screen.
 */
package com.brarofen.restoredata.codered.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.restore.legacy.BannerEventListener
import app.restore.legacy.RestoreVideoAdapter
import app.restore.legacy.StoragePaths
import com.brarofen.restoredata.codered.R
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.io.File
import java.util.ArrayList
import java.util.Locale

class VideoMyRestoredActivity : AppCompatActivity() {
    var mediaPaths: MutableList<String>? = null
    var adapter: RestoreVideoAdapter? = null
    var recyclerView: RecyclerView? = null
    var emptyImage: ImageView? = null
    var emptyText: TextView? = null
    /**
     * Placement id passed to the BannerView, which is requested at 340 by 50.
     */
    val bannerPlacementId = "Banner_Android"
    var bannerView: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restored)

        val relativeLayout = findViewById<RelativeLayout>(R.id.banner)
        val size = UnityBannerSize(340, 50)
        bannerView = BannerView(this, bannerPlacementId, size)
        bannerView!!.setListener(BannerEventListener())
        relativeLayout.addView(bannerView)
        bannerView!!.load()


        recyclerView = findViewById(R.id.recycler_view)
        emptyImage = findViewById(R.id.empty)
        emptyText = findViewById(R.id.empty_txt)
        mediaPaths = ArrayList<String>()
        // The adapter is built with the still-empty list, and paths are added to that same list
        // object further down in onCreate.
        adapter = RestoreVideoAdapter(this, mediaPaths!!)
        title = "Restore"
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(applicationContext, 2)
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.adapter = adapter

        // The folder that a scanned row's download copies into.
        val restoreDir = File(StoragePaths.deletedVideosDirectory)
        if (restoreDir.isDirectory()) {
            // listFiles returns null on an I/O error, which is treated like an empty folder.
            val listFile = restoreDir.listFiles() ?: arrayOf()
            // The grid is shown when the folder has any entries at all, even if none has a video
            // extension, in which case the grid stays empty.
            if (listFile.isNotEmpty()) {
                // if there are media files display
                emptyImage!!.setVisibility(View.GONE)
                emptyText!!.setVisibility(View.GONE)


                recyclerView!!.setVisibility(View.VISIBLE)
                for (i in listFile.indices) {
                    val currentFile = listFile[i]
                    val absolutePath = currentFile.absolutePath
                    // The extension is everything after the last dot: clip.MP4 gives MP4,
                    // lowercased to mp4 and kept. With no dot, the whole path is tested and fails.
                    val extension =
                        absolutePath.substring(absolutePath.lastIndexOf(".") + 1)
                    if (VIDEO_EXTENSIONS.contains(extension.lowercase(Locale.ROOT))) {
                        mediaPaths!!.add(absolutePath)
                    }

                }
            } else {
                // if there are no media files display the placeholder image
                emptyImage!!.setVisibility(View.VISIBLE)
                emptyText!!.setVisibility(View.VISIBLE)


                recyclerView!!.setVisibility(View.GONE)
            }
        } else {
            // Shown when the folder path is missing or is not a directory; the grid and
            // placeholder keep the visibility the layout gives them.
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("Alert!")
            dialog.setMessage("Please set the image directory name")
            dialog.setPositiveButton("OK", null)
            dialog.show()
        }
    }

    /**
     * Starts a new VideoMainActivity instead of going back down the back stack, then finishes this
     * one.
     */
    override fun onBackPressed() {
        startActivity(Intent(this@VideoMyRestoredActivity, VideoMainActivity::class.java))
        finish()
    }

    companion object {
        /**
         * Compared against lowercased extensions, so entries here must be lowercase.
         */
        val VIDEO_EXTENSIONS: List<String> =
            listOf(
                "mp4", "mov", "avi", "flv",
            )
    }
}
