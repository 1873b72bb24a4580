// Stand-in for the Compose grid library (com.cheonjaeung.compose.grid, not served by the registry):
// the members that the code calls. VerticalGrid lays its children out row by row in a fixed number
// of equal columns (a cell given a span takes that many columns, or moves to the next row when the
// row has fewer left); a row is as tall as its tallest cell, and the arrangements place the columns
// and rows (with their spacing) as in a Row and a Column.
package com.cheonjaeung.compose.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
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
interface VerticalGridScope {
    /** The cell takes [span] columns (at most the grid's column count). */
    fun Modifier.span(span: () -> Int): Modifier = this.then(GridSpan(span()))
}

private class GridSpan(val span: Int) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@GridSpan
}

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
        // Each row holds the cells with the column each starts at.
        val rows = mutableListOf<MutableList<Pair<androidx.compose.ui.layout.Placeable, Int>>>()
        var column = count
        measurables.forEach {
            val span = ((it.parentData as? GridSpan)?.span ?: 1).coerceIn(1, count)
            if (column + span > count) {
                rows.add(mutableListOf())
                column = 0
            }
            val spanWidth = cellWidth * span + gap * (span - 1)
            rows.last().add(it.measure(Constraints(minWidth = spanWidth, maxWidth = spanWidth)) to column)
            column += span
        }
        val rowHeights = rows.map { row -> row.maxOf { it.first.height } }.toIntArray()
        val rowGap = verticalArrangement.spacing.roundToPx()
        val contentHeight = rowHeights.sum() + rowGap * (rows.size - 1).coerceAtLeast(0)
        val height = contentHeight.coerceIn(constraints.minHeight, constraints.maxHeight)
        val rowTops = IntArray(rows.size)
        with(verticalArrangement) { arrange(height, rowHeights, rowTops) }
        val cellLefts = IntArray(count)
        with(horizontalArrangement) { arrange(width, IntArray(count) { cellWidth }, layoutDirection, cellLefts) }
        layout(width, height) {
            rows.forEachIndexed { row, cells ->
                cells.forEach { (placeable, column) -> placeable.place(cellLefts[column], rowTops[row]) }
            }
        }
    }
}
