/*
 * Sends screen analytics as activities are created and logs retention when the first screen
 * launches. It is driven both by registration as activity lifecycle callbacks and by the
 * onAppFirstScreenLaunch fan-out. Both loggers come from providers and are only obtained on first
 * use, so constructing this singleton resolves neither.
 */
package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.ui.globalsetting.GlobalSettingActivity
import works.jubilee.timetree.ui.introsignin.IntroSignInActivity
import works.jubilee.timetree.util.RetentionLogger
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Logs screen events and retention on app lifecycle events.
 */
@Singleton
class TrackingLifecycleObserver @Inject constructor(
  trackingRetentionProvider: Provider<RetentionLogger>,
  eventLoggerProvider: Provider<EventLogger>
) : AppLifecycleListener {

  private val trackingRetention by lazy(trackingRetentionProvider)
  private val eventLogger by lazy(eventLoggerProvider)

  /**
   * Only the two listed activity types produce an event; any other activity is ignored without
   * logging.
   */
  private fun logScreenEvent(activity: Activity) {
    // log analytics for Screen
    when (activity) {
      is GlobalSettingActivity -> eventLogger.logEvent(AnalyticsEvent.GlobalSetting)
      is IntroSignInActivity -> eventLogger.logEvent(AnalyticsEvent.AccountLogin)
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = logScreenEvent(activity)
  override fun onAppFirstScreenLaunch(activity: Activity) = trackingRetention.log()
}
