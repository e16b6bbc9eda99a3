package lib.arch.lifecycle.viewmodel.ext.owner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

object ViewModelFactory {
    /**
     * The owner's view model of that class, made by Koin.
     */
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> create(owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        ViewModelProvider(owner, getViewModelFactory({ ViewModelOwner.from(owner) }, clazz, qualifier, parameters,
            scope = GlobalContext.get().scopeRegistry.rootScope)).get(clazz.java)
}
