package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.AppTextStyles
import apptheme.AppTheme
import density.pxToDp
import designsystem.themedWith
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.resources5.Styles
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView
import works.jubilee.timetree.db.Ogp

@Composable
private fun UrlSection(
    modifier: Modifier = Modifier,
    url: String?,
    ogp: Ogp? = null,
    tint: Color,
    onUrlChange: (String) -> Unit,
    onClear: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.height(52.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_link), contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = tint
            )

            BasicTextField(
                value = url ?: "",
                onValueChange = onUrlChange,
                modifier = modifier
                    .fillMaxWidth()
                    .weight(1f),
                textStyle = AppTheme.typography.body1.merge(AppTheme.typography.primary)
                    .copy(fontWeight = FontWeight.Medium),
                singleLine = true,
                decorationBox = {
                    if (url.isNullOrEmpty()) {
                        Text(
                            text = stringResource(StringResources.public_event_url_section_title),
                            fontWeight = FontWeight.Medium,
                            style = with(AppTextStyles) { AppTheme.typography.body1.asSecondary() }
                        )
                    }

                    it()
                }
            )

            // The clear icon appears only when there is text, and it calls onClear rather than
            // onUrlChange("").
            if (!url.isNullOrEmpty()) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(20.dp)
                        .clickable { onClear() },
                    tint = AppTheme.colors.iconTintSecondary
                )
            }
        }

        if (ogp != null) {
            // The view is built once by factory, so setOgp sits in update to rerun on each
            // recomposition and show the latest ogp.
            AndroidView(
                factory = {
                    OgpAttachmentView(it.themedWith(Styles.Theme_App_Legacy, true))
                },
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .border(
                        width = pxToDp(1), color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                update = {
                    it.setOgp(ogp)
                }
            )
        }
    }
}

@Composable
internal fun ActionButton(
    modifier: Modifier = Modifier,
    text: String?,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    shape: Shape = AppTheme.shapes.small,
    alert: Boolean = false,
    onClick: () -> Unit
) {
    ThemedWith(
        if (alert) Styles.ThemeOverlay_SectionActionButton_Alert else Styles.ThemeOverlay_SectionActionButton
    ) {
        // Colors are read inside ThemedWith so they come from the chosen overlay, not the caller's
        // theme.
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.textPrimary
        )

        FlatButton(
            modifier = modifier,
            text = text,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            shape = shape,
            colors = colors,
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 2.dp),
            onClick = onClick
        )
    }
}

// Adds one, but leaves 10 as it is.
private fun Int.incrementUnlessTen(): Int {
    // 9 becomes 10 and then stays there, but 11 becomes 12, so this is not a cap at 10.
    return this + if (this == 10) 0 else 1
}

@Composable
internal fun rememberPublishConfirmDialogState(): PublishConfirmDialogState {
    // remember keeps one state object across recompositions; a new one is created only when this
    // leaves and re-enters composition.
    return remember { PublishConfirmDialogState() }
}
