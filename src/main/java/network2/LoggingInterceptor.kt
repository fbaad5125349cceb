/*
 * OkHttp interceptor that writes each exchange to VLog under the tag OkHttp: method, URL and
 * protocol, request headers and body, then status, elapsed milliseconds and response body. Nothing
 * is logged when logEnabled is false or the encoded path is in excludedPaths. Bodies are printed
 * only when their Content-Encoding is absent, identity or gzip, and when isPlainText judges their
 * first bytes to be text. Gzip response bodies are inflated from a copy, so the caller still
 * receives the original bytes.
 */
package network2

import app.common.VLog
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import java.io.EOFException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class LoggingInterceptor(logEnabled: Boolean) : Interceptor {

    /**
     * Mutable so RetrofitClient.enableLog can switch logging after the client is built.
     */
    var logEnabled = logEnabled

    companion object {
        private const val CONTENT_ENCODING = "Content-Encoding"
    }

    private val UTF8 = Charset.forName("UTF-8")

    /**
     * Matched against the URL's encoded path by exact equality, so a trailing slash or an extra
     * segment means the request is logged.
     */
    private val excludedPaths = listOf(
            "/login"

            , "/account/api/v1/cpp/acct/register/phone"
            , "/account/api/v1/cpp/acct/register/email"
            , "/account/api/v1/cpp/acct/resetPassword/phone"
            , "/account/api/v1/cpp/acct/resetPassword/email"
            , "/staticData/api/v1/cloud/mgr/getMqttServer"
            , "/account/api/v1/cpp/acct/identityCheck"
    )

    /**
     * True only for encodings that cannot be printed here, e.g. br or deflate; a missing header,
     * identity or gzip (case ignored) give false.
     */
    private fun isEncodedBody(headers: Headers): Boolean {
        val contentEncoding = headers[CONTENT_ENCODING] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Copied into a local once, so a concurrent enableLog call cannot change the decision
        // part-way through one request.
        val logEnabled = this.logEnabled
        val request = chain.request()
        if (!logEnabled) {
            return chain.proceed(request)
        }
        val url = request.url
        val path = url.encodedPath
        if (excludedPaths.contains(path)) {
            return chain.proceed(request)
        }
        val requestBody = request.body
        val hasRequestBody = requestBody != null
        val connection = chain.connection()
        val requestStartMessage =
                ("--> "
                        + request.method
                        + ' ' + url
                        + if (connection != null) " " + connection.protocol() else "")
        var bodySize: String? = null
        VLog.debug("OkHttp", requestStartMessage)
        val headers = request.headers
        for (i in 0 until headers.size) {
            val name = headers.name(i)
            // Content-Type and Content-Length are not logged.
            if (!"Content-Type".equals(name, ignoreCase = true)
                    && !"Content-Length".equals(name, ignoreCase = true)) {
                VLog.debug("OkHttp", name + ": " + headers.value(i))
            }
        }
        if (!hasRequestBody) {
            VLog.debug("OkHttp", "--> END ${request.method}")
        }
        else if (isEncodedBody(request.headers)) {
            VLog.debug("OkHttp", "--> END ${request.method} (encoded body omitted)")
        }
        else {
            // The body is written once into a memory buffer for logging; this write is separate
            // from the one made when the request is sent.
            val buffer = Buffer()
            requestBody!!.writeTo(buffer)
            var charset: Charset? = UTF8
            val contentType = requestBody.contentType()
            if (contentType != null) {
                // Uses the charset parameter of Content-Type and falls back to UTF-8 when there is
                // none.
                charset = contentType.charset(UTF8)
            }
            VLog.debug("OkHttp", "")
            if (isPlainText(buffer)) {
                VLog.debug("OkHttp", buffer.readString(charset!!))
                // OkHttp reports -1 for an unknown length, which then appears as "-1-byte body".
                bodySize = "${requestBody.contentLength()}-byte body"
                VLog.debug("OkHttp", "--> END ${request.method} ($bodySize)")
            }
            else {
                bodySize = "binary ${requestBody.contentLength()}-byte body omitted"
                VLog.debug("OkHttp", "--> END ${request.method} ($bodySize)")
            }
        }
        // Timing starts after the request has been logged, so tookMs covers only proceed.
        val requestStartNanos = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        }
        catch (e: Exception) {
            // The failure is logged and then rethrown so the caller still sees it.
            VLog.debug("OkHttp", "<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStartNanos)
        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        VLog.debug("OkHttp",
                "<-- ${response.code}${if (response.message.isEmpty()) "" else " " + response.message} ${response.request.url} (${tookMs}ms${""})")
        val responseHeaders = response.headers
        for (i in 0 until responseHeaders.size) {
        }
        var buffer: Buffer
        // promisesBody is false for HEAD requests and for statuses such as 204 or 304.
        if (!response.promisesBody()) {
            VLog.debug("OkHttp", "<-- END HTTP")
        }
        else if (isEncodedBody(response.headers)) {
            VLog.debug("OkHttp", "<-- END HTTP (encoded body omitted)")
        }
        else {
            val source = responseBody.source()
            // Asking for Long.MAX_VALUE bytes reads to the end of the body into source.buffer
            // while leaving those bytes unconsumed for the caller.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            buffer = source.buffer
            var gzippedLength: Long? = null
            if ("gzip".equals(responseHeaders[CONTENT_ENCODING], ignoreCase = true)) {
                gzippedLength = buffer.size
                // Inflates a clone, so the compressed bytes stay in the source for the caller;
                // e.g. 300 compressed bytes inflating to 1200 log "1200-byte, 300-gzipped-byte
                // body".
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }
            var charset: Charset? = UTF8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF8)
            }
            // A binary body ends logging early; the response itself is returned unchanged.
            if (!isPlainText(buffer)) {
                VLog.debug("OkHttp", "")
                VLog.debug("OkHttp", "<-- END HTTP (binary ${buffer.size}-byte body omitted)")
                return response
            }
            // contentLength comes from the response and may be -1 when unknown, so only a declared
            // length of zero suppresses the text.
            if (contentLength != 0L) {
                VLog.debug("OkHttp", "")
                // Reading a clone leaves the bytes in place, both for the size printed below and,
                // when not gzipped, for the caller reading the same source buffer.
                VLog.debug("OkHttp", buffer.clone().readString(charset!!))
            }
            if (gzippedLength != null) {
                VLog.debug("OkHttp",
                        "<-- END HTTP (${buffer.size}-byte, $gzippedLength-gzipped-byte body)")
            }
            else {
                VLog.debug("OkHttp",
                        "<-- END HTTP (${buffer.size}-byte body)")
            }
        }
        return response
    }

    /**
     * Samples at most the first 64 bytes and decodes up to 16 code points; any ISO control
     * character that is not whitespace, such as NUL, marks the buffer binary. An empty buffer
     * counts as text. A multibyte sequence cut at the 64-byte boundary throws EOFException and
     * yields false.
     */
    fun isPlainText(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i < 16 && !prefix.exhausted()) {
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            return true
        }
        catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }
}
