/*
 * Wraps HttpURLConnection for three kinds of call: getJson parses a response body as one JSON
 * object, download streams a body into a file, and postJson sends JSON and discards the answer.
 * Each goes through request, which opens the connection and lets the caller set the method and
 * write the body. It then turns a status outside 2xx into HttpException before any body is read.
 */
package com.bravirex.sdk_components.core.network

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Thrown when the backend answers with a status other than 2xx. */
class HttpException(val code: Int, url: String) : IOException("HTTP $code from $url")

/** The SDK's HTTP client for its backend. Every call runs on the IO dispatcher and throws IOException. */
internal class BackendClient {

    suspend fun getJson(url: String): JSONObject = withContext(Dispatchers.IO) {
        JSONObject(request(url).inputStream.bufferedReader().use { it.readText() })
    }

    suspend fun download(url: String, file: File) = withContext(Dispatchers.IO) {
        request(url).inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    suspend fun postJson(url: String, body: JSONObject) = withContext(Dispatchers.IO) {
        request(url) {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toString().toByteArray()) }
        }.inputStream.close()
    }

    private fun request(url: String, send: HttpURLConnection.() -> Unit = {}): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        connection.send()
        // Reading responseCode sends the request, so send must already have set the method and
        // written the body. A 404 disconnects and throws HttpException(404, url).
        val code = connection.responseCode
        if (code !in 200..299) {
            connection.disconnect()
            throw HttpException(code, url)
        }
        return connection
    }

    private companion object {
        const val TIMEOUT_MILLIS = 30_000
    }
}
