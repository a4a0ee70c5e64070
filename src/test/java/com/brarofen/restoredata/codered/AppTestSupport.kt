package com.brarofen.restoredata.codered

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * The device's media store for the tests, served for the `media` authority: one row per file
 * listed for a table's uri, the DATA column holding its path and the others empty, as for an
 * untagged file at the top of storage.
 */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection)
        for (path in rows[uri].orEmpty()) {
            cursor.addRow(projection!!.map { if (it == MediaStore.MediaColumns.DATA) path else null })
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        val rows = mutableMapOf<Uri, List<String>>()
    }
}

/** Gives external storage one fixed, empty folder (the app keeps its paths for the whole run) and registers the media store. */
fun freshStorage(): File {
    val storage = File("target/external.storage").absoluteFile
    storage.deleteRecursively()
    storage.mkdirs()
    ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
    FakeMediaStore.rows.clear()
    Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    return storage
}

/** Runs the main looper until [activity] starts another activity, as a background task may do later. */
fun startedBy(activity: Activity): Intent {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).nextStartedActivity?.let { return it }
        check(System.currentTimeMillis() < deadline) { "${activity.javaClass.simpleName} started nothing" }
        Thread.sleep(10)
    }
}

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

fun AlertDialog.click(which: Int) {
    getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Back shows "Do you want to exit?": No only dismisses it, Yes closes the task. */
fun assertBackAsksBeforeExit(activity: Activity) {
    activity.onBackPressed()
    val stay = latestDialog()
    assertEquals("Do you want to exit?", stay.message())
    stay.click(DialogInterface.BUTTON_NEGATIVE)
    assertFalse(stay.isShowing)
    assertFalse(activity.isFinishing)

    activity.onBackPressed()
    latestDialog().click(DialogInterface.BUTTON_POSITIVE)
    assertTrue(activity.isFinishing)
}
