/*
 * NoSuchElementException subtype with one fixed message, so callers can catch the missing "since"
 * data case on its own.
 */
package works.jubilee.timetree.constant.throwable

class NoSuchElementSinceException : NoSuchElementException("since data not exist")
