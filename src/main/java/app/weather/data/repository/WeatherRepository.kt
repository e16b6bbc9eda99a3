/*
 * Fetches weather data and submits feedback through a remote service, turning each ApiResponse
 * into an ApiResult. Public suspend methods hand off to private helpers run inside
 * ScopeHelper.runScope. The helpers build a new service from ServiceFactory(2) on every call, so
 * nothing is cached between requests.
 */
package app.weather.data.repository

import android.util.Log
import com.weather.model.ApiResult
import com.weather.model.FeedbackRequest
import com.weather.model.response.WeatherResponse
import com.base.net.ApiResponse
import java.io.IOException
import app.network.api.ServiceFactory
import app.util.helper.ScopeHelper
import app.util.helper.ToastUtils

/**
 * 天气数据仓库，封装天气相关远程操作，统一通过 ApiResult 返回结果。
 */
class WeatherRepository {
    /**
     * 获取天气信息。
     */
    suspend fun getWeatherInfo(headers: Map<String, Any>, body: Map<String, Any>): ApiResult<WeatherResponse?> {
        return ScopeHelper.runScope { getWeather(headers, body) }
    }

    /**
     * 提交反馈信息。
     */
    suspend fun feedback(bean: FeedbackRequest): ApiResult<String> {
        return ScopeHelper.runScope { requestFeedback(bean) }
    }

    /** 内部方法：获取天气信息. */
    private suspend fun getWeather(headers: Map<String, Any>, body: Map<String, Any>): ApiResult<WeatherResponse> {
        val response: ApiResponse<WeatherResponse> = ServiceFactory(2).create().getWeather(headers, body)
        Log.e("天气数据", "获取数据" + response.code)
        // Only code 200 counts as success; any other code, such as 404, becomes an Error.
        if (response.code == 200) {
            return ApiResult.Success(response.data)
        } else {
            // Weather failures also show the server message as a toast, which feedback failures do
            // not.
            ToastUtils.show(response.message)
            // The server message is appended directly after the fixed text.
            return ApiResult.Error(IOException("Failed to get weather" + response.message))
        }
    }

    /** 内部方法：请求反馈. */
    private suspend fun requestFeedback(bean: FeedbackRequest): ApiResult<String> {
        val response: ApiResponse<String> = ServiceFactory(2).create().feedback(bean)
        // Same 200 rule as the weather request, without logging or a toast.
        if (response.code == 200) {
            return ApiResult.Success(response.data)
        } else {
            return ApiResult.Error(IOException("Failed to get feedback" + response.message))
        }
    }

}
