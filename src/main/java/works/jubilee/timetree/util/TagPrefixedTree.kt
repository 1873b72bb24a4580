package works.jubilee.timetree.util

import timber.log.Timber

/**
 * This class is a tree for generating a common tag (like a root tag) to simplify log filtering.
 */
class TagPrefixedTree(private val logLevel: Int, private val defaultTag: String) : Timber.DebugTree() {

    /**
     * With logLevel Log.WARN, for example, DEBUG and INFO calls are dropped.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= logLevel
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // With defaultTag "App", tag "Net" logs as "App/Net" and a null tag as plain "App".
        super.log(priority, defaultTag + if (tag != null) "/$tag" else "", message, t)
    }
}
