/*
 * A plain exception type with no message, cause or fields.
 */
package works.jubilee.timetree.constant.throwable

class SubscriptionUnsupportedVersionException : Exception()
