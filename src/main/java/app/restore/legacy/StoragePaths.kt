/*
 * Builds two directory paths under the external storage root, each ending in a slash so a file
 * name can be appended directly.
 */
package app.restore.legacy

import android.os.Environment

object StoragePaths {
    val backupsDirectory = (Environment.getExternalStorageDirectory().absolutePath + "/"
            + ".backups_of_restore_videos" + "/")
    @JvmField
    val deletedVideosDirectory = (Environment.getExternalStorageDirectory().absolutePath + "/"
            + "restore_deleted_videos" + "/")
}
