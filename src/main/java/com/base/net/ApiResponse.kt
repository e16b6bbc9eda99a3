package com.base.net

/**
 * The server's answer: code 200 on success, with its data, or a message.
 */
class ApiResponse<T>(val code: Int, val data: T, val message: String?)
