/*
 * Brings notification channels up to date through NotificationChannelSynchronizer whenever an
 * activity is created, as a singleton app lifecycle observer.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Bundle
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.application.notification.NotificationChannelSynchronizer
import works.jubilee.timetree.core.core.lazy

@Singleton
class NotificationChannelLifecycleCallbacks @Inject constructor(
    updateNotificationChannelCommandProvider: Provider<NotificationChannelSynchronizer>,
) : AppLifecycleObserver {
    private val updateNotificationChannelCommand by lazy(updateNotificationChannelCommandProvider)

    /**
     * execute runs on every call with no guard, so it repeats for each activity created.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        updateNotificationChannelCommand.execute()
    }
}
