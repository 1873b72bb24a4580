/*
 * Exposes the worker's doAfterCancellationProcess as a function object, by delegation, for use as
 * a doOnSuccess step.
 */
package works.jubilee.timetree.worker

import works.jubilee.timetree.domain.subscription.CurrentUserSubscription

internal class CancellationProcessReference(private val worker: SyncUserSubscriptionWorker)
    : (CurrentUserSubscription) -> Unit by worker::doAfterCancellationProcess
