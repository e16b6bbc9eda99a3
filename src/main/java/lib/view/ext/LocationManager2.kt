package lib.view.ext

import android.widget.TextView

object LocationManager2 {
    /**
     * Sets the button's text colour.
     */
    fun locationClient(view: TextView, color: Int) = view.setTextColor(color)
}
