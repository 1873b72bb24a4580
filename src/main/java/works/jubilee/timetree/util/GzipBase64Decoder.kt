/*
 * Decodes URL-safe Base64 text that wraps gzip data: the text's bytes are Base64-decoded, then
 * inflated through a gzip stream and read back as UTF-8 text.
 */
package works.jubilee.timetree.util

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.util.zip.GZIPInputStream
import java.util.zip.ZipException

/**
 * Base64 + Gzip decoder.
 */
class GzipBase64Decoder {
  companion object {
    /**
     * Decode base64 gzip to text.
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class, ZipException::class)
    fun decodeBase64URL(base64Text: String): String {
      val source = base64Text.toByteArray()
      return decompressToText(Base64.decode(source, Base64.URL_SAFE))
    }

    private fun decompressToText(content: ByteArray): String {
      // use closes the buffered reader and the gzip stream under it; input that is not gzip data
      // makes the gzip stream throw ZipException.
      return InputStreamReader(GZIPInputStream(content.inputStream()), Charsets.UTF_8)
          .buffered()
          .use {
            it.readText()
          }
    }
  }
}
