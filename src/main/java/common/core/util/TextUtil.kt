/*
 * Counts both null and zero-length text as empty.
 */
package common.core.util

object TextUtil {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
