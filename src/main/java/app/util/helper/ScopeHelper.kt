package app.util.helper

import com.weather.model.ApiResult

object ScopeHelper {
    /**
     * Runs the request; a thrown exception becomes ApiResult.Error.
     */
    suspend fun <T> runScope(block: suspend () -> ApiResult<T>): ApiResult<T> =
        try {
            block()
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
}
