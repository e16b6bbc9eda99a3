/*
 * Opens FeedbackActivity two ways from settings: plain for feedback, or with jubao_type 11 for a
 * report; the back icon closes the screen.
 */
package com.transit.app.feedback

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belrebex.fjgiaksjd.feedback.FeedbackActivity
import com.zj.bus.quarter.R

/**
 * Settings: the way to feedback (意见反馈) and to reports (投诉举报, jubao_type 11).
 */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_feedback).setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_report).setOnClickListener {
            // The two entries differ only by this extra; the feedback entry sends none.
            startActivity(Intent(this, FeedbackActivity::class.java).putExtra("jubao_type", 11))
        }
    }
}
