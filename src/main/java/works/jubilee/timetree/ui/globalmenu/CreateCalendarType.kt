/*
 * Groups three integer values for image, text and button text with a click callback.
 */
package works.jubilee.timetree.ui.globalmenu

data class CreateCalendarType(
    val image: Int,
    val text: Int,
    val buttonText: Int,
    val onclick: () -> Unit,
)
