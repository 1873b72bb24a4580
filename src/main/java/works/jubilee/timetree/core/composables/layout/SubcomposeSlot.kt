package works.jubilee.timetree.core.composables.layout

/**
 * Slots to separate between [MeasureContentSubcomposeLayout.measuredContent] & [MeasureContentSubcomposeLayout.content]
 * composable.
 */
enum class SubcomposeSlot {
    /**
     * Separate slot ids keep the measured and rendered subcompositions from sharing state.
     */
    Measure,
    Layout,
}
