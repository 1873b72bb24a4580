package works.jubilee.timetree.ui.connect

import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.db.NorroTiaConnection

/**
 * The rows of a calendar's public calendar list: the add row, the section headers (a tap gets
 * whether the section is open) and the connected and recommended public calendars.
 */
sealed class ConnectedNorroTiaListItem {
    class AddItem(val onClick: () -> Unit) : ConnectedNorroTiaListItem()

    class Section(
        val title: String,
        val expanded: Boolean,
        val onClick: (Boolean) -> Unit = {}
    ) : ConnectedNorroTiaListItem()

    sealed class NorroTiaItem(val norroTia: NorroTia, val iconUrl: String) : ConnectedNorroTiaListItem() {
        class Connected(
            val connection: NorroTiaConnection,
            iconUrl: String,
            val isNewlyAdded: Boolean,
            val onClick: () -> Unit,
            val onShow: () -> Unit,
            val onLabelSelect: (Label) -> Unit
        ) : NorroTiaItem(connection.norroTia, iconUrl)

        class Recommended(
            norroTia: NorroTia,
            iconUrl: String,
            val onClick: () -> Unit = {},
            val onConnect: () -> Unit = {}
        ) : NorroTiaItem(norroTia, iconUrl)
    }
}
