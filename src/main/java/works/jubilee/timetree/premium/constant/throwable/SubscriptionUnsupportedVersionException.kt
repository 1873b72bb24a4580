package works.jubilee.timetree.premium.constant.throwable

/**
 * サブスクリプションに非対応のバージョンで使用されたことを表す
 */
class SubscriptionUnsupportedVersionException : Exception()
