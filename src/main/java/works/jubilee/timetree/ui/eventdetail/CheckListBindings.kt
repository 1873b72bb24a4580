/*
 * Extension that gives a list of check-list items to the detail check-list view by passing it
 * unchanged to the view's setter.
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenCheckListItem

/** [checkListItems]를 바인딩합니다 */
fun OvenDetailCheckListView.bindCheckListItems(checkListItems: List<OvenCheckListItem>) {
    setCheckListItems(checkListItems)
}
