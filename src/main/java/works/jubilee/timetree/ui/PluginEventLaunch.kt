/*
 * Builds an initial event from a URI and opens the plugin event detail screen with it. A local
 * user is required: without one, the method returns false and shows nothing. The current time zone
 * from the provider is used to build the event. If no event can be built from the URI, a short
 * error toast is shown and the method returns false.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.navigation2.ActivityLauncher
import app.resources4.StringResources
import javax.inject.Provider
import org.joda.time.DateTimeZone
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.eventdetail.PluginEventDetailActivity
import works.jubilee.timetree.util.EventFactory

internal class PluginEventLaunch(
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val uri: Uri,
) : ActivityLauncher {
    override fun FragmentActivity.startActivity(): Boolean {
        val activity = this
        val localUser = localUserRepository.getUser()
        if (localUser == null) {
            return false
        }
        val tz = dateTimeZoneProvider.get()
        val event = EventFactory.createInitialEventFromURL(activity, uri, tz, localUser)
        return if (event != null) {
            // The calendar alias code is read separately from the same URI and passed along with
            // the event.
            val alias = EventFactory.getCalendarAliasCodeFromURL(activity, uri)
            val intent = PluginEventDetailActivity.createIntent(activity, event, alias)
            activity.startActivity(intent)
            true
        } else {
            Toast.makeText(activity, StringResources.error_plugin_invalid_params, Toast.LENGTH_SHORT).show()
            false
        }
    }
}
