/*
 * Supplies the ARGB color for an event's label. Birthday events get a fixed opaque color passed
 * through ColorHelper.transformColor; other events use the color of the loaded label.
 */
package color2

import calendar.label.LabelInvoker
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.LabelLoader
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LabelColorProvider @Inject constructor() : LabelInvoker {

    override fun invoke(calendarId: Long, isBirthday: Boolean, labelId: Long): Int =
        if (isBirthday) {
            ColorHelper.transformColor(
                ARGBColor(
                    0x2ECC87,
                    1f
                ).toARGB()
            )
        } else {
            val label = LabelLoader.load(calendarId, labelId)
            // A label that fails to load passes a null color to ColorHelper.getLabelColor.
            ColorHelper.getLabelColor(label?.color, 1f)
        }
}
