package animation

/**
 * Eventual snapping item to transition to.
 *
 * Either [closestItem], [nextItem] or [previousItem].
 */
@JvmInline
internal value class FinalSnappingItem(private val value: Int) {
    /**
     * Instances compare equal exactly when their wrapped Int values match.
     */
    companion object {
        val closestItem = FinalSnappingItem(0)
        val nextItem = FinalSnappingItem(1)
        val previousItem = FinalSnappingItem(2)
    }
}
