// Part of the in-memory stand-in for the Firebase client (replaces the Cloud Storage download
// host): a small HTTP/1.1 server on 127.0.0.1 that serves the stored objects at their download
// URLs, and at their own path as the backend's getFileDownloadDetails hands them out (GET and
// HEAD, one byte range per request, token checked). It starts on the first
// downloadUrl. The port is the system property firebase.standin.storage.port when set and free,
// otherwise one the system picks; it stays the same for the life of the process.
package com.google.firebase.storage

import java.io.BufferedInputStream
import java.io.OutputStream
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.net.URLEncoder

internal object StorageServer {
    private const val PORT_PROPERTY = "firebase.standin.storage.port"
    private var socket: ServerSocket? = null

    /** The port, starting the server if it is not running yet. */
    @Synchronized
    fun port(): Int {
        socket?.let { return it.localPort }
        val loopback = InetAddress.getByName("127.0.0.1")
        val wanted = System.getProperty(PORT_PROPERTY)?.toIntOrNull() ?: 0
        val server = try {
            ServerSocket(wanted, 50, loopback)
        } catch (e: BindException) {
            if (wanted == 0) throw e
            ServerSocket().apply { bind(InetSocketAddress(loopback, 0)) }
        }
        socket = server
        daemon("firebase-storage-http") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { break }
                daemon("firebase-storage-http-client") { client.use { serve(it) } }
            }
        }
        return server.localPort
    }

    fun url(bucket: String, path: String, token: String): String =
        "http://127.0.0.1:${port()}/v0/b/$bucket/o/${URLEncoder.encode(path, "UTF-8").replace("+", "%20")}?alt=media&token=$token"

    /** http://127.0.0.1:<port>/<path>?token=<token>: the object at its own path. */
    fun objectUrl(path: String, token: String): String =
        "http://127.0.0.1:${port()}/${path.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }}?token=$token"

    private fun daemon(name: String, body: () -> Unit) = Thread(body, name).apply { isDaemon = true }.start()

    private fun serve(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val requestLine = readLine(input) ?: return
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: return
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        val out = client.getOutputStream()
        val parts = requestLine.split(' ')
        if (parts.size < 2) return respond(out, 400, "Bad Request")
        val method = parts[0]
        // Only reads are served here, and any other method gets 405. The real host also takes
        // uploads and deletes under these /v0/b/ paths.
        if (method != "GET" && method != "HEAD") return respond(out, 405, "Method Not Allowed")

        val target = parts[1]
        val rawPath = target.substringBefore('?')
        val query = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val match = Regex("^/v0/b/([^/]+)/o/([^/]+)$").find(rawPath)
        val storage = FirebaseStorage.instance
        val path = URLDecoder.decode((match?.groupValues?.get(2) ?: rawPath.removePrefix("/")).replace("+", "%2B"), "UTF-8")
        val stored = storage.find(path)
        if ((match != null && match.groupValues[1] != storage.bucket) || stored == null) return respond(out, 404, "Not Found")
        if (query["token"] != stored.token) return respond(out, 403, "Forbidden")

        val bytes = stored.bytes
        var start = 0L
        var end = bytes.size - 1L
        var status = 200
        headers["range"]?.let { range ->
            val m = Regex("^bytes=(\\d*)-(\\d*)$").find(range.trim()) ?: return@let
            val (from, to) = m.destructured
            when {
                from.isEmpty() && to.isNotEmpty() -> start = maxOf(0L, bytes.size - to.toLong())
                from.isNotEmpty() -> {
                    start = from.toLong()
                    if (to.isNotEmpty()) end = minOf(end, to.toLong())
                }
                else -> return@let
            }
            if (start >= bytes.size || start > end) {
                return respond(out, 416, "Range Not Satisfiable", listOf("Content-Range: bytes */${bytes.size}"))
            }
            status = 206
        }
        val length = if (bytes.isEmpty()) 0 else (end - start + 1).toInt()
        val extra = buildList {
            add("Content-Type: ${stored.metadata.contentType ?: "application/octet-stream"}")
            stored.metadata.cacheControl?.let { add("Cache-Control: $it") }
            add("Accept-Ranges: bytes")
            if (status == 206) add("Content-Range: bytes $start-$end/${bytes.size}")
        }
        writeHead(out, status, if (status == 206) "Partial Content" else "OK", length, extra)
        if (method == "GET" && length > 0) out.write(bytes, start.toInt(), length)
        out.flush()
    }

    private fun respond(out: OutputStream, status: Int, reason: String, extra: List<String> = emptyList()) {
        val body = "$status $reason\n".toByteArray()
        writeHead(out, status, reason, body.size, extra + "Content-Type: text/plain")
        out.write(body)
        out.flush()
    }

    private fun writeHead(out: OutputStream, status: Int, reason: String, length: Int, extra: List<String>) {
        val head = StringBuilder("HTTP/1.1 $status $reason\r\n")
        extra.forEach { head.append(it).append("\r\n") }
        // Every response closes its connection, so each download or range request opens a new
        // socket. The real download host keeps HTTP/1.1 connections open for further requests.
        head.append("Content-Length: $length\r\nConnection: close\r\n\r\n")
        out.write(head.toString().toByteArray(Charsets.ISO_8859_1))
    }

    private fun readLine(input: BufferedInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }
}
