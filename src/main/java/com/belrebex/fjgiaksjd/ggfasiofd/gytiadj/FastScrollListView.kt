package com.belrebex.fjgiaksjd.ggfasiofd.gytiadj

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView with the fast-scroll thumb on, indexed by its adapter's sections.
 */
class FastScrollListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    init {
        isFastScrollEnabled = true
    }
}
