/*
 * Draws one profile icon for a list position, using the name, picture URL and user id of the model
 * at that position in items.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel

class ProfileItemContent(
    private val items: List<CyraNixManagerDomainModel>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val model = items[index]
        // An empty name falls back to the localized unspecified string, so the icon always gets a
        // label.
        ProfileIcon(
            modifier = Modifier.padding(vertical = 12.dp),
            size = 30.dp,
            name = model.name.takeIf { s -> s.isNotEmpty() } ?: stringResource(StringResources.unspecified),
            url = model.profileUrl,
            userId = model.id,
        )
    }

}
