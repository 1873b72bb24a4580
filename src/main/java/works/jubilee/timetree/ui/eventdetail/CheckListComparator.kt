package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenCheckListItem

/**
 * Orders check list items unchecked first, keeping their order otherwise (as the memo screen
 * sorts them), so the detail's first rows are the items still to do.
 */
class CheckListComparator : Comparator<OvenCheckListItem> {
    override fun compare(a: OvenCheckListItem, b: OvenCheckListItem): Int = a.checked.compareTo(b.checked)
}
