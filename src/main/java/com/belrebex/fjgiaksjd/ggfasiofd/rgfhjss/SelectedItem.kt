/*
 * Sends a special deduction through a Parcel: name, amount and the picked flag are written in this
 * order and CREATOR reads them back in the same order.
 */
package com.belrebex.fjgiaksjd.ggfasiofd.rgfhjss

import android.os.Parcel
import android.os.Parcelable

/**
 * A special deduction: its name, its monthly amount and whether it is picked.
 */
class SelectedItem(val name: String, val amount: Int, var selected: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(amount)
        // The flag goes as an int, and createFromParcel counts only 1 as picked.
        dest.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedItem> {
            override fun createFromParcel(source: Parcel) =
                SelectedItem(source.readString()!!, source.readInt(), source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<SelectedItem>(size)
        }
    }
}
