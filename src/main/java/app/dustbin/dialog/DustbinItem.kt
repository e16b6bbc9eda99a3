/*
 * Holds one saved entry: a numeric id and its text.
 */
package app.dustbin.dialog

class DustbinItem(var id: Int = 0, var content: String? = "")
