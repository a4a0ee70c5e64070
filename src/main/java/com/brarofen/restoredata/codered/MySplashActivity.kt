/*
 * Shows a splash layout and, after a 4-second delay, runs PermissionRequestRunnable. The result of
 * request code 200 decides what happens next. When both results are granted, MainActivity opens.
 * Otherwise a rationale dialog or a settings dialog appears, each handing its button's action to
 * DialogActionListener with a REQUEST, ALLOW or EXIT code. Back also asks before leaving.
 */
package com.brarofen.restoredata.codered

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import app.listeners.DialogActionListener
import app.listeners.DismissSplashDialogListener
import app.listeners.PermissionRequestRunnable
import androidx.appcompat.app.AppCompatActivity

class MySplashActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Handler() with no argument binds to the current thread's looper, which is the main
        // thread in onCreate, so the runnable runs on the UI thread.
        val handler = Handler()
        val runnable: Runnable = PermissionRequestRunnable(this)
        // The delay is 4000 ms, i.e. 4 seconds of splash before the runnable runs.
        handler.postDelayed(runnable, 4000)
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are ignored. So is an empty result array, which
        // Android delivers when the request is interrupted.
        if (requestCode == 200 && grantResults.size > 0) {
            // Both storage permissions must be granted to continue.
            val firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED
            val secondGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED
            if (!(firstGranted && secondGranted)) {
                // Below API 23 there is no runtime permission dialog, so a denial there shows
                // nothing and the splash simply stays.
                if (Build.VERSION.SDK_INT >= 23) {
                    // This returns true after a plain denial and false after "don't ask again".
                    // The first case asks again here; the second falls through to the settings
                    // dialog.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // The splash stays open under its dialog; Cancel closes the task.
                        val alertDialog =
                            AlertDialog.Builder(this@MySplashActivity)
                                .setMessage("You need to allow access to both the permissions")
                                .setPositiveButton(
                                    "OK",
                                    DialogActionListener(this, REQUEST)
                                )
                                .setNegativeButton("Cancel", DialogActionListener(this, EXIT))
                                .create()
                        alertDialog.show()
                        // Returning here keeps the settings dialog below from also being shown.
                        return
                    }
                    AlertDialog.Builder(this)
                        .setMessage("Turn on the permission from Setting>Epp>Enable permissions?")
                        .setPositiveButton("Ok", DialogActionListener(this, ALLOW))
                        .show()
                }
            } else {
                // The splash is not finished, so it stays on the back stack under MainActivity.
                startActivity(Intent(this@MySplashActivity, MainActivity::class.java))
            }
        }
    }

    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setMessage("Do you want to exit?")
            .setPositiveButton("Yes", DialogActionListener(this, EXIT))
            .setNegativeButton("No", DismissSplashDialogListener.instance)
            .show()
    }

    /**
     * The codes tell DialogActionListener which action a button should take.
     */
    companion object {
        const val REQUEST = 0
        const val ALLOW = 1
        const val EXIT = 2
    }
}
