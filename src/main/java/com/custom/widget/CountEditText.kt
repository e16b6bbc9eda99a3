/*
 * An AppCompatEditText built from XML attributes that adds no behaviour.
 */
package com.custom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class CountEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
