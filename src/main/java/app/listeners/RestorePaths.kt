package app.listeners

import android.os.Environment

/**
 * Both paths are built once, on first access, and end with a slash.
 */
object RestorePaths {
    // Hidden backup directory for images on external storage
    val backupsDir =
        "${Environment.getExternalStorageDirectory().absolutePath}/.backups_of_restore_images/"

    // Directory for restored deleted images on external storage
    @JvmField
    val deletedDir =
        "${Environment.getExternalStorageDirectory().absolutePath}/restore_deleted_images/"
}
