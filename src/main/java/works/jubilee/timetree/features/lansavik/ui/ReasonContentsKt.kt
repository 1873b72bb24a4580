/*
 * Shows a centered title and a large text field where the user writes a reason. The caller owns
 * the text: it passes the current value in as `reason` and gets each edit back through
 * `onReasonValueChange`. A preview renders the screen inside the app theme with no reason set.
 */
package works.jubilee.timetree.features.lansavik.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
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
import works.jubilee.timetree.R.dimen as DimensionResourceIds
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.MaxLengthTextField

/**
 * Holds no state of its own: a null `reason` is shown as an empty field. The field only changes on
 * screen once the caller stores the value it receives through `onReasonValueChange` and passes it
 * back in as `reason`.
 */
@Composable
fun ReasonContents(
    reason: String?,
    onReasonValueChange: (String) -> Unit
) {
    // Fills the width and centers its children horizontally, so the title sits in the middle above
    // the full-width field.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Bold, centered heading, with a resource-defined gap below it that separates it from the
        // text field.
        Text(
            text = stringResource(StringResources.dependable_kpi_reason_message),
            modifier = Modifier.padding(
                bottom = dimensionResource(DimensionResourceIds.dependable_kpi_contents_title_bottom_space)
            ),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Free-text answer, limited to 500 characters
        MaxLengthTextField(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 332.dp),
            textStyle = TextStyle.Default.copy(fontSize = 14.sp),
            placeholder = ReasonContentsSingletons.`lambda-1`,
            value = reason ?: "",
            onValueChange = onReasonValueChange,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = LocalAppColors.current.materialColors.surface,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            maxLength = 500
        )
    }
}

/**
 * Passing null exercises the empty-string fallback, and the no-op callback means typing in the
 * preview leaves the field unchanged.
 */
@Composable
private fun ReasonContentsPreview() {
    AppTheme(isPreview = true) {
        Surface {
            ReasonContents(reason = null, onReasonValueChange = {})
        }
    }
}
