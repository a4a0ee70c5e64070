/*
 * Runs the same scan, download and restored-list tests for the audio, video and image sections,
 * one Section row each, plus restore-button ad tests that run once. Each test gets an empty
 * storage folder and media store from freshStorage, writes files there and registers their paths
 * as media store rows. It then starts screens by class name and checks the files on disk, the
 * intents and the toasts. Section names screens relative to the app package, so the image scanned
 * screen sits outside the image subpackage.
 */
package com.brarofen.restoredata.codered

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarofen.restoredata.codered.audio.AudioMainActivity
import com.brarofen.restoredata.codered.audio.AudioMyRestoredActivity
import com.brarofen.restoredata.codered.image.ImageMainActivity
import com.unity3d.ads.UnityAds
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** One section's screens, media store table, folders, the file it lists, one it leaves out, and its MIME type. */
class Section(
    private val name: String, val main: String, val scanned: String, val restored: String, val table: String,
    val kept: String, val skipped: String, val backup: String, val restore: String, val type: String,
) {
    /**
     * The parameterized runner shows this name for each case through its {0} pattern.
     */
    override fun toString() = name
}

/**
 * Names are relative to the app package, so "audio.AudioMainActivity" loads the class in the audio
 * subpackage.
 */
@Suppress("UNCHECKED_CAST")
private fun activity(name: String) = Class.forName("com.brarofen.restoredata.codered.$name") as Class<Activity>

private fun Activity.list() = findViewById<RecyclerView>(R.id.recycler_view)

@RunWith(ParameterizedRobolectricTestRunner::class)
class SectionTest(private val section: Section) {
    private lateinit var storage: File

    @Before
    fun setUp() {
        storage = freshStorage()
    }

    // Sets up the activity, then runs the main looper 100 ms forward so posted start-up work has
    // run before the test looks at the screen.
    private fun start(name: String, intent: Intent? = null): Activity {
        val activity = Robolectric.buildActivity(activity(name), intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity
    }

    @Test
    fun scanBacksUpMediaAndDownloadRestoresAListedFile() {
        val media = File(storage, "DCIM").apply { mkdirs() }
        // 3000 bytes whose values cycle through all 256 byte values give the copy a body that a
        // byte-for-byte compare can check.
        val kept = File(media, section.kept).apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val skipped = File(media, section.skipped).apply { writeText("other") }
        // The media store lists both files under the section's table. The scan must back up both
        // files but list only the one of the section's own type.
        FakeMediaStore.rows[Uri.parse(section.table)] = listOf(kept.path, skipped.path)

        val main = start(section.main)
        main.findViewById<View>(R.id.scan).performClick()
        // The scan goes on in the background, so the test waits on the looper until the scan
        // starts the next screen.
        val opened = startedBy(main)
        assertEquals(activity(section.scanned).name, opened.component!!.className)
        assertArrayEquals(kept.readBytes(), File(storage, "${section.backup}/${section.kept}").readBytes())
        // The file of the other type is backed up as well; only its presence is checked.
        assertTrue(File(storage, "${section.backup}/${section.skipped}").exists())

        val list = start(section.scanned, opened).list()
        // Only the kept file is listed, so the list has exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.download).performClick()
        assertArrayEquals(kept.readBytes(), File(storage, "${section.restore}/${section.kept}").readBytes())
        // The download copies the backed-up bytes into the restore folder and toasts that folder's
        // path with a trailing slash.
        assertEquals("Saved file at directory $storage/${section.restore}/", ShadowToast.getTextOfLatestToast())

        // Deleting the backup makes the next download fail, and a failed copy must add no toast.
        File(storage, "${section.backup}/${section.kept}").delete()
        val toasts = ShadowToast.shownToastCount()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.download).performClick()
        assertEquals("a failed copy claims no save", toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun eachRowDownloadsItsOwnFileAfterTheListIsRebound() {
        // Two backups, the kept name and the same name with a leading 2, give two rows. Rebinding
        // row 0 then checks that each row's button restores the file its own row shows.
        for (name in listOf(section.kept, "2${section.kept}")) {
            File(storage, "${section.backup}/$name").apply { parentFile!!.mkdirs() }.writeText(name)
        }
        val list = start(section.scanned).list()
        list.adapter!!.notifyItemChanged(0, "rebind")
        shadowOf(Looper.getMainLooper()).idle()
        for (row in 0..1) {
            val item = list.findViewHolderForAdapterPosition(row)!!.itemView
            val name = item.findViewById<TextView>(R.id.nametxt).text.toString()
            item.findViewById<View>(R.id.download).performClick()
            // Each file's body is its own name, so matching text proves that the row's own file
            // was copied.
            assertEquals(name, File(storage, "${section.restore}/$name").readText())
        }
    }

    @Test
    fun restoredListShowsEmptyStateThenOpensRestoredFiles() {
        val main = start(section.main)
        main.findViewById<View>(R.id.restore).performClick()
        // No ad is ready, so restore starts the restored screen at once.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(activity(section.restored).name, opened.component!!.className)

        val empty = start(section.restored, opened)
        // With an empty restore folder, the empty image and text show and the list is hidden.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.empty).visibility)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.empty_txt).visibility)
        assertEquals(View.GONE, empty.list().visibility)

        File(storage, "${section.restore}/${section.kept}").writeText("restored")
        // The file of another type in the restore folder must not be listed.
        File(storage, "${section.restore}/${section.skipped}").writeText("other")
        val restored = start(section.restored, opened)
        assertEquals(View.GONE, restored.findViewById<View>(R.id.empty).visibility)
        assertEquals(1, restored.list().adapter!!.itemCount)
        restored.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.thumbnail).performClick()
        val view = shadowOf(restored).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The file opens through a content uri under the app's authority, with the section's MIME
        // pattern and read permission granted to the viewer.
        assertEquals("content://com.brarofen.restoredata.codered/external/${section.restore}/${section.kept}", view.data.toString())
        assertEquals(section.type, view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        restored.onBackPressed()
        // Back from the restored list returns to the section's main screen.
        assertEquals(activity(section.main).name, shadowOf(restored).nextStartedActivity.component!!.className)
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun sections() = listOf(
            Section(
                "audio", "audio.AudioMainActivity", "audio.AudioMyScannedActivity", "audio.AudioMyRestoredActivity",
                "content://media/external/audio/media", "song.mp3", "photo.jpg",
                ".backups_of_restore_audios", "restore_deleted_audios", "audio/*",
            ),
            Section(
                "video", "video.VideoMainActivity", "video.VideoMyScannedActivity", "video.VideoMyRestoredActivity",
                "content://media/external/video/media", "clip.mp4", "song.mp3",
                ".backups_of_restore_videos", "restore_deleted_videos", "video/*",
            ),
            Section(
                "image", "image.ImageMainActivity", "ImageMyScannedActivity", "image.ImageMyRestoredActivity",
                "content://media/external/images/media", "photo.jpg", "clip.mp4",
                ".backups_of_restore_images", "restore_deleted_images", "image/*",
            ),
        ).map { arrayOf<Any>(it) }
    }
}

@RunWith(RobolectricTestRunner::class)
class SectionAdTest {
    @Test
    fun restoreWithReadyAdOpensRestoredListWhenAdEnds() {
        freshStorage()
        val main = Robolectric.buildActivity(AudioMainActivity::class.java).setup().get()
        val placement = main.getString(R.string.INTERSTITIAL_ADS)
        // The ready flag is static, so it is cleared in finally even if the click throws, keeping
        // it out of later tests.
        UnityAds.setReady(placement, true)
        try {
            main.findViewById<View>(R.id.restore).performClick()
        } finally {
            UnityAds.setReady(placement, false)
        }
        // The ad's end opens the restored list exactly once; the second call finds nothing more.
        assertEquals(AudioMyRestoredActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** Taps [button] while an ad is ready and counts the screens that the ad's end opens. */
    private fun opensAfterAd(screen: Activity, button: Int): Int {
        val placement = screen.getString(R.string.INTERSTITIAL_ADS)
        UnityAds.setReady(placement, true)
        try {
            screen.findViewById<View>(button).performClick()
        } finally {
            UnityAds.setReady(placement, false)
        }
        // Drains every started intent, so the count covers all screens that this tap opened and
        // leaves none for the next call.
        return generateSequence { shadowOf(screen).nextStartedActivity }.count()
    }

    @Test
    fun closedScreenOpensNothingWhenALaterAdEnds() {
        freshStorage()
        val buttons = mapOf(MainActivity::class.java to R.id.audio, AudioMainActivity::class.java to R.id.restore,
            ImageMainActivity::class.java to R.id.restore)
        for ((screen, button) in buttons) {
            val open = Robolectric.buildActivity(screen).setup().get()
            val opened = opensAfterAd(open, button)
            // A second instance is built, tapped without an ad and destroyed. The open instance's
            // next ad must still open the same number of screens, so the destroyed instance must
            // add none.
            val closed = Robolectric.buildActivity(screen).setup()
            closed.get().findViewById<View>(button).performClick()
            // With no ad ready, the tap starts its screen at once.
            assertNotNull(shadowOf(closed.get()).nextStartedActivity)
            closed.pause().stop().destroy()
            assertEquals(screen.simpleName, opened, opensAfterAd(open, button))
        }
    }
}
