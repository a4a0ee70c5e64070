/*
 * Shows a two-column grid of images found in RestorePaths.deletedDir, or an empty view when the
 * folder has no entries. onCreate loads a banner, binds the grid and empty-state views, and
 * creates the path list and its RestoreVideoAdapter. Only then does it call insertImages, which
 * depends on all of those being set. A missing folder shows an alert instead. Back always leads to
 * ImageMainActivity.
 */
package com.brarofen.restoredata.codered.image

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.RestorePaths
import app.restore.list.BannerEventListener2
import app.restore.list.RestoreVideoAdapter
import com.brarofen.restoredata.codered.R
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.util.Locale

class ImageMyRestoredActivity : AppCompatActivity() {
    /**
     * Given to the adapter in onCreate before insertImages adds the matching file paths.
     */
    var paths: MutableList<String>? = null
    var adapter: RestoreVideoAdapter? = null
    var emptyImage: ImageView? = null
    var emptyText: TextView? = null
    var recyclerView: RecyclerView? = null
    val bannerPlacementId = "Banner_Android"
    var banner: BannerView? = null
    /**
     * Back always opens ImageMainActivity and finishes this screen instead of returning to the
     * previous one.
     */
    public override fun onBackPressed() {
        startActivity(Intent(this, ImageMainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restored)
        val bannerLayout = findViewById<RelativeLayout>(R.id.banner)
        banner = BannerView(this, bannerPlacementId, UnityBannerSize(340, 50))
        banner!!.listener = BannerEventListener2()
        bannerLayout.addView(banner)
        banner!!.load()
        // These views must be bound before insertImages runs, since it dereferences them with !!.
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        emptyImage = findViewById(R.id.empty)
        emptyText = findViewById(R.id.empty_txt)
        paths = ArrayList()
        adapter = RestoreVideoAdapter(this, paths!!)
        title = "Restore"
        val mLayoutManager = GridLayoutManager(applicationContext, 2)
        recyclerView!!.layoutManager = mLayoutManager
        recyclerView!!.adapter = adapter
        val dir = File(RestorePaths.deletedDir)
        if (dir.isDirectory) {
            insertImages(dir)
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Alert!")
            builder.setMessage("Please set the image directory name")
            builder.setPositiveButton("OK", null)
            builder.show()
        }
    }

    // Shows the list when the directory has files, the empty view otherwise
    private fun insertImages(dir: File) {
        // A folder that cannot be listed gives null, which is treated as empty and shows the empty
        // view.
        val files = dir.listFiles() ?: arrayOf()
        // The test counts all entries, not matches: a folder holding only non-image files hides
        // the empty view and shows an empty grid.
        if (files.isNotEmpty()) {
            emptyImage!!.visibility = View.GONE
            emptyText!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
            for (i in files.indices) {
                val info = files[i].absolutePath
                // The extension is the text after the last dot, lowercased: "/x/photo.JPG" gives
                // "jpg".
                val ext = info.substring(info.lastIndexOf(".") + 1, info.length).lowercase(Locale.ROOT)
                if (ext in imageExtensions) {
                    paths!!.add(info)
                }
            }
        } else {
            emptyImage!!.visibility = View.VISIBLE
            emptyText!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Must stay lowercase, since extensions are lowercased before the lookup.
         */
        val imageExtensions = listOf("jpg", "jpeg", "png", "gif")
    }
}
