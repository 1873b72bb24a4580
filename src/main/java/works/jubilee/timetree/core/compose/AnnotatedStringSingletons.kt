/*
 * Holds a composable warning text, built from a string resource, that shows a short message above
 * itself when a span tagged "terms" is tapped. fromHtmlToAnnotatedString turns the resource into
 * an annotated string. ClickableText's onClick maps the tap offset to an annotation and passes it
 * to handleClick. A remembered state holds the message, and whether it is empty decides if the
 * caption is drawn.
 */
package works.jubilee.timetree.core.compose

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import resources.R
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty

internal object AnnotatedStringSingletons {

    internal val termsWarningContent: @Composable () -> Unit = {
        val annotatedString = fromHtmlToAnnotatedString(
            stringResource(R.string.public_calendar_warning),
            Color.Red,
            { "terms" }, mapOf(Pair("terms", "https://www.sample.com"))
        )
        val linkMessage = remember { mutableStateOf("") }
        // Shows a message when a link to the terms is tapped
        val handleClick = { uri: Uri, tag: String, _: Int ->
            linkMessage.value = if (uri.host.orEmpty().startsWith("www.sample") || tag == "terms") {
                "Clicked on terms"
            } else ""
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The message stays empty until a tap reaches handleClick, so the caption is left out
            // before the first tap.
            if (linkMessage.value.isNotNullAndNotEmpty()) {
                Text(
                    text = linkMessage.value,
                    style = AppTheme.typography.caption.asSecondary(),
                )
            }
            // onClick is remembered per annotatedString, so the lambda is rebuilt only when the
            // text changes. It asks only for "terms"-tagged annotations covering the tapped offset
            // and uses the first one. Taps outside those spans do nothing, and any tap that
            // reaches handleClick passes its tag check.
            ClickableText(
                text = annotatedString,
                style = AppTheme.typography.body1.asPrimary(),
                onClick = remember(annotatedString) {
                    { offset ->
                        annotatedString.getStringAnnotations("terms", offset, offset)
                            .firstOrNull()?.let { annotation ->
                                handleClick(
                                    Uri.parse(annotation.item),
                                    annotation.tag,
                                    offset
                                )
                            }
                    }
                }
            )
        }
    }

}
