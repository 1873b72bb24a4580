/*
 * Wraps FootprintUsersSection so a lazy list can hold it as one item. The class stores the users
 * and the click callback, and invoking it inside a LazyItemScope composes the section with 12 dp
 * of bottom padding.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.footprint.FootprintUser

/**
 * LazyColumn item content for displaying footprint users.
 */
internal class FootprintUsersItemContent(
    private val footprintUsers: List<FootprintUser>,
    private val onFootprintUserClick: (FootprintUser) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        FootprintUsersSection(
            modifier = Modifier.padding(bottom = 12.dp),
            footprintUsers = footprintUsers,
            onFootprintUserClick = onFootprintUserClick,
        )
    }
}
