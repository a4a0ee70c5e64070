/*
 * Builds a two-column grid of audio files kept in a hidden backup folder on external storage.
 * onCreate loads a banner ad, creates an empty path list, gives it to a VideoAdapter and attaches
 * the adapter to the grid. It then fills that list from the folder through insertAudios. If the
 * folder does not exist, an alert is shown instead. Files are kept or dropped by comparing their
 * lowercased extension with audioExtensions.
 */
package com.brarofen.restoredata.codered.audio

import android.os.Bundle
import android.os.Environment
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.video.BannerListenerIgnore
import app.video.VideoAdapter
import com.brarofen.restoredata.codered.R
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.util.Locale

class AudioMyScannedActivity : AppCompatActivity() {

    /**
     * Null until onCreate runs; it is handed to the adapter first and filled by insertAudios
     * afterwards.
     */
    var audioPaths: MutableList<String>? = null
    var adapter: VideoAdapter? = null
    var banner: BannerView? = null
    val bannerPlacementId = "Banner_Android"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanned)
        val bannerLayout = findViewById<RelativeLayout>(R.id.banner)
        banner = BannerView(this, bannerPlacementId, UnityBannerSize(340, 50))
        banner!!.listener = BannerListenerIgnore()
        bannerLayout.addView(banner)
        banner!!.load()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        audioPaths = ArrayList()
        adapter = VideoAdapter(this, audioPaths!!)
        val mLayoutManager = GridLayoutManager(applicationContext, 2)
        recyclerView.layoutManager = mLayoutManager
        title = "Videos"
        recyclerView.adapter = adapter
        val dir = File(Environment.getExternalStorageDirectory().toString() + File.separator + "/.backups_of_restore_audios/")
        if (dir.isDirectory) {
            insertAudios(dir)
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Alert!")
            builder.setMessage("Please set the image directory name")
            builder.setPositiveButton("OK", null)
            builder.show()
        }
    }

    // Adds every file of the directory whose extension is in the list
    private fun insertAudios(dir: File) {
        // listFiles returns null when the path cannot be listed, and mapping that to an empty
        // array sends it to the toast branch.
        val files = dir.listFiles() ?: arrayOf()
        if (files.isNotEmpty()) {
            for (i in files.indices) {
                val info = files[i].absolutePath
                // The extension is the text after the last dot: "/a/song.MP3" gives "mp3". A name
                // with no dot makes lastIndexOf return -1, so the whole lowercased path is taken,
                // and it matches no entry.
                val ext = info.substring(info.lastIndexOf(".") + 1, info.length).lowercase(Locale.ROOT)
                if (ext in audioExtensions){
                    audioPaths!!.add(info)
                }
            }
        } else {
            Toast.makeText(this, "Please load some images!", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * Entries are compared against lowercased extensions, so they must stay lowercase.
         */
        val audioExtensions = listOf("mp3", "ogg", "amr", "3gpp", "dct", "wav")
    }
}
