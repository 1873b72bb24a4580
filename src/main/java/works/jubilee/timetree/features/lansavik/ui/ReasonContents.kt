/*
 * Renders a full-width form section that asks for a reason, with a bold centered title above a
 * borderless, surface-colored text field limited to 500 characters. The text comes in through
 * reason and each edit goes out through onReasonValueChange, so the caller holds the text state.
 */
package works.jubilee.timetree.features.lansavik.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DimenResources
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.MaxLengthTextField

/**
 * A null reason is shown as an empty field. The placeholder comes from
 * ReasonContentsSingletons.`lambda-1`, and the field is at least 332 dp tall even when empty.
 */
@Composable
internal fun ReasonContents(
    reason: String?,
    onReasonValueChange: (String) -> Unit,
) {
    // Horizontal centering only affects the title, because the field already fills the width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The gap below the title comes from a dimension resource rather than a fixed dp value.
        Text(
            text = stringResource(StringResources.dependable_kpi_reason_message),
            modifier = Modifier.padding(bottom = dimensionResource(DimenResources.dependable_kpi_contents_title_bottom_space)),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        // Add a placeholder to the text field.
        MaxLengthTextField(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 332.dp),
            textStyle = TextStyle.Default.copy(fontSize = 14.sp),
            innerPlaceholderContent = ReasonContentsSingletons.`lambda-1`,
            value = reason ?: "",
            onValueChange = onReasonValueChange,
            colors =
                TextFieldDefaults.textFieldColors(
                    backgroundColor = AppTheme.colors.surface,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            maxLength = 500,
        )
    }
}
