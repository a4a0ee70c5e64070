package app.video

import android.os.Environment

/**
 * Both directories are fixed when the object is first accessed and end with a slash.
 */
object VideoPaths {
    /**
     * Hidden backup directory for audio files on external storage.
     */
    val backupsDir =
        "${Environment.getExternalStorageDirectory().absolutePath}/.backups_of_restore_audios/"

    /**
     * Directory for restored deleted audio files on external storage.
     */
    @JvmField
    val deletedDir =
        "${Environment.getExternalStorageDirectory().absolutePath}/restore_deleted_audios/"
}
