/*
 * Renders a titled, card-framed table that sets each premium feature against two plan columns. The
 * public content composable draws a bold title and then the private table 16dp below it. The table
 * reads PremiumFeatureItem.list inside a theme overlay, so the card, divider and accent colours
 * resolve against that overlay. It draws one header row, then a divider and a row for each item.
 * In every row only the title changes: the free column always shows the close icon on the accent
 * colour, and the paid column always shows the check icon.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.R.drawable as DrawableR
import works.jubilee.timetree.R.string as StringR
import works.jubilee.timetree.R.style as StyleR
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * The caller's modifier goes to the outer Column, and fontSize affects only the title. The table's
 * cells keep their own fixed 12sp text.
 */
@Composable
fun PremiumFeatureComparisonTableContent(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringR.premium_features_comparison_section_title),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        )

        // A fresh Modifier is used here, so the caller's modifier reaches the table only through
        // the enclosing Column's layout.
        PremiumFeatureComparisonTable(
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}

/**
 * Preview with the default 16sp title, wrapped in AppTheme so that the AppTheme.colors lookups in
 * the cells resolve.
 */
@Preview
@Composable
fun PremiumFeatureComparisonTableContentPreview() {
    AppTheme {
        PremiumFeatureComparisonTableContent()
    }
}

/**
 * The weight is expected to match the header column it sits under, so the icons line up with the
 * column names.
 */
@Composable
private fun RowScope.ImageTableCell(
    @DrawableRes resId: Int,
    weight: Float,
    color: Color = Color.Transparent
) {
    // Background is applied before padding, so the colour fills the whole 44dp cell. The icon is
    // drawn only in what the padding leaves: 44 − 2×17 = 10dp of height.
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = Modifier
            .height(44.dp)
            .background(color)
            .padding(17.dp)
            .weight(weight)
    )
}

/**
 * The weight comes from RowScope. Weights 0.6/0.2/0.2 add up to 1, so the feature column takes 60%
 * of the row and each plan column takes 20%. For a 300dp row that gives 180, 60 and 60dp.
 */
@Composable
private fun RowScope.TextTableCell(
    modifier: Modifier = Modifier,
    textRes: Int,
    weight: Float,
    textAlign: TextAlign = TextAlign.Start
) {
    // The caller's padding comes first, so the 24dp start inset is taken out of the weighted slot
    // rather than added to it. Per-cell vertical centering overrides the Row's Top alignment. Text
    // is limited to two lines within a 44dp maximum height.
    Text(
        modifier = modifier
            .heightIn(max = 44.dp)
            .align(Alignment.CenterVertically)
            .weight(weight),
        text = stringResource(textRes),
        color = AppTheme.colors.textPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textAlign = textAlign,
        maxLines = 2
    )
}

@Composable
private fun PremiumFeatureComparisonTable(
    modifier: Modifier = Modifier
) {
    val featureList = PremiumFeatureItem.list

    // Everything inside takes its colours from this overlay, including the background, border,
    // accent and text colours used by the cells.
    ThemedWith(StyleR.ThemeOverlay_Premium_Features_Table) {
        // With zero elevation, the 1dp border is the only thing that separates the 14dp-rounded
        // card from the page.
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(14.dp),
            backgroundColor = AppTheme.colors.background,
            border = BorderStroke(1.dp, AppTheme.colors.border),
            elevation = 0.dp,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header
                Row(
                    modifier = Modifier.height(44.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The header uses the same weights and the same 24dp start inset as the item
                    // rows, so each column name sits over its column.
                    TextTableCell(
                        modifier = Modifier.padding(start = 24.dp),
                        textRes = StringR.premium_features_comparison_table_column_name_feature,
                        weight = 0.6f,
                        textAlign = TextAlign.Start
                    )
                    TextTableCell(
                        textRes = StringR.premium_features_comparison_table_column_name_free,
                        weight = 0.2f,
                        textAlign = TextAlign.Center
                    )
                    TextTableCell(
                        textRes = StringR.premium_features_comparison_table_column_name_fee,
                        weight = 0.2f,
                        textAlign = TextAlign.Center
                    )
                }

                // Rows
                featureList.forEach { featureItem ->
                    Divider(
                        color = AppTheme.colors.border,
                        thickness = 1.dp,
                    )

                    // Item rows fill the card's width explicitly. Their height comes from the
                    // cells: 44dp for the icons, and at most 44dp for the text.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextTableCell(
                            modifier = Modifier.padding(start = 24.dp),
                            textRes = featureItem.title,
                            weight = 0.6f
                        )

                        // Only this cell gets a background, which tints the whole free column in
                        // the accent colour.
                        ImageTableCell(
                            resId = DrawableR.ic_close_fat,
                            weight = 0.2f,
                            color = AppTheme.colors.accent
                        )
                        // No colour is passed, so the default Transparent leaves the card
                        // background visible behind the check icon.
                        ImageTableCell(
                            resId = DrawableR.ic_check_fat,
                            weight = 0.2f
                        )
                    }
                }
            }
        }
    }
}
