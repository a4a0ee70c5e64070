/*
 * Tests the splash screen's storage permission flow. After its delay the splash asks for read and
 * write external storage with request code 200, and granting both opens the main menu. A denial
 * with a rationale shows an explaining dialog: its positive button asks again, and after a further
 * denial its negative button closes the screen. A denial without a rationale points to settings,
 * and its positive button closes the screen. Back asks before exit.
 */
package com.brarofen.restoredata.codered

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val splash = Robolectric.buildActivity(MySplashActivity::class.java).setup().get()

    /** Lets the 4 s splash run out and answers the permission request it makes. */
    private fun answer(vararg results: Int) {
        // No request exists at 3 s and one exists by 4 s, which pins the delay between those two
        // points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertNull(shadowOf(splash).lastRequestedPermission)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(200, request.requestCode)
        assertArrayEquals(storage, request.requestedPermissions)
        // The answer is delivered by hand with the same code and permissions.
        splash.onRequestPermissionsResult(200, storage, results)
    }

    @Test
    fun grantingBothOpensMainMenu() {
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun denialWithRationaleExplainsAndAsksAgain() {
        // The rationale flag is set for the read permission only, while the answer below denies
        // the write permission.
        shadowOf(splash.packageManager).setShouldShowRequestPermissionRationale(storage[0], true)
        answer(PERMISSION_GRANTED, PERMISSION_DENIED)
        val first = shadowOf(splash).lastRequestedPermission
        val dialog = latestDialog()
        assertEquals("You need to allow access to both the permissions", dialog.message())
        assertFalse(splash.isFinishing)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        val again = shadowOf(splash).lastRequestedPermission
        // A new request object proves a second request was made, and the set compare accepts the
        // permissions in any order.
        assertNotSame(first, again)
        assertEquals(200, again.requestCode)
        assertEquals(storage.toSet(), again.requestedPermissions.toSet())

        splash.onRequestPermissionsResult(200, storage, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        latestDialog().click(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun denialWithoutRationalePointsToSettingsAndOkCloses() {
        answer(PERMISSION_DENIED, PERMISSION_DENIED)
        val dialog = latestDialog()
        assertTrue(dialog.message().startsWith("Turn on the permission from Setting"))
        assertFalse(splash.isFinishing)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun backAsksBeforeExit() = assertBackAsksBeforeExit(splash)
}
