/*
 * Builds an eleven-step score picker for scores 0 to 10 and a submit button. ScoreRadioGroup keeps
 * its own selected score, seeded from selectedScore, and lays out one private RoundedButton per
 * score in two centered rows. A tap first updates that local state and then reports the score
 * through onSelect. SubmitButton passes enabled and onClick straight to the shared call-to-action
 * button.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import app.theme.AppTheme
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.app.composables.StrongEmphasisCallToActionButton

@Composable
fun ScoreRadioGroup(
    selectedScore: Int?,
    onSelect: (Int) -> Unit,
)
{
    // Because remember has no key, only the first selectedScore is used, and a later value from
    // the caller does not reset the highlight. A null score starts with no button highlighted.
    val selected = remember { mutableStateOf(selectedScore) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 1段目（0〜4）
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceEvenly, // 均等配置
            verticalAlignment = Alignment.Top
        ) {
            // The first row runs 0..4 inclusive, which is five buttons.
            for (i in 0..4) {
                // The local state is set before onSelect, so the tapped button is highlighted on
                // the next recomposition whatever the caller does with the score.
                RoundedButton(
                    text = i.toString(),
                    isSelected = selected.value == i,
                    onClick = {
                        selected.value = i
                        onSelect(i)
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // 2段目（5〜10）
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The second row runs 5..10 inclusive, which is six buttons, so this row is one button
            // wider than the first.
            for (i in 5..10) {
                RoundedButton(
                    text = i.toString(),
                    isSelected = selected.value == i,
                    onClick = {
                        selected.value = i
                        onSelect(i)
                    }
                )
            }
        }
    }
}

@Composable
fun SubmitButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The caller's modifier goes on this wrapping Column, not on the button, which always gets the
    // fixed 44 dp height and 12 dp rounded corners.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StrongEmphasisCallToActionButton(
            onClick = onClick,
            text = text,
            modifier = Modifier
                .height(44.dp)
                .clip(RoundedCornerShape(12.dp)),
            enabled = enabled,
        )
    }
}

@Composable
private fun RoundedButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // A 44 dp square with CircleShape draws as a circle. Zero content padding leaves the full
    // width for two-digit labels such as 10, and a null elevation drops the shadow.
    Button(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .size(44.dp), // 正方形サイズ
            contentPadding = PaddingValues(0.dp),
            shape = CircleShape,
            border = BorderStroke(1.dp, AppTheme.colors.border),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isSelected)
                    AppTheme.colors.accent
                else AppTheme.colors.background
            ),
            elevation = null
        ) {
            // Selected buttons show white text on the accent fill, and unselected ones show accent
            // text on the background color.
            Text(
                text = text,
                color = if (isSelected) Color.White else AppTheme.colors.accent,
                style = AppTheme.typography.body1,
                fontWeight = FontWeight.W700
            )
        }
}
