/*
 * Shows an announcement page in a WebView inside a height-bounded dialog layout. A spinner covers
 * the page until it finishes loading, and an optional call-to-action button appears below it
 * afterwards. AnnouncementScreen wraps the page-finished callback so it sets its own loaded flag
 * before passing the event on to the caller. AndroidWebView builds the WebView through
 * createWebView, which connects AnnouncementWebViewClient to the caller's callbacks and starts the
 * load.
 */
package works.jubilee.timetree.features.announcement

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.DialogCloseButton
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.core.ui.display.setDarkMode
import works.jubilee.timetree.domain.announcement.AnnouncementDomainModel

@Composable
fun AndroidWebView(
    modifier: Modifier,
    onOverrideUrlLoading: (Uri) -> Unit,
    onPageFinished: () -> Unit,
    onReceivedError: () -> Unit,
    url: Uri
) {
    // The factory runs only when the view is first created, and there is no update block, so later
    // changes to url or to the callbacks do not reach the existing WebView.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            createWebView(
                uri = url,
                onOverrideUrlLoading = onOverrideUrlLoading,
                onPageFinished = onPageFinished,
                onReceivedError = onReceivedError,
                context = context
            )
        }
    )
}

private fun createWebView(
    uri: Uri,
    onOverrideUrlLoading: (Uri) -> Unit,
    onPageFinished: () -> Unit,
    onReceivedError: () -> Unit,
    context: Context,
): WebView {
    // The client is attached before loadUrl so that its callbacks already cover the first load,
    // and setDarkMode is also applied before any content is loaded.
    return WebView(context).apply {
        webViewClient = AnnouncementWebViewClient(
            onOverrideUrlLoading = onOverrideUrlLoading,
            onPageFinished = onPageFinished,
            onReceivedError = onReceivedError
        )
        setDarkMode()
        loadUrl(uri.toString())
    }
}

@Composable
fun AnnouncementScreen(
    uri: Uri,
    action: AnnouncementDomainModel.CallToAction? = null,
    onDialogCloseClick: () -> Unit = {},
    onWebPageFinished: () -> Unit = {},
    onCallToActionClicked: (Uri) -> Unit = {},
    onWebUrlOverride: (Uri) -> Unit = {},
    onWebViewError: () -> Unit = {}
) {
    // Starts false on first composition and is only ever set to true, inside the wrapped
    // onPageFinished callback; an error does not reset it, so the spinner stays up and the button
    // stays hidden until a finish callback arrives.
    var isPageLoaded by remember { mutableStateOf(false) }

    // WebViewのAspect Ratio調整用処理。
    // weight(1f)でWebViewを限られた領域の中で広げ、CTA位置はWebViewの下に追従する
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 428.dp, max = 600.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the WebView whatever height the Column has left after the
            // call-to-action button, so the button sits directly below the page inside the 428 to
            // 600 dp box.
            AndroidWebView(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp),
                onOverrideUrlLoading = onWebUrlOverride,
                onPageFinished = {
                    isPageLoaded = true
                    onWebPageFinished()
                },
                onReceivedError = { onWebViewError() },
                url = uri
            )
            // CallToActionはページの読み込み完了後に表示する。
            if (action != null && isPageLoaded) {
                // Shown only when both conditions hold, so a null action never renders a button,
                // even after the page has loaded.
                CallToActionContent(
                    onClick = onCallToActionClicked,
                    callToAction = action
                )
            }
        }
        // WebViewのローディング表示
        if (!isPageLoaded) {
            // Placed after the Column inside the Box, so it is drawn over the centre of the
            // WebView while loading.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
        // ダイアログを閉じるボタン
        DialogCloseButton(Modifier.align(Alignment.TopEnd), onDialogCloseClick)
    }
}

/**
 * Wraps the button so that a click reports the action's link, not anything coming from the button
 * itself, and the button fills the width of the padded box.
 */
@Composable
fun CallToActionContent(
    onClick: (Uri) -> Unit,
    callToAction: AnnouncementDomainModel.CallToAction
) {
    // CallToActionボタンの表示位置調整用処理。
    Box(
        modifier = Modifier
            .padding(CallToAction.Padding),
        contentAlignment = Alignment.TopStart
    ) {
        StrongEmphasisCallToActionButton(
            onClick = { onClick(callToAction.link) },
            text = callToAction.text,
            modifier = Modifier
                // 親のWidthに合わせる
                .fillMaxWidth(),
        )
    }
}
