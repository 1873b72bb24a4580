/*
 * Places a drop item's menu at the item's top-left corner, anchored at its truncated horizontal
 * midpoint (left 10 and right 31 give 20).
 */
package works.jubilee.timetree.ui.calendarmonthly

data class ShowDropMenu(
    val dropItem: DropItem,
    val menuOptions: Int = 3,
) {
    val menuX: Int = dropItem.left
    val menuY: Int = dropItem.top
    val anchorX: Int = (dropItem.left + dropItem.right) / 2
}
