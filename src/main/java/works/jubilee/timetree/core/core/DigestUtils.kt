/*
 * Hashes strings with MD5 or SHA-256 into lowercase hex; both entry points share one lock-guarded
 * routine that logs any failure and returns null.
 */
package works.jubilee.timetree.core.core

import timber.log.Timber
import java.security.MessageDigest
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object DigestUtils {
    private val lock: Lock = ReentrantLock()

    @JvmStatic
    fun md5(md5: String): String? {
        return digest("MD5", md5)
    }

    @JvmStatic
    fun sha256(sha: String): String? {
        return digest("SHA-256", sha)
    }

    private fun digest(algorithm: String, stringToDigest: String): String? {
        lock.withLock {
            return runCatching {
                // toByteArray encodes as UTF-8; each byte becomes two hex digits, so MD5 gives 32
                // characters and SHA-256 gives 64.
                val digest = MessageDigest.getInstance(algorithm).digest(stringToDigest.toByteArray())
                digest.joinToString(separator = "") { "%02x".format(it) }
            }.onFailure { e ->
                e.run(Timber.Forest::e)
            }.getOrNull()
        }
    }
}
