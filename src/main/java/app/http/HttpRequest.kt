/*
 * Value holding one HTTP request's URL, headers, body and content type.
 */
package app.http

data class HttpRequest(
    val id: String,
    val description: String,
    val url: String,
    val headers: Map<String, String>,
    val body: ByteArray,
    val contentType: String?,
)
