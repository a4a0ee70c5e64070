/*
 * Lists file paths in rows inflated from scanned_video_item; binding loads each path through Glide
 * into the thumbnail, writes the file name, and puts a listener built from this adapter and the
 * position on the download icon rather than the thumbnail.
 */
package app.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brarofen.restoredata.codered.R
import app.listeners.FileActionClickListener
import java.io.File

class VideoAdapter(@JvmField val context: Context, @JvmField val paths: List<String>) :
    RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    var currentPath: String? = null

    override fun getItemCount(): Int {
        return paths.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Marked non-recyclable before filling, so the RecyclerView does not reuse this holder for
        // another row.
        holder.setIsRecyclable(false)
        // Replaced on each bind, so after scrolling it names whichever row was bound last.
        currentPath = paths[position]
        Glide.with(context).load(currentPath).into(holder.thumbnail)
        val file = File(paths[position]).absoluteFile
        holder.nameText.text = file.name
        holder.downloadButton.setOnClickListener(FileActionClickListener(this, position))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        var nameText: TextView = itemView.findViewById(R.id.nametxt)
        var downloadButton: ImageView = itemView.findViewById(R.id.download)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.scanned_video_item, parent, false)

        return ViewHolder(view)
    }

    /**
     * Returning the position gives every row a distinct view type, so pooled holders match only
     * their own position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
