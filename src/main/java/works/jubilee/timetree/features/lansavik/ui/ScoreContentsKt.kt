/*
 * Shows a title and a two-column grid of selectable cards, one per LansaVikScore entry, for
 * choosing a score. ScoreContents keeps no state of its own: the caller supplies selectedScore and
 * gets each tap through onScoreSelected. The caller must store the chosen score and pass it back
 * so the grid recomposes with the new card marked. Each card is drawn by ScoreItem, which switches
 * its icon and radio mark on the isSelected flag it is given.
 */
package works.jubilee.timetree.features.lansavik.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.kpi.LansaVikScore
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.R
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.RadioButton
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Renders the screen in the app theme with no score selected and a callback that ignores taps, so
 * every card shows its default icon.
 */
@Composable
private fun ScoreContentsPreview() {
    AppTheme(isPreview = true) {
        ScoreContents(selectedScore = null as LansaVikScore?, onScoreSelected = { _: LansaVikScore -> })
    }
}

@Composable
fun ScoreContents(
    selectedScore: LansaVikScore?,
    onScoreSelected: (LansaVikScore) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bottom padding comes from a dimension resource rather than a fixed dp value, so the
        // gap under the title follows that resource.
        Text(
            text = stringResource(StringResources.dependable_kpi_score_message),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.dependable_kpi_contents_title_bottom_space))
        )

        // Fixed(2) makes each card half the width minus the 12dp gap. An odd number of entries
        // leaves the last card alone in its row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Cards follow the declaration order of LansaVikScore.entries, two per row; a
            // card is marked only when its score equals selectedScore, so null marks none.
            items(LansaVikScore.entries) { score ->
                ScoreItem(
                    isSelected = score == selectedScore,
                    score = score,
                    onClick = { onScoreSelected(score) }
                )
            }
        }
    }
}

/**
 * The whole card is a Button, so a tap anywhere on it calls onClick, and ScoreContents turns that
 * into onScoreSelected for this card's score.
 */
@Composable
private fun ScoreItem(
    isSelected: Boolean,
    score: LansaVikScore,
    onClick: () -> Unit
) {
    // Zero elevation and surface colours make the button look like a flat card. Zero content
    // padding leaves all inner spacing to the Column below.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        contentPadding = PaddingValues(0.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        ),
        colors = ButtonDefaults.buttonColors(
          backgroundColor = LocalAppColors.current.materialColors.surface,
          contentColor = LocalAppColors.current.materialColors.onSurface
        )
    ) {
        Column(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 24.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon resource changes with selection, and the label string is also used as the
            // image's content description.
            Image(
                painter = painterResource(id = if (isSelected) score.iconSelected else score.iconDefault),
                contentDescription = stringResource(id = score.label),
                modifier = Modifier.size(48.dp)
            )
            // The 60dp minimum height keeps shorter labels the same height, so the radio buttons
            // line up across a row. A label taller than that still grows its card.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .defaultMinSize(minHeight = 60.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = score.label),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // The radio button gets no click handler of its own, so it only shows isSelected, and
            // any change comes through the card's onClick.
            RadioButton(
                selected = isSelected,
                onClick = null,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
