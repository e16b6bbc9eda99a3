// Stand-in for Anko's AnkoInternals (Anko is not served): starts the activity with the pairs as
// extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

object AnkoInternals {
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        ctx.startActivity(Intent(ctx, activity).putExtras(bundleOf(*params)))
}
