/*
 * Computes MD5 or SHA-256 digests as lowercase hex, either of a string's bytes or of a content
 * URI's stream; failures return null.
 */
package works.jubilee.timetree.core.core

import android.content.ContentResolver
import android.net.Uri
import timber.log.Timber
import java.security.MessageDigest
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object Hashes {
    private val lock: Lock = ReentrantLock()

    private fun digest(algorithm: String, stringToDigest: String): String? {
        // One shared lock serializes all string digests across threads.
        lock.withLock {
            val digest: ByteArray = runCatching {
                // Kotlin's toByteArray encodes as UTF-8, so equal text always gives equal digests.
                val input = stringToDigest.toByteArray()
                MessageDigest.getInstance(algorithm).digest(input)
            }.onFailure { Timber.e(it) }.getOrNull() ?: return null
            // Each byte gives two hex digits, e.g. 0x0a gives "0a", so a SHA-256 digest gives 64
            // characters.
            return digest.joinToString("") { "%02x".format(it) }
        }
    }

    @JvmStatic
    fun md5(md5: String): String? {
        return digest("MD5", md5)
    }

    @JvmStatic
    fun sha256(sha: String): String? {
        return digest("SHA-256", sha)
    }

    fun sha256(contentResolver: ContentResolver, uri: Uri): String? {
        return runCatching {
            val md = MessageDigest.getInstance("SHA-256")
            contentResolver.openInputStream(uri)?.use { input ->
                val buf = ByteArray(8 * 1024)
                var read: Int
                // Reads 8 KiB chunks until read returns -1, so the file is never loaded whole.
                while (input.read(buf).also { read = it } != -1) {
                    md.update(buf, 0, read)
                }
            }
            md.digest().joinToString("") { "%02x".format(it) }
        }.getOrNull()
    }
}
