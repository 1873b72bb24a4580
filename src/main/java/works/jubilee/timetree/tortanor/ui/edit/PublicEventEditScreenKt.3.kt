package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resources3.AppResources2
import app.resources4.AppResources3
import app.resources5.Styles
import app.theme.AppTextStyles
import app.theme.AppTheme
import app.unit.pxToDp
import designsystem.themedWith
import works.jubilee.timetree.core.compose.annotatedStringResource
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.ui.widget.MapAttachmentView
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel

/**
 * The whole column is the tap target. Fixed 52dp icon slots keep the text aligned with the
 * location row.
 */
@Composable
private fun LabelSection(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .height(52.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(AppResources2.ic_label2),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color
            )
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                fontWeight = FontWeight.Medium,
                style = AppTextStyles.asPrimary(AppTheme.typography.body1),
            )
            Icon(
                painter = painterResource(AppResources2.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = AppTheme.colors.iconTintSecondary
            )
        }
    }
}

/**
 * `color` tints only the leading icon. The title color depends on whether a name is set.
 */
@Composable
private fun LocationSection(
    modifier: Modifier = Modifier,
    model: LocationPredictionDomainModel? = null,
    color: Color,
    onNameSelected: (String) -> Unit,
    onClear: () -> Unit,
) {
    Column(
        modifier = modifier
            .clickable {
                // With no model, the caller gets an empty string rather than null.
                onNameSelected(model?.name ?: "")
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(AppResources2.ic_location),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color
            )
            // The placeholder resource is used only when name is null. An empty name gives an
            // empty title, shown in the secondary color.
            val title = model?.name?.asAnnotatedString()
                ?: annotatedStringResource(AppResources3.common_location)
            // This shadows the `color` parameter. The leading icon above still gets the caller's
            // tint, and everything below gets this text color, so keep that icon before this line.
            val color = when (model?.name.isNullOrEmpty()) {
                true -> AppTheme.colors.textSecondary
                false -> AppTheme.colors.textPrimary
            }
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                style = AppTheme.typography.body1.merge(
                    color = color,
                    fontWeight = FontWeight.Medium,
                ),
            )
            // The clear icon has its own clickable, so tapping it runs onClear rather than the
            // section's onNameSelected.
            if (!model?.name.isNullOrEmpty()) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(20.dp)
                        .clickable {
                            onClear()
                        },
                    tint = AppTheme.colors.iconTintSecondary,
                )
            }
        }
        // The map shows whenever a model exists, even if its name is empty.
        if (model != null) {
            // The factory builds the view only once. Update runs again on recomposition, so a new
            // model moves the same map view.
            AndroidView(
                factory = { context ->
                    MapAttachmentView(context.themedWith(Styles.Theme_App_Legacy, true))
                },
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.pxToDp(),
                        color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                update = {
                    it.setLocation(
                        model.name,
                        model.lat,
                        model.lon,
                    )
                },
            )
        }
    }
}
