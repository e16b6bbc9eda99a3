/*
 * On launch the Application sets up ContextProvider, then Koin with appModule, before any screen
 * asks for a view model.
 */
package com.zj.bus.quarter

import android.app.Application
import com.appbase.core.ContextProvider
import com.viewmodel.bus.BusViewModel
import com.logic.viewmodel.FeedbackViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The view models that screens get from Koin.
 */
val appModule = module {
    // Each screen asking Koin gets its own instance, tied to that screen's lifecycle.
    viewModel { BusViewModel() }
    viewModel { FeedbackViewModel() }
}

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ContextProvider.init(this)
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
