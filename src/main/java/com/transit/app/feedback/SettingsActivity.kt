package com.transit.app.feedback

import androidx.appcompat.app.AppCompatActivity

/**
 * TEMPORARY placeholder so BusHomeFragment compiles until issue 4 brings the real settings screen.
 */
class SettingsActivity : AppCompatActivity()
