/*
 * Accepts only priorities at or above logLevel, and forwards each message with its tag rewritten
 * to defaultTag, or to defaultTag/tag when a tag is given.
 */
package works.jubilee.timetree.util

import kotlin.enums.EnumEntriesList

class TaggedLogTree(
  private val logLevel: Int,
  private val defaultTag: String,
) : EnumEntriesList.a_3() {
  override fun f(tag: String?, priority: Int): Boolean = priority >= logLevel

  override fun g(priority: Int, tag: String?, message: String, t: Throwable?) {
    super.g(priority, defaultTag + (tag?.let { "/$it" } ?: ""), message, t)
  }
}
