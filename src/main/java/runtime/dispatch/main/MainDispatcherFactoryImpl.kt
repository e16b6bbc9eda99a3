package runtime.dispatch.main

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Gives Dispatchers.Main: the dispatcher of Android's main looper.
 */
@OptIn(InternalCoroutinesApi::class)
class MainDispatcherFactoryImpl : MainDispatcherFactory {
    override val loadPriority: Int = Int.MAX_VALUE / 2

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
        Handler(Looper.getMainLooper()).asCoroutineDispatcher("Main")
}
