/*
 * Adapts a SubcomposeMeasureScope into the ItemMeasureScope used to measure lazy grid items.
 * measure(index, constraints) looks up the item's key and content type from the provider and
 * subcomposes the factory's content under that key. It then measures every resulting child.
 * Results are cached per index for the lifetime of the instance, and density, unit conversions and
 * layout() are delegated to the wrapped scope.
 */
package app.lazygrid

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit

class SubcomposeItemMeasurer(
    private val itemContentFactory: ItemContentFactory,
    private val subcomposeMeasureScope: SubcomposeMeasureScope
) : ItemMeasureScope, MeasureScope {

    override val density: Float
        get() = subcomposeMeasureScope.density
    override val fontScale: Float
        get() = subcomposeMeasureScope.fontScale
    override val layoutDirection: LayoutDirection
        get() = subcomposeMeasureScope.layoutDirection
    override val isLookingAhead: Boolean
        get() = subcomposeMeasureScope.isLookingAhead

    /**
     * The provider is fetched once, at construction, and reused for every measured index.
     */
    private val itemProvider = itemContentFactory.itemProvider()
    /**
     * Keyed by index alone, so a second measure call for the same index returns the first
     * placeables even when its constraints differ.
     */
    private val measuredItemsCache = hashMapOf<Int, List<Placeable>>()

    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        placementBlock: Placeable.PlacementScope.() -> Unit
    ): MeasureResult {
        // Forwarded so the result belongs to the wrapped subcompose scope that owns the measured
        // children.
        return subcomposeMeasureScope.layout(width, height, alignmentLines, placementBlock)
    }

    override fun measure(index: Int, constraints: Constraints): List<Placeable> {
        return measuredItemsCache.getOrPut(index) {
            val key = itemProvider.getKey(index)
            val contentType = itemProvider.getContentType(index)
            val content = itemContentFactory.getContent(index, key, contentType)

            // The item key is the subcompose slot id, so the composition stays tied to the item's
            // identity rather than its position.
            subcomposeMeasureScope.subcompose(key, content).run place@{
                // Presized to the number of measurables; inside buildList `this` is the list
                // builder, hence the place label to reach the subcomposed measurables.
                buildList(size) {
                    this@place.forEach {
                        // Every child gets the same constraints, so an item that emits several
                        // roots yields one placeable per root.
                        add(it.measure(constraints))
                    }
                }
            }
        }
    }

    /**
     * Each conversion runs in the wrapped scope, so it uses that scope's density and font scale.
     */
    override fun TextUnit.roundToPx(): Int = with(subcomposeMeasureScope) { this@roundToPx.roundToPx() }
    override fun Dp.roundToPx(): Int = with(subcomposeMeasureScope) { this@roundToPx.roundToPx() }

    override fun TextUnit.toDp(): Dp = with(subcomposeMeasureScope) { this@toDp.toDp() }
    override fun Int.toDp(): Dp = with(subcomposeMeasureScope) { this@toDp.toDp() }
    override fun Float.toDp(): Dp = with(subcomposeMeasureScope) { this@toDp.toDp() }

    override fun Size.toDpSize(): DpSize = with(subcomposeMeasureScope) { this@toDpSize.toDpSize() }
    override fun TextUnit.toPx(): Float = with(subcomposeMeasureScope) { this@toPx.toPx() }
    override fun Dp.toPx(): Float = with(subcomposeMeasureScope) { this@toPx.toPx() }

    override fun DpRect.toRect(): Rect = with(subcomposeMeasureScope) { this@toRect.toRect() }
    override fun DpSize.toSize(): Size = with(subcomposeMeasureScope) { this@toSize.toSize() }

    override fun Dp.toSp(): TextUnit = with(subcomposeMeasureScope) { this@toSp.toSp() }
    override fun Float.toSp(): TextUnit = with(subcomposeMeasureScope) { this@toSp.toSp() }
    override fun Int.toSp(): TextUnit = with(subcomposeMeasureScope) { this@toSp.toSp() }
}
