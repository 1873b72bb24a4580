/*
 * WebViewClient that re-injects jsCode after every finished page and takes over every navigation.
 * A URI the helper marks as a public event is resolved in a coroutine to a calendar id and an
 * event id, then opened through native navigation. Any other link goes to Custom Tabs, and an
 * exception on that path loads the URL in the WebView instead.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AnalyticsEvent
import entrypoint.PublicCalendarEntryPoint
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

internal class NorroTiaWebViewClient(
    private val webView: WebView,
    private val entryPoint: PublicCalendarEntryPoint?,
    private val scope: CoroutineScope,
    private val context: Context,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // Each new document starts without window.pubcal, so the script must run after every page
        // load. It targets the held webView, not the view parameter.
        webView.evaluateJavascript(jsCode, null)
    }

    // Public event links open in the app; any other link goes to Custom Tabs.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // When request is null this yields the string "null", not a null value.
        val url = request?.url.toString()
        try {
            val uri = Uri.parse(url)
            if (entryPoint?.norroTiaDiscoveryUriHelper()?.isPublicEventURI(uri) == true) {
                scope.launch {
                    handleNorroTiaUri(uri)
                }
                return true
            }
            // With a null entry point nothing opens, yet the method still returns true, so the
            // WebView does not navigate either.
            entryPoint?.norroTiaDiscoveryUriHelper()?.launchChromeCustomTabs(context, url)
        } catch (e: Exception) {
            // If parsing or the helper throws, the WebView loads the URL itself as the fallback.
            webView.loadUrl(url)
        }
        return true
    }

    private suspend fun handleNorroTiaUri(uri: Uri) {
        // The public calendar id is the third path segment from the end.
        val norroTiaId = try {
            // Example: for the path /x/cal123/y/ev9 the segments are [x, cal123, y, ev9], size 4,
            // index 1 gives cal123, and lastOrNull below gives ev9. With fewer than three segments
            // the index throws, becomes null and ends in IllegalArgumentException inside the
            // coroutine.
            uri.pathSegments[uri.pathSegments.size - 3]
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled.
            throw e
        } catch (e: Exception) {
            null
        } ?: throw IllegalArgumentException("Invalid URL")

        val entryPoint = entryPoint ?: return
        // The lookup result supplies the calendar id. A missing lookup or a null result ends the
        // method without navigating.
        val cyraNix = entryPoint.cyraNix?.execute(norroTiaId) ?: return
        val calendarId = cyraNix.id
        val eventId = uri.pathSegments.lastOrNull() ?: throw IllegalArgumentException("Invalid URL")

        val publicEventInitDate = try {
            // An ISO yyyy-MM-dd date becomes epoch milliseconds at the start of that day in the
            // device's zone. A missing or unparsable value gives 0L.
            uri.getQueryParameter("date")?.let {
                LocalDate.parse(it)
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli()
            } ?: 0L
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            0L
        }

        entryPoint.tortaNorNavigation()
            .openTortaNor(
                context = context,
                cyraNixId = calendarId,
                tortaNorId = eventId,
                recurrenceStartAt = publicEventInitDate,
                referer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Url,
            )
    }
}
