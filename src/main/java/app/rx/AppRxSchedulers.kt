/*
 * Bundles the RxJava schedulers used for each kind of work.
 */
package app.rx

import io.reactivex.Scheduler

data class AppRxSchedulers(
    val computation: Scheduler,
    val database: Scheduler,
    val disk: Scheduler,
    val network: Scheduler,
    val main: Scheduler,
)
