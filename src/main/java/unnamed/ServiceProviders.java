package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Manual service loading: builds the provider iterators directly instead of scanning service files.
 */
public final class ServiceProviders {

  /**
   * Provides the coroutine exception handlers; any construction failure becomes a ServiceConfigurationError.
   */
  public static Iterator loadExceptionHandlers() {
    try {
      // Each call constructs a new handler; the one-element list is fixed-size, so remove() on the
      // iterator throws.
      return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
    } catch (Throwable e) {
      // Keeps the original failure as the cause, matching the error type ServiceLoader callers
      // already expect.
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }

  /**
   * Provides the main dispatcher factories; any construction failure becomes a ServiceConfigurationError.
   */
  public static Iterator loadDispatcherFactories() {
    try {
      return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
    } catch (Throwable e) {
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }

}
