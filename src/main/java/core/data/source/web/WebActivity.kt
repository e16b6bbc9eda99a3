/*
 * Shows the url extra's page with JavaScript on, under the title extra; BaseActivity's onCreate
 * sets the layout before initView runs.
 */
package core.data.source.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

/**
 * A web page in the app: the extra url under the extra title.
 */
class WebActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.web_view).apply {
            // A plain WebViewClient keeps link taps inside this WebView.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // The url extra is required; without it the !! throws.
            loadUrl(intent.getStringExtra("url")!!)
        }
    }
}
