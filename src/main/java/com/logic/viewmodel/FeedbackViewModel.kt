/*
 * Sends feedback on the view model's coroutine scope and posts the outcome to one LiveData string,
 * which screens read through resultLiveData.
 */
package com.logic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.weather.data.repository.WeatherRepository
import com.weather.model.ApiResult
import com.weather.model.FeedbackRequest
import kotlinx.coroutines.launch

/**
 * Sends feedback; the result is the server's answer or the error's message.
 */
class FeedbackViewModel : ViewModel() {
    private val result = MutableLiveData<String>()

    fun resultLiveData(): LiveData<String> = result

    fun submitFeedback(request: FeedbackRequest) {
        viewModelScope.launch {
            // Each call makes a new repository; an error whose exception has no message posts
            // null.
            when (val answer = WeatherRepository().feedback(request)) {
                is ApiResult.Success -> result.value = answer.data
                is ApiResult.Error -> result.value = answer.exception.message
            }
        }
    }
}
