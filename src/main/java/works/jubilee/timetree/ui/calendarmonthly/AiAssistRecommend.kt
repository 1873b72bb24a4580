/*
 * Draws a full-width, rounded, bordered row that acts as a button, with a tinted icon followed by
 * one bold line of text. The text depends on the category: Moving gets its own string and every
 * other value gets a general one. The tint arrives as an Android color Int and is wrapped into a
 * Compose Color when drawn.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.R.drawable as Drawables
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory

/**
 * Parsed once, when the file loads, into an ARGB Int, so callers pass colors in the same Int form.
 */
private val defaultIconTintColor = android.graphics.Color.parseColor("#B38BDC")

@Composable
fun AiAssistRecommend(
    modifier: Modifier = Modifier,
    category: AiAssistCategory,
    iconTint: Int = defaultIconTintColor,
    onClick: () -> Unit = {},
) {
    AppTheme {
        // Border and clip share this shape, and clip comes before clickable, so the press ripple
        // stays inside the rounded outline.
        val shape = RoundedCornerShape(8.dp)
        // Because heightIn comes first, the intrinsic height is kept at 40dp or more. Padding
        // comes after clickable, so the padded area is also tappable.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .height(IntrinsicSize.Min)
                .border(0.33.dp, app.theme.AppTheme.colors.border, shape)
                .clip(shape)
                .clickable(role = Role.Button, onClick = onClick)
                .padding(horizontal = 10.dp),
        ) {
            // The icon is decorative and has no description, so the text alone carries the meaning
            // for accessibility.
            Icon(
                painter = painterResource(Drawables.ic_ai_assist),
                contentDescription = null,
                tint = Color(iconTint),
            )
            // Weight gives the text all width left after the icon, and maxLines keeps it to one
            // line.
            Text(
                when (category) {
                    AiAssistCategory.Moving -> stringResource(StringResources.event_related_info_ai_assist_suggest_from_daily_button)
                    else -> stringResource(StringResources.event_general_related_info_ai_assist_suggest_from_daily_button)
                },
                style = app.theme.AppTheme.typography.caption.asPrimary().run { copy(baselineShift = BaselineShift(0.15f)) },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
}

/**
 * Uses the default tint and the no-op click.
 */
@Preview
@Composable
fun AiAssistRecommendPreview() {
    AppTheme {
        AiAssistRecommend(category = AiAssistCategory.Moving)
    }
}
