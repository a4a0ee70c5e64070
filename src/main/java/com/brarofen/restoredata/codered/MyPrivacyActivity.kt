/*
 * Decides on launch whether to show the privacy screen. It reads the stored "policy" string.
 * Unless that string equals "policy", the accept and deny buttons are shown, each with a
 * PrivacyClickListener. Otherwise it goes straight to the splash screen.
 */
package com.brarofen.restoredata.codered

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import app.listeners.Prefs
import app.listeners.PrivacyClickListener
import androidx.appcompat.app.AppCompatActivity

class MyPrivacyActivity : AppCompatActivity() {
    lateinit var policyPreferences: Prefs
    private lateinit var acceptButton: Button
    private lateinit var denyButton: Button
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        policyPreferences = Prefs(this)
        val prefs = policyPreferences.prefs
        val privacyPolicy = prefs.getString("policy", "")
        // A missing key returns the "" default, which differs from "policy", so a first launch
        // always shows the privacy layout.
        if (privacyPolicy != "policy") {
            setContentView(R.layout.activity_privacy)
            acceptButton = findViewById(R.id.accept)
            denyButton = findViewById(R.id.deny)
            acceptButton.setOnClickListener(PrivacyClickListener(this, ACCEPT))
            denyButton.setOnClickListener(PrivacyClickListener(this, DENY))
        } else {
            // No layout is set on this path, and the activity is not finished, so it stays beneath
            // the splash.
            startActivity(Intent(this, MySplashActivity::class.java))
        }
    }

    /**
     * Passed to PrivacyClickListener so one listener class can tell the accept button from the
     * deny button.
     */
    companion object {
        const val ACCEPT = 0
        const val DENY = 1
    }
}
