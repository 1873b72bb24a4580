/*
 * A filter predicate that passes a subscription only when its shouldRegisterPurchaseToken returns
 * true.
 */
package works.jubilee.timetree.worker

import works.jubilee.timetree.domain.subscription.CurrentUserSubscription

internal object HasPendingTokenFilter : (CurrentUserSubscription) -> Boolean by { it.shouldRegisterPurchaseToken() }
