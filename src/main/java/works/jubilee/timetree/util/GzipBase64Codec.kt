/*
 * Decodes URL-safe Base64 into gzip bytes and inflates them as UTF-8 text. decodeBase64URL handles
 * the Base64 step and passes the bytes to decompressGzip, which reads the whole stream into one
 * string and closes the reader afterwards.
 */
package works.jubilee.timetree.util

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.util.zip.GZIPInputStream
import java.util.zip.ZipException

class GzipBase64Codec {
    companion object {

        @JvmStatic
        @Throws(UnsupportedEncodingException::class, ZipException::class)
        fun decodeBase64URL(base64Text: String): String {
            val b = Base64.decode(base64Text.toByteArray(charset = Charsets.UTF_8), Base64.URL_SAFE)
            return b.decompressGzip()
        }

        private fun ByteArray.decompressGzip(): String {
            ByteArrayInputStream(this).let {
                return GZIPInputStream(it).reader(Charsets.UTF_8).buffered().use { reader ->
                    reader.readText()
                }
            }
        }

    }
}
