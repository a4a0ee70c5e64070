/*
 * Shows a list of file paths as RecyclerView rows inflated from scanned_video_item, each with a
 * thumbnail that Glide loads from the path, the file's name and a download icon. Tapping the
 * download icon passes this adapter and the row's position to FileActionClickListener. Every
 * position has its own view type and each holder is marked non-recyclable, so rows are not reused
 * for other positions.
 */
package app.restore.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.listeners.FileActionClickListener

import com.brarofen.restoredata.codered.R

import com.bumptech.glide.Glide

import java.io.File

class ScannedVideoAdapter(
    @JvmField val context: Context,
    @JvmField val paths: List<String>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Overwritten on every bind, so it holds the path of the row bound most recently, which need
     * not be the row whose icon is tapped.
     */
    var currentPath: String? = null
    override fun getItemCount(): Int {
        return paths.size
    }

    inner class ScannedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        var nameText: TextView = view.findViewById(R.id.nametxt)
        var downloadButton: ImageView = view.findViewById(R.id.download)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        with(holder as ScannedViewHolder) {
            setIsRecyclable(false)
            currentPath = paths[position]
            Glide.with(context).load(currentPath).into(thumbnail)
            val file = File(paths[position]).absoluteFile
            // The shown name is the last path segment, e.g. "/sdcard/DCIM/a.mp4" shows "a.mp4".
            nameText.text = file.name
            // The listener gets the position captured at bind time, which stays valid because this
            // holder is never rebound to another row.
            downloadButton.setOnClickListener(
                FileActionClickListener(
                    this@ScannedVideoAdapter, position
                )
            )
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.scanned_video_item, parent, false)
        return ScannedViewHolder(view)
    }

    /**
     * Because the pool is keyed by view type, no holder built for one position can be handed to
     * another.
     */
    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type.
        return position
    }
}
