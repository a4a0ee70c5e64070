/*
 * Lists audio files found in the restore_deleted_audios folder at the root of external storage, in
 * a two-column grid backed by RestoreAdapter, under a 340x50 banner. If the folder is empty, a
 * placeholder image and text replace the grid. If the path is not a directory, an alert is shown
 * instead. Back returns to AudioMainActivity.
 */
package com.brarofen.restoredata.codered.audio

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.RestoreAdapter
import app.video.BannerListenerSilent
import com.brarofen.restoredata.codered.R
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.util.Locale

class AudioMyRestoredActivity : AppCompatActivity() {
    private lateinit var restoredPaths: MutableList<String>
    private lateinit var restoredAdapter: RestoreAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyImage: ImageView
    private lateinit var emptyText: TextView
    private var bannerView: BannerView? = null
    private val bannerPlacementId: String = "Banner_Android"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restored)

        // Layout containing banner view
        val bannerContainer = findViewById<RelativeLayout>(R.id.banner)

        // The banner size is a fixed 340 by 50.
        bannerView = BannerView(this, bannerPlacementId, UnityBannerSize(340, 50))

        // Set banner listener (handles all of the events)
        bannerView!!.setListener(BannerListenerSilent())

        // Add view to the banner layout and load the banner
        bannerContainer.addView(bannerView)
        bannerView!!.load()

        recyclerView = findViewById(R.id.recycler_view)
        emptyImage = findViewById(R.id.empty)
        emptyText = findViewById(R.id.empty_txt)

        restoredPaths = arrayListOf()
        restoredAdapter = RestoreAdapter(this, restoredPaths)
        title = "Restore"
        val layoutManager = GridLayoutManager(applicationContext, 2)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = restoredAdapter


        // The separator plus the leading "/" yields a doubled slash, e.g.
        // "/storage/emulated/0//restore_deleted_audios/". java.io.File collapses duplicate
        // separators, so the path still resolves.
        val theDirectory: File =
            File(Environment.getExternalStorageDirectory().toString() + File.separator + "/restore_deleted_audios/")
        if (theDirectory.isDirectory) {
            // listFiles returns null when the folder can't be read. That is turned into an empty
            // array and takes the placeholder branch.
            val fileList: Array<File> = theDirectory.listFiles() ?: arrayOf()
            if (fileList.isNotEmpty()) {
                // Visibility is switched before any filtering, so a folder holding only non-audio
                // files shows an empty grid and no placeholder.
                emptyImage.visibility = View.GONE
                emptyText.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                for (i in fileList.indices) {
                    val path = fileList[i].absolutePath
                    // The extension is the text after the last dot: "/x/Song.MP3" gives "MP3",
                    // which is lowercased to "mp3" and kept. A path with no dot is compared whole
                    // and never matches.
                    val extn = path.substring(path.lastIndexOf(".") + 1, path.length)
                    if (audioExtensions.contains(extn.lowercase(Locale.ROOT))) {
                        restoredPaths.add(path)
                    }
                }
            } else {
                emptyImage.visibility = View.VISIBLE;
                emptyText.visibility = View.VISIBLE;
                recyclerView.visibility = View.GONE;
            }
        } else {
            // When the path is missing or not a directory, only this alert appears; the views keep
            // their layout-defined visibility.
            AlertDialog.Builder(this)
                .setTitle("Alert!")
                .setMessage("Please set the image directory name")
                .setPositiveButton("OK", null)
                .show()
        }
    }

    /**
     * Back opens AudioMainActivity and closes this screen, rather than returning to the previous
     * one.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, AudioMainActivity::class.java))
        finish()
    }

    companion object {
        /**
         * Only these six lowercase extensions are listed; a file is shown only if its lowercased
         * suffix matches one exactly.
         */
        private val audioExtensions = listOf("mp3", "ogg", "amr", "3gpp", "dct", "wav")
    }
}
