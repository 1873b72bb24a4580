/*
 * Marker exception with no message or cause, told apart only by its type.
 */
package works.jubilee.timetree.premium.constant.throwable

class SubscriptionAcknowledgeException : Exception()
