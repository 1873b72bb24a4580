/*
 * Draws the end time button of the date section: a tappable time label that switches to its error
 * look when the end comes before the start, and hands taps to the caller.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Content shown inside the end time AnimatedVisibility of the date section
@Composable
private fun ColumnScope.dateSectionEndTimeAnimatedContent(
    endTime: String,
    isEndBeforeStartAt: Boolean,
    onEndTimeClick: () -> Unit
) {
    // The 52dp box is pinned to the column's end edge and centres the 46dp button inside it,
    // leaving 3dp above and below.
    Box(
        modifier = Modifier
            .height(52.dp)
            .align(Alignment.End),
        contentAlignment = Alignment.Center
    ) {
        // The 6dp vertical padding comes out of the 46dp height, leaving 34dp for the button's own
        // content.
        ActionButton(
            modifier = Modifier
                .height(46.dp)
                .fillMaxWidth()
                .padding(
                    vertical = 6.dp
                ),
            text = endTime,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            shape = RoundedCornerShape(6.dp),
            isError = isEndBeforeStartAt,
            onClick = onEndTimeClick
        )
    }
}
