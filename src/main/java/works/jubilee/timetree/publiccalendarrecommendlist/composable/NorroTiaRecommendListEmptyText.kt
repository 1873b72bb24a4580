/*
 * Two composables for empty list states. NorroTiaRecommendListEmptyText centres a fixed Japanese
 * message in all available space, and NorroTiaTokubaiListEmptyScreen puts a TokubaiListItemHeader
 * above a centred 160 dp empty-state image.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

@Composable
fun NorroTiaRecommendListEmptyText() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "公開カレンダーが見つかりませんでした",
            style = with(AppTextStyles) { AppTheme.typography.subtitle1.asSecondary() },
        )
    }
}

@Composable
fun NorroTiaTokubaiListEmptyScreen() {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TokubaiListItemHeader(true)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                imageDrawerFromResource(DrawableIds.tokubai_calendar_list_empty_text),
                modifier = Modifier.width(160.dp)
            )
        }
    }
}
