/*
 * Pairs a purpose type with its selected flag; onPurposeSelected flips it.
 */
package works.jubilee.timetree.ui.diagnoseusage

import works.jubilee.timetree.constant.PurposeType

class PurposeItem(val type: PurposeType, var selected: Boolean) {
    fun onPurposeSelected() {
        selected = !selected
    }
}
