/*
 * Exposes methods that page JavaScript in the WebView can call to follow a calendar, check whether
 * one is followed, copy a public event into the editor, or share it. The init block keeps a cached
 * list of followed calendar ids up to date, and jsIsFollowing answers from that cache without
 * waiting. The other calls start coroutines on the activity's lifecycle scope and fetch data
 * through the entry point. They then either answer the page by running window callbacks or open
 * native screens. Lookups that return null end the coroutine without telling the page.
 */
package works.jubilee.timetree.norrotia.discovery.ui

import androidx.activity.result.ActivityResultLauncher as Launcher
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent.NorroTiaFollowOk.Referer
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import app.res.DimenResources as DimenRes
import com.google.android.material.snackbar.Snackbar
import designsystem.compatColor
import entrypoint.PublicCalendarEntryPoint
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.coroutines.collectLatestWhen
import works.jubilee.timetree.core.ui.display.bottomMargin
import works.jubilee.timetree.core.ui.display.contentView
import works.jubilee.timetree.core.ui.display.horizontalMargin
import works.jubilee.timetree.share.ShareByQrCodeParams

internal class NorroTiaWebBridge(
    private val activity: AppCompatActivity,
    private val webView: WebView,
    private val publicEventCreateActivityResultLauncher: Launcher<Intent>,
    private val entryPoint: PublicCalendarEntryPoint,
) {
    /**
     * JavaScript-bridge methods run on a WebView background thread while this list is written from
     * the lifecycle scope, so reads must see the latest reference; the list is always replaced,
     * never mutated.
     */
    @Volatile
    private var followingCyraNixIdsList: List<Long> = emptyList()

    init {
        // Each emitted calendar list is reduced to its ids, e.g. calendars with ids 3 and 9 become
        // [3, 9], which replaces the whole cache.
        activity.lifecycleScope.launch {
            entryPoint
                .flowSubscribingOfficialCalendars()
                .invoke()
                .map { discoveryCyraNixDomainModelList ->
                    discoveryCyraNixDomainModelList.map { discoveryCyraNixDomainModel ->
                        discoveryCyraNixDomainModel.id
                    }
                }
                .collectLatestWhen(
                    activity,
                    whenStateAtLeast = Lifecycle.State.STARTED,
                ) { cyraNixIdList ->
                    followingCyraNixIdsList = cyraNixIdList
                }
        }
    }

    @JavascriptInterface
    fun jsFollowCalendar(norroTiaId: String) {
        // The page learns the outcome only through window.__resolveFollowCalendar or
        // window.__rejectFollowCalendar, since this method returns nothing.
        activity.lifecycleScope.launch {
            try {
                entryPoint
                    .followCyraNix()
                    .invoke(norroTiaId.toLong(), Referer.Activity)
            } catch (exception: Exception) {
                // Cancellation, for example when the activity is destroyed, is rethrown so the
                // coroutine stops instead of being reported to the page as a failed follow.
                if (exception is CancellationException) {
                    throw exception
                } else {
                    webView.evaluateJavascript("window.__rejectFollowCalendar();", null)
                    return@launch
                }
            }
            // Reached only after the follow call returned normally, so the confirmation and the
            // resolve callback never follow a failure.
            Snackbar
                .make(
                    activity.window.contentView,
                    activity.getString(StringResources.pubcal_follow_done),
                    Snackbar.LENGTH_SHORT,
                )
                .apply {
                    // Overrides the LENGTH_SHORT passed to make with 5000 milliseconds.
                    duration = 5000
                    this.setTextColor(activity.compatColor(ColorRes.text_white))
                    view.bottomMargin(activity.resources.getDimension(DimenRes.space_16dp))
                    view.horizontalMargin(activity.resources.getDimension(DimenRes.space_16dp))
                }
                .show()
            webView.evaluateJavascript("window.__resolveFollowCalendar();", null)
        }
    }

    /**
     * Answers from the cached snapshot, so it returns false until the first emission has been
     * collected.
     */
    @JavascriptInterface
    fun jsIsFollowing(norroTiaId: Long): Boolean =
        followingCyraNixIdsList.contains(norroTiaId)

    @JavascriptInterface
    fun jsCopyEvent(
        norroTiaId: Long,
        publicEventId: String,
        date: String,
    ) {
        activity.lifecycleScope.launch {
            // If the calendar is not found, the coroutine ends and nothing is opened.
            val cyraNixDomainModel =
                entryPoint
                    .cyraNix
                    .execute(norroTiaId) ?: return@launch
            // The event lookup needs the calendar's isManager flag, so the calendar must be
            // fetched first.
            val tortaNorDomainModel =
                entryPoint
                    .tortaNor
                    .execute(
                        cyraNixId = norroTiaId,
                        tortaNorId = publicEventId,
                        isManager = cyraNixDomainModel.isManager,
                    ) ?: return@launch
            val intent =
                entryPoint
                    .tortaNorNavigation()
                    .createShareEventEditIntent(
                        context = activity,
                        tortaNorDomainModel = tortaNorDomainModel,
                    )
            // The editor's result goes to whatever callback this launcher was registered with.
            publicEventCreateActivityResultLauncher.launch(intent)
        }
    }

    @JavascriptInterface
    fun jsShare(
        norroTiaId: Long,
        publicEventId: String,
        date: String,
    ) {
        activity.lifecycleScope.launch {
            // Uses the same two-step lookup as jsCopyEvent and stops silently if either step
            // returns null.
            val cyraNixDomainModel =
                entryPoint
                    .cyraNix
                    .execute(norroTiaId) ?: return@launch
            val tortaNorDomainModel =
                entryPoint
                    .tortaNor
                    .execute(
                        cyraNixId = norroTiaId,
                        tortaNorId = publicEventId,
                        isManager = cyraNixDomainModel.isManager,
                    ) ?: return@launch
            // The share dialog takes the calendar name and URL, the event title as subject, and a
            // message built from both.
            entryPoint
                .shareDialogHelper()
                .showDialog(
                    activity = activity,
                    calendarName = cyraNixDomainModel.name,
                    subject = tortaNorDomainModel.title,
                    message =
                        entryPoint
                            .tortaNorHelper()
                            .getShareMessage(cyraNixDomainModel.name, tortaNorDomainModel),
                    inviteUrl = cyraNixDomainModel.url,
                    ShareByQrCodeParams.PublicEvent,
                )
        }
    }
}
