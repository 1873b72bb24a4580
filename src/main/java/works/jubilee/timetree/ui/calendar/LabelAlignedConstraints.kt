package works.jubilee.timetree.ui.calendar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places content below the first reference of the pair at [idx], spanning its width.
 *
 * @param labelRefs Pairs of label references.
 * @param idx Index of the label item.
 */
internal class LabelAlignedConstraints(
    private val labelRefs: List<Pair<ConstrainedLayoutReference, ConstrainedLayoutReference>>,
    private val idx: Int,
) : (ConstrainScope) -> Unit {

    /**
     * Only the first reference of each pair is read. An idx outside labelRefs throws when this
     * runs, not when it is built.
     */
    override fun invoke(content: ConstrainScope) {
        content.apply {
            top.linkTo(labelRefs[idx].first.bottom)
            start.linkTo(labelRefs[idx].first.start)
            end.linkTo(labelRefs[idx].first.end)
            // The width fills the span between the start and end links, so it matches the label's
            // width.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
