/*
 * Renders a feature comparison section: a bold title above a bordered card table with a header row
 * and one row per PremiumFeature entry. The header and body rows split their width 0.6/0.2/0.2
 * through the RowScope weight helpers, so the columns line up. Colors come from
 * LocalLegacyAppColors, so callers must compose this inside a theme that provides it, as the
 * preview does with LegacyAppTheme.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

@Composable
fun PremiumFeatureComparisonTableContent(
    modifier: Modifier = Modifier,
    titleFontSize: TextUnit = 16.sp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = StringResources.premium_features_comparison_section_title),
            fontSize = titleFontSize,
            fontWeight = FontWeight.Bold,
        )
        // The 16dp top padding separates the table from the title, and titleFontSize affects only
        // the title.
        PremiumFeatureComparisonTable(
            modifier = Modifier.padding(top = 16.dp)
        )
    }

}

@Preview
@Composable
fun PremiumFeatureComparisonTableContentPreview() {
    LegacyAppTheme(preview = true) {
        PremiumFeatureComparisonTableContent()
    }
}

@Composable
private fun PremiumFeatureComparisonTable(
    modifier: Modifier = Modifier
) {
    // The enum's declaration order sets the row order. An enum with no entries leaves only the
    // header row.
    val featureList = PremiumFeature.entries

    // With zero elevation there is no shadow, so the 1dp surfaceLight border alone outlines the
    // card.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        border = BorderStroke(1.dp, LocalLegacyAppColors.current.surfaceLight),
        elevation = 0.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ヘッダー
            Row(
                modifier = Modifier.height(44.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The 24dp start padding matches the first cell of each body row, so the header
                // text lines up with the feature titles.
                TextTableCell(
                    modifier = Modifier.padding(start = 24.dp),
                    text = StringResources.premium_features_comparison_table_column_name_feature,
                    weight = 0.6f,
                    textAlign = TextAlign.Start
                )
                TextTableCell(
                    text = StringResources.premium_features_comparison_table_column_name_free,
                    weight = 0.2f,
                    textAlign = TextAlign.Center
                )
                TextTableCell(
                    text = StringResources.premium_features_comparison_table_column_name_fee,
                    weight = 0.2f,
                    textAlign = TextAlign.Center
                )
            }

            // リスト
            featureList
                .forEach { feature: PremiumFeature ->
                    Divider(
                        color = LocalLegacyAppColors.current.surfaceLight,
                        thickness = 1.dp
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TextTableCell(
                            modifier = Modifier.padding(start = 24.dp),
                            text = feature.title,
                            weight = 0.6f,
                        )
                        // The icons and backgrounds are the same for every row and do not depend
                        // on the feature: a close icon on the surfaceLightMiddle shade in the free
                        // column, and a check on a transparent background in the fee column.
                        ImageTableCell(
                            image = DrawableIds.ic_close_fat,
                            weight = 0.2f,
                            bgColor = LocalLegacyAppColors.current.surfaceLightMiddle
                        )
                        ImageTableCell(
                            image = DrawableIds.ic_check_fat,
                            weight = 0.2f,
                            bgColor = Color.Transparent
                        )
                    }
                }
        }
    }
}

/**
 * Takes a string resource id and resolves it during composition. It must be called inside a Row
 * because it uses RowScope align and weight.
 */
@Composable
private fun RowScope.TextTableCell(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    weight: Float,
    textAlign: TextAlign = TextAlign.Start
) {
    // The caller's modifier, such as start padding, is applied before the height cap and weight. A
    // height of at most 44dp plus two lines at most keeps long titles from growing the row, and
    // CenterVertically centers the text within the row.
    Text(
        text = stringResource(id = text),
        modifier = modifier
            .heightIn(max = 44.dp)
            .align(Alignment.CenterVertically)
            .weight(weight),
        color = LocalLegacyAppColors.current.textPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textAlign = textAlign,
        maxLines = 2,
    )
}

/**
 * Draws a decorative icon cell; the null contentDescription means accessibility services skip it.
 */
@Composable
private fun RowScope.ImageTableCell(
    @DrawableRes image: Int,
    weight: Float,
    bgColor: Color = Color.Transparent
) {
    // The background is applied before the 17dp padding, so the color fills the whole 44dp-high
    // cell while the padding shrinks only the drawn icon.
    Image(
        painter = painterResource(id = image),
        contentDescription = null,
        modifier = Modifier
            .height(44.dp)
            .background(bgColor)
            .padding(17.dp)
            .weight(weight),
    )
}
