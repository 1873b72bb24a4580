/*
 * Turns a purpose type into its lowercase enum name using Locale.ROOT, so FAMILY becomes "family".
 */
package works.jubilee.timetree.ui.diagnoseusage

import works.jubilee.timetree.constant.PurposeType
import java.util.Locale

internal val PurposeNameFormatter: (purposeType: PurposeType) -> CharSequence = { purposeType ->
    purposeType.name.lowercase(Locale.ROOT)
}
