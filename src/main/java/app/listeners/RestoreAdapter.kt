/*
 * Shows one row per file path: rows are inflated from restore_item, and each bound row gets a
 * Glide-loaded thumbnail, the file's name and a click listener built from this adapter and the row
 * position.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brarofen.restoredata.codered.R
import java.io.File

class RestoreAdapter(@JvmField val context: Context, @JvmField val paths: List<String>) :
    RecyclerView.Adapter<RestoreAdapter.ViewHolder>() {

    /**
     * Overwritten on every bind, so it holds the path of the most recently bound row, not of a
     * clicked one.
     */
    var currentPath: String? = null

    override fun getItemCount(): Int {
        return paths.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        currentPath = paths[position]
        Glide.with(context).load(currentPath).into(holder.thumbnail)
        // Only the last path segment is shown, so "dir/a.jpg" displays as "a.jpg".
        val file = File(paths[position]).absoluteFile
        holder.fileName.text = file.name

        holder.thumbnail.setOnClickListener(FileActionClickListener(this, position))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        var fileName: TextView = itemView.findViewById(R.id.filename)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.restore_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each position gets its own view type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
