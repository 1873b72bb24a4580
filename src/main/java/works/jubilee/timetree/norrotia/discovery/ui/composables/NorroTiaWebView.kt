/*
 * Composable that shows the page at uri in a full-size WebView. It resolves a Hilt entry point
 * once per composition, and in preview, without an activity, or when the lookup throws, that entry
 * point is null. When the entry point resolved, the WebView gets a NorroTiaWebBridge under the
 * name the injected jsCode calls. It also gets a NorroTiaWebViewClient, which takes over link
 * handling and re-injects jsCode. The bridge receives an activity-result launcher, and a
 * successful result carrying an event shows a snackbar whose action opens that event's detail.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.IntentCompat
import dagger.hilt.android.EntryPointAccessors
import entrypoint.PublicCalendarEntryPoint
import timber.log.Timber
import works.jubilee.timetree.core.ui.display.SnackbarFactory
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.contentView
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.core.ui.display.setDarkMode
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaWebBridge

// Defines window.pubcal in the page and forwards its calls to the JavaScript interface.
internal val jsCode = """
        window.pubcal = {
            share: function(norroTiaId, publicEventId, date) {
                window.NorroTiaJavaScriptInterface.jsShare(norroTiaId, publicEventId, date);
            },
            copyEvent: function(norroTiaId, publicEventId, date) {
                window.NorroTiaJavaScriptInterface.jsCopyEvent(norroTiaId, publicEventId, date);
            },
            followCalendar: function(norroTiaId) {
                return new Promise(function(resolve, reject) {
                    window.__resolveFollowCalendar = resolve;
                    window.__rejectFollowCalendar = reject;
                    window.NorroTiaJavaScriptInterface.jsFollowCalendar(norroTiaId);
                });
            },
            isFollowing: function(norroTiaId) {
                return window.NorroTiaJavaScriptInterface.jsIsFollowing(norroTiaId);
            }
        };
    """

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun NorroTiaWebView(
    modifier: Modifier = Modifier,
    uri: Uri,
) {
    val context = LocalContext.current
    val composeCoroutineScope = rememberCoroutineScope()

    val activity = LocalActivity.current
    val isPreview = LocalInspectionMode.current

    // remember has no keys, so the lookup runs only on first composition. A null result makes the
    // bridge and in-app link handling drop out below instead of crashing the preview.
    val entryPoint = remember {
        if (isPreview || activity == null) {
            null
        } else {
            runCatching {
                EntryPointAccessors.fromActivity(activity, PublicCalendarEntryPoint::class.java)
            }.getOrElse {
                Timber.e(it)
                null
            }
        }
    }

    // The callback acts only on RESULT_OK with non-null data that holds an OvenEvent under
    // "oven_event". Any other result is ignored silently.
    val webShareResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            if (data != null) {
                val ovenEvent = IntentCompat.getParcelableExtra(data, "oven_event", OvenEvent::class.java)
                if (ovenEvent != null) {
                    // The snackbar is anchored to the content view of the window of the activity
                    // behind context, not to this composable.
                    val root = context.requireActivityContext<Activity>().window.contentView
                    val msgId =
                        works.jubilee.timetree.copy.resources4.R.string.copy_public_event_to_shared_event_done
                    val spannableString =
                        SpannableString(context.getString(works.jubilee.timetree.copy.resources4.R.string.common_show))
                    // The underline spans the whole action label, from 0 to its length.
                    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
                    val snackbar = SnackbarFactory.createSnackbar(
                        SnackbarLayout.Custom.create(context),
                        root,
                        msgId,
                        0,
                        spannableString,
                    ) {
                        // The action does nothing when the entry point is null.
                        entryPoint?.tortaNorNavigation()?.openEventDetail(context, ovenEvent)
                    }
                    snackbar.duration = 5000
                    snackbar.show()
                }
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // factory builds and configures the WebView once. update runs whenever it is invoked with
        // the current uri and loads that uri again.
        AndroidView(factory = { c ->
            WebView(c).apply {
                // In inspection mode JavaScript stays off and the user agent is left as is.
                if (!isPreview) {
                    settings.javaScriptEnabled = true
                    // The suffix is appended to the default user agent, so the original string is
                    // kept.
                    settings.userAgentString = settings.userAgentString + " ExampleApp"
                }
                this.webChromeClient = WebChromeClient()
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The interface must be registered before loadUrl below, because WebView exposes
                // added interfaces only to pages loaded afterwards. Without it, the window.pubcal
                // functions from jsCode would call a missing object.
                if (entryPoint != null) {
                    addJavascriptInterface(
                        NorroTiaWebBridge(
                            activity = c.requireActivityContext() as AppCompatActivity,
                            webView = this,
                            publicEventCreateActivityResultLauncher = webShareResultLauncher,
                            entryPoint = entryPoint,
                        ),
                        "NorroTiaJavaScriptInterface"
                    )
                }
                // The client gets the composition's coroutine scope, so work it launches for
                // public-event links is cancelled when this composable leaves the composition.
                this.webViewClient = NorroTiaWebViewClient(
                    this,
                    entryPoint,
                    composeCoroutineScope,
                    c,
                )
                setDarkMode()
                loadUrl(uri.toString())
            }
        }, update = { webView ->
            webView.loadUrl(uri.toString())
        })
    }
}
