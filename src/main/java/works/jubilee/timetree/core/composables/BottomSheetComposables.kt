/*
 * Builds a bottom sheet container whose theme overlay comes from its variant, drawn as a surface
 * with rounded top corners over the theme's background color, with a handle stacked above caller
 * content in a centered column. Three previews render the sheet with a title under different theme
 * combinations.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Previews the app-wide Variant theme with the sheet's default Normal variant.
 */
@Composable
fun VariantPreview() {
    AppTheme(
        isPreview = true,
        themeVariant = ThemeVariant.Variant,
    ) {
        BottomSheet {
            BottomSheetTitle("title")
        }
    }
}

@Composable
fun NormalPreview() {
    AppTheme(
        isPreview = true,
        themeVariant = ThemeVariant.Normal,
    ) {
        BottomSheet {
            BottomSheetTitle("title")
        }
    }
}

/**
 * The app theme stays Normal while the sheet passes the Variant overlay, so only the sheet's own
 * overlay differs from NormalPreview.
 */
@Composable
fun Variant2Preview() {
    AppTheme(
        isPreview = true,
        themeVariant = ThemeVariant.Normal,
    ) {
        BottomSheet(theme = BottomSheetVariant.Variant) {
            BottomSheetTitle("title")
        }
    }
}

/**
 * 하단 시트 컨테이너.
 */
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    theme: BottomSheetVariant = BottomSheetVariant.Normal,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The surface and its background color are built inside the overlay block chosen by the
    // variant.
    ThemedWith(theme.themeOverlayResId, false) {
        // Only the top corners are rounded; the bottom corners stay square.
        Surface(
            modifier = modifier.clip(
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            ),
            color = LocalAppColors.current.materialColors.background,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The handle comes before content, so it always sits at the top of the column,
                // 6.dp below the sheet's edge.
                BottomSheetHandle()
                content()
            }
        }
    }
}
