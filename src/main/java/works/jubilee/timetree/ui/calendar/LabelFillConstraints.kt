/*
 * A constraint lambda for ConstraintLayout that pins all four edges of content to one label
 * reference; only the first element of each pair is read.
 */
package works.jubilee.timetree.ui.calendar

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Fills the bounds of the first reference of the pair at [idx].
 */
internal class LabelFillConstraints(
    private val labelRefs: List<Pair<ConstrainedLayoutReference, ConstrainedLayoutReference>>,
    private val idx: Int,
) : (ConstrainScope) -> Unit {

    /**
     * idx must be a valid index into labelRefs, or every lookup below throws.
     */
    override fun invoke(content: ConstrainScope) {
        content.apply {
            start.linkTo(labelRefs[idx].first.start)
            end.linkTo(labelRefs[idx].first.end)
            top.linkTo(labelRefs[idx].first.top)
            bottom.linkTo(labelRefs[idx].first.bottom)
            // Sizing both axes to constraints makes content take the label's box rather than its
            // own measured size.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
