/*
 * Shows a bold title above a two-column grid with one selectable button per LansaVikScore entry.
 * ScoreContents builds the grid, and ScoreItem draws each button with an icon, a label and a radio
 * indicator. Which item looks selected comes only from the selectedScore argument. A tap calls
 * onScoreSelected with that entry, and the highlight moves only once the caller passes the new
 * value back in.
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
import androidx.compose.foundation.shape.RoundedCornerShape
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
import resources.AppResources
import app.theme.AppTheme
import lansavik.LansaVikScore
import works.jubilee.timetree.core.composables.RadioButton
import app.ui.dimen.Dimens

/**
 * No selection is stored here. A null selectedScore leaves every cell in its default look.
 */
@Composable
internal fun ScoreContents(selectedScore: LansaVikScore?, onScoreSelected: (LansaVikScore) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            modifier = Modifier.padding(bottom = dimensionResource(Dimens.dependable_kpi_contents_title_bottom_space)),
            text = stringResource(AppResources.dependable_kpi_score_message),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        LazyVerticalGrid(
            modifier = Modifier.fillMaxWidth(),
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Cells follow the declared order of the entries, two per row; for example, five
            // entries give three rows, and the last row holds one cell.
            items(LansaVikScore.entries) { item ->
                ScoreItem(
                    isSelected = item == selectedScore,
                    score = item,
                    onClick = { onScoreSelected.invoke(item) })
            }
        }
    }
}

@Composable
private fun ScoreItem(isSelected: Boolean, score: LansaVikScore, onClick: () -> Unit) {
    // Zero elevation and surface colours make the button look like a flat card. Zero content
    // padding leaves the inner Column's 24dp top and bottom padding as the only inset.
    Button(
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        ),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.surface, contentColor = AppTheme.colors.onSurface
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 24.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The drawable switches between iconSelected and iconDefault with the selection, and
            // the label string doubles as the image's content description.
            Image(
                painter = painterResource(
                    id = if (isSelected) score.iconSelected else score.iconDefault
                ), contentDescription = stringResource(score.label), modifier = Modifier.size(48.dp)
            )
            // The 60dp minimum height stops a short label from making its cell shorter than
            // neighbours whose labels wrap.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .defaultMinSize(minHeight = 60.dp), contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(score.label),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // This mirrors isSelected and is given onClick = null, while the enclosing Button
            // carries the click.
            RadioButton(selected = isSelected, onClick = null, modifier = Modifier.size(20.dp))
        }
    }
}
