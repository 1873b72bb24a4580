/*
 * Pairs a WidgetImage with a WidgetEvent as one value with generated equality.
 */
package works.jubilee.timetree.smallwidget.ui

import works.jubilee.timetree.publiccalendarwidgetstore.ui.WidgetImage

data class PreviewNorroTiaSmallWidgetState(
    val image: WidgetImage,
    val event: WidgetEvent,
)
