/*
 * A bare exception type with no message, cause or extra fields.
 */
package works.jubilee.timetree.billing.constant.throwable

class SubscriptionAcknowledgeException : Exception()
