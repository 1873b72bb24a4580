/*
 * Boolean helpers over subscription and platform values read from the response layer.
 */
package app.subscription

import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatform
import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatformStatus
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus

/**
 * Both branches list values without an else, so a new status must be placed here before this
 * compiles. Grace-period and on-hold statuses still count as subscribed.
 */
fun SubscriptionStatus.isSubscribed(): Boolean = when (this) {
    SubscriptionStatus.InReview, SubscriptionStatus.Subscribed, SubscriptionStatus.InGracePeriod, SubscriptionStatus.OnHold -> true
    SubscriptionStatus.Revoked, SubscriptionStatus.Expired, SubscriptionStatus.Paused, SubscriptionStatus.Undefined -> false
}

/**
 * A subset of the true cases of isSubscribed.
 */
fun SubscriptionStatus.isInPaymentProblemPeriod(): Boolean = when (this) {
    SubscriptionStatus.InGracePeriod, SubscriptionStatus.OnHold -> true
    else -> false
}

fun SubscriptionPlatform.isPlatformAppStore(): Boolean = this == SubscriptionPlatform.AppStore

fun SubscriptionPlatformStatus.isExpired(): Boolean = this == SubscriptionPlatformStatus.Expired
