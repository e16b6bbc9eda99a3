package com.appbase.core

import android.content.Context

/**
 * The application context, set by the Application before any screen runs.
 */
object ContextProvider {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getContext(): Context = context
}
