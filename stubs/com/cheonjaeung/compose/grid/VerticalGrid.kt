// Stand-in for the Compose grid library (com.cheonjaeung.compose.grid, not served by the registry):
// the members that the code calls. VerticalGrid lays its children out row by row in a fixed number
// of equal columns; a row is as tall as its tallest cell, and the arrangements place the columns
// and rows (with their spacing) as in a Row and a Column.
package com.cheonjaeung.compose.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints

/** How the columns of a grid are sized. */
sealed class SimpleGridCells {
    /** [count] columns of equal width. */
    class Fixed(val count: Int) : SimpleGridCells() {
        init {
            require(count > 0) { "Fixed count should be larger than zero: $count" }
        }
    }
}

/** The receiver of a grid's content. */
interface VerticalGridScope

private object VerticalGridScopeInstance : VerticalGridScope

@Composable
fun VerticalGrid(
    columns: SimpleGridCells,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable VerticalGridScope.() -> Unit,
) {
    val count = when (columns) {
        is SimpleGridCells.Fixed -> columns.count
    }
    Layout(
        content = { VerticalGridScopeInstance.content() },
        modifier = modifier,
    ) { measurables, constraints ->
        check(constraints.hasBoundedWidth) {
            "VerticalGrid's width should be measurable, not an infinite."
        }
        val width = constraints.maxWidth
        val gap = horizontalArrangement.spacing.roundToPx()
        val cellWidth = ((width - gap * (count - 1)) / count).coerceAtLeast(0)
        val placeables = measurables.map {
            it.measure(Constraints(minWidth = cellWidth, maxWidth = cellWidth))
        }
        val rows = placeables.chunked(count)
        val rowHeights = rows.map { row -> row.maxOf { it.height } }.toIntArray()
        val rowGap = verticalArrangement.spacing.roundToPx()
        val contentHeight = rowHeights.sum() + rowGap * (rows.size - 1).coerceAtLeast(0)
        val height = contentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
        val rowTops = IntArray(rows.size)
        with(verticalArrangement) { arrange(height, rowHeights, rowTops) }
        val cellLefts = IntArray(count)
        with(horizontalArrangement) { arrange(width, IntArray(count) { cellWidth }, layoutDirection, cellLefts) }
        layout(width, height) {
            rows.forEachIndexed { row, cells ->
                cells.forEachIndexed { column, placeable -> placeable.place(cellLefts[column], rowTops[row]) }
            }
        }
    }
}
