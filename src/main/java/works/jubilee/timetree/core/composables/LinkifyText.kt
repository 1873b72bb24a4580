/*
 * Builds an annotated copy of the text in which every match of the platform's web-address pattern
 * is underlined and tagged with the matched text, then shows it as ClickableText. A tap looks up
 * the tag at the tapped character and sends its address to the composition's URI handler.
 */
package works.jubilee.timetree.core.composables

import android.util.Patterns
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

private const val URL_TAG = "URL"

/**
 * Text whose web addresses are underlined links; a tap on one opens it while [enableClick] is set.
 */
@Composable
fun LinkifyText(
    text: String,
    modifier: Modifier = Modifier,
    enableClick: Boolean = true,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    val uriHandler = LocalUriHandler.current
    // Keyed on text alone, so a change of style, color or enableClick reuses the same annotations.
    val annotated = remember(text) {
        buildAnnotatedString {
            append(text)
            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), matcher.start(), matcher.end())
                addStringAnnotation(URL_TAG, matcher.group(), matcher.start(), matcher.end())
            }
        }
    }
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = style.merge(TextStyle(color = color, fontWeight = fontWeight)),
        overflow = overflow,
        onClick = { offset ->
            if (enableClick) {
                // A zero-width range at the offset finds the link covering that character; a tap
                // outside every link finds none and does nothing.
                annotated.getStringAnnotations(URL_TAG, offset, offset).firstOrNull()?.let {
                    uriHandler.openUri(if (it.item.contains("://")) it.item else "https://${it.item}")
                }
            }
        },
    )
}
