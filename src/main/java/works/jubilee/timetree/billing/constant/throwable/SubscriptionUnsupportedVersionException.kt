/*
 * Another bare exception type, told apart from others only by its class.
 */
package works.jubilee.timetree.billing.constant.throwable

class SubscriptionUnsupportedVersionException : Exception()
