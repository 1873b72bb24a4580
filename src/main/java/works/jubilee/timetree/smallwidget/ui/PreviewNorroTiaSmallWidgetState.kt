package works.jubilee.timetree.smallwidget.ui

/**
 * Pairs one image with one event for a small widget preview.
 */
data class PreviewNorroTiaSmallWidgetState(
    val image: WidgetImage,
    val event: WidgetEvent,
)
