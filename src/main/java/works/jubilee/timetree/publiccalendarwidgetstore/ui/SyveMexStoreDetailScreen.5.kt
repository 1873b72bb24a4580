package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.URLSpan
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import html.HtmlText
import syvemex.store.SyveMexStoreDetail
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton
import works.jubilee.timetree.data.syvemex.response.SaleStatus

@Composable
private fun InstallWidgetContent(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.layer1)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StrongEmphasisCallToActionButton(
            onClick = onClick,
            text = stringResource(StringResources.public_calendar_widget_store_install_widget_button),
            height = 44.dp,
        )
    }
}

@Composable
private fun SubscribeButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Passing button colours and no border makes this outlined button render as a filled one.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        border = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.accent,
            contentColor = Color.White,
        ),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp)
    ) {
        // Filling the width lets the centre alignment take effect across the whole button.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.W900,
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) { AppTheme.typography.subtitle1.asPrimary() },
        )
    }
}

@Composable
private fun Label(detail: SyveMexStoreDetail) {
    // Only on-sale items show the image update cycle.
    if (SaleStatus.isOnSale(detail.salesStatus)) {
        ImageUpdateCycleLabel(text = stringResource(detail.imageUpdateCycle.textResId))
    } else {
        NotOnSaleLabel()
    }
}

@Composable
private fun TermsAndPrivacyPolicyText(
    modifier: Modifier = Modifier,
    text: String,
    onUrlClick: (String) -> Unit
) {
    val spanned = HtmlText.fromHtml(text, 63)
    // Offsets from spanned are reused below unchanged; that works because the builder starts empty
    // and the text is appended at index 0.
    val annotatedString = buildAnnotatedString {
        // Only the plain text is copied here; HTML styling reaches the result only through the
        // spans re-added below.
        append(spanned)
        // Of all character spans, only URLSpan ranges are restyled and made clickable; any other
        // span is dropped.
        spanned
            .getSpans(0, spanned.length, CharacterStyle::class.java)
            .forEach {
                when (it) {
                    is URLSpan -> {
                        // Add bold and color style
                        addStyle(
                            SpanStyle(
                                fontWeight = FontWeight.Bold
                            ),
                            start = spanned.getSpanStart(it),
                            end = spanned.getSpanEnd(it)
                        )
                        addStyle(
                            SpanStyle(
                                color = AppTheme.colors.accent,
                            ),
                            start = spanned.getSpanStart(it),
                            end = spanned.getSpanEnd(it)
                        )
                        val url = it.url
                        // Keyed on onUrlClick so the listener is rebuilt only when the callback
                        // changes.
                        val linkInteractionListener = remember(onUrlClick) {
                            // Inside this lambda, it is the clicked annotation, not the span; only
                            // Url annotations are forwarded.
                            LinkInteractionListener { if (it is LinkAnnotation.Url) onUrlClick(it.url) }
                        }
                        // With a listener attached, the click goes to onUrlClick instead of the
                        // default URI handler.
                        addLink(
                            LinkAnnotation.Url(
                                url = url,
                                linkInteractionListener = linkInteractionListener,
                            ),
                            start = spanned.getSpanStart(it),
                            end = spanned.getSpanEnd(it)
                        )
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
    }

    Text(
        modifier = modifier.padding(horizontal = 28.dp),
        text = annotatedString,
        style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() }
            .merge(textAlign = TextAlign.Center),
    )
}

@Composable
private fun LinkifyText(
    modifier: Modifier = Modifier,
    builder: SpannableStringBuilder
) {
    val context = LocalContext.current
    // One TextView is kept per composition, so the view is not recreated on recomposition.
    val textView = remember { TextView(context) }
    // Update applies the builder when the view is first attached and again on later
    // recompositions.
    AndroidView(
        factory = { viewOf(textView, it) },
        modifier = modifier,
        update = { styleDescriptionText(builder, context, it) }
    )
}
