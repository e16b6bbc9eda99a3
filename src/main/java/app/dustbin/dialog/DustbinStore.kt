/*
 * Keeps a JSON array of DustbinItem under one preference key. Each read of items parses a fresh
 * list, and addItem rewrites the whole array.
 */
package app.dustbin.dialog

import app.util.core.SpUtil
import com.google.gson.Gson

/**
 * The saved entries, kept in preferences across launches.
 */
object DustbinStore {
    val items: MutableList<DustbinItem>
        get() = Gson().fromJson(SpUtil.getString("dustbin_items") ?: "[]", Array<DustbinItem>::class.java).toMutableList()

    fun addItem(item: DustbinItem) {
        SpUtil.put("dustbin_items", Gson().toJson(items + item))
    }
}
