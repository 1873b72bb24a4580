/*
 * Pairs a type string with an Android Uri for one widget image.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.net.Uri

data class WidgetImage(val type: String, val uri: Uri)
