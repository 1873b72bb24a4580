/*
 * Shows a centred title above an illustration. Both come from resource IDs that default to the
 * premium promotion title and illustration, so callers can pass other text and art. Content is
 * stacked from the top and centred horizontally within the bounds set by the caller's modifier.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

/**
 * The annotations mark title as a string resource ID and illust as a drawable ID, so lint can flag
 * an ID of the wrong kind.
 */
@Composable
fun PremiumTopIllustContent(
    modifier: Modifier = Modifier,
    @StringRes title: Int = StringResources.premium_promotion_title,
    @DrawableRes illust: Int = DrawableIds.premium_promotion_illust,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The 40dp side padding narrows the width the title can use, so a long title wraps into
        // more centred lines instead of reaching the edges.
        Text(
            text = stringResource(id = title),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 40.dp, end = 40.dp),
        )
        // With no content description, accessibility services skip the image and announce only the
        // title.
        Image(
            modifier = Modifier.padding(top = 20.dp),
            painter = painterResource(id = illust),
            contentDescription = null,
        )
    }
}

/**
 * Preview of the default title and illustration inside the legacy theme.
 */
@Preview(showBackground = true)
@Composable
fun PremiumTopIllustContentPreview() {
    LegacyAppTheme(preview = true) {
        PremiumTopIllustContent()
    }
}
