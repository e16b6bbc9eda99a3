package core.data.source.web

import android.content.Context
import android.content.Intent

object WebHelper {
    /**
     * Opens url in the app's web page screen under title.
     */
    fun openUrl(context: Context, url: String, title: String, type: Int) {
        context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
