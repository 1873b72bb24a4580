/*
 * Builds a bottom sheet container and the wrappers that theme it. The sheet is a surface with
 * rounded top corners holding a centred column: a handle, the caller's content, then a bottom gap.
 * ThemedBottomSheet nests AppTheme, then BottomSheetThemedWith, then BottomSheet, so the sheet and
 * its content compose under both themes. BottomSheetThemedWith resolves a theme resource for the
 * chosen BottomSheetTheme through the current Context.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import designsystem.resolveAttribute
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent

@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.background,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The clip comes after the caller's modifier, so any padding or size the caller sets applies
    // outside the rounded shape.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
        color = color,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The handle comes first and a 16dp spacer comes last, so every sheet keeps the same
            // top grip and bottom gap around its content.
            BottomSheetHandle()
            content()
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun BottomSheetThemedWith(
    bottomSheetTheme: BottomSheetTheme = BottomSheetTheme.Variant,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The chosen variant's themeResId goes into the android.R.attr.theme lookup, and only the
    // resulting resourceId reaches ThemedWith.
    ThemedWith(
        themeRes = context.resolveAttribute(
            android.R.attr.theme,
            bottomSheetTheme.themeResId,
        ).resourceId,
    ) {
        content()
    }
}

@Composable
fun ThemedBottomSheet(
    modifier: Modifier = Modifier,
    themeVariant: ThemeVariant? = null,
    bottomSheetTheme: BottomSheetTheme = BottomSheetTheme.Variant,
    content: @Composable ColumnScope.() -> Unit,
) {
    AppTheme(
        themeVariant = themeVariant,
    ) {
        BottomSheetThemedWith(bottomSheetTheme = bottomSheetTheme) {
            // No color is passed, so the background default is read here, inside both theme
            // wrappers.
            BottomSheet(
                modifier = modifier,
                content = content,
            )
        }
    }
}

@Preview
@Composable
fun VariantPreview() {
    BottomSheetVariantAttributePropertiesPreview(BottomSheetTheme.Variant)
}

@Preview
@Composable
fun Variant2Preview() {
    BottomSheetVariantAttributePropertiesPreview(BottomSheetTheme.Variant2)
}

@Preview
@Composable
fun Variant3Preview() {
    BottomSheetVariantAttributePropertiesPreview(BottomSheetTheme.Variant3)
}

@Composable
private fun BottomSheetVariantAttributePropertiesPreview(bottomSheetTheme: BottomSheetTheme) {
    // The empty content lambda means each preview shows only the styled container for its variant.
    BottomSheetDialogContent(theme = bottomSheetTheme) {}
}
