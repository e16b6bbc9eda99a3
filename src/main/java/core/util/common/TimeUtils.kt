/*
 * Formats the current moment as yyyy-MM-dd HH:mm text under Locale.CHINA.
 */
package core.util.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    fun currentDateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
}
