/*
 * Declares the weather and feedback endpoints and builds a Retrofit client for them. getWeather
 * posts form fields with per-call headers, while feedback posts its request as a JSON body through
 * the Gson converter.
 */
package app.network.api

import com.appbase.core.ContextProvider
import com.base.net.ApiResponse
import com.weather.model.FeedbackRequest
import com.weather.model.response.WeatherResponse
import com.zj.bus.quarter.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Keeps Map<String, Any> free of wildcard types in the generated signatures, which Retrofit
 * rejects on parameters.
 */
@JvmSuppressWildcards
interface ApiService {
    @FormUrlEncoded
    @POST("weather")
    suspend fun getWeather(@HeaderMap headers: Map<String, Any>, @FieldMap body: Map<String, Any>): ApiResponse<WeatherResponse>

    @POST("feedback")
    suspend fun feedback(@Body bean: FeedbackRequest): ApiResponse<String>
}

/**
 * Builds the API of the server whose address is the setting api_base_url.
 */
class ServiceFactory(type: Int) {
    /**
     * A new Retrofit instance is built on each call. The base URL must end with a slash for the
     * relative paths to resolve.
     */
    fun create(): ApiService = Retrofit.Builder()
        .baseUrl(ContextProvider.getContext().getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
