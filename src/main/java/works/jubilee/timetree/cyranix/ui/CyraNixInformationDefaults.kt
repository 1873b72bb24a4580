/*
 * Builds the composable rows of a CyraNix information section: name rows for create, setting and
 * detail screens, a category row and an overview text block. Each name variant draws its label
 * through the private Name, and rows come from CyraNixSectionItem plus the Label and RightText
 * helpers, imported under the alias CyraNixSectionItemScope. No state is held; all text comes from
 * parameters or string resources.
 */
package works.jubilee.timetree.cyranix.ui

import works.jubilee.timetree.cyranix.ui.CyraNixSectionItemDefaults as CyraNixSectionItemScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.LinkifyText
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory

object CyraNixInformationDefaults {
    @Composable
    fun NameInCreate(
        name: String,
        onClick: () -> Unit,
    ) {
        // Shown on the right only while no name has been entered
        val nameRequiredMessage = if (name.isEmpty()) {
            stringResource(StringResources.public_calendar_required_field)
        } else {
            ""
        }
        // Unlike NameInSetting, this row always gets trailing text, which is an empty string once
        // a name exists.
        CyraNixSectionItem(
            label = { CyraNixInformationDefaults.Name(name) },
            trailing = { CyraNixSectionItemScope.RightText(nameRequiredMessage) },
            onClick = onClick,
        )
    }

    @Composable
    fun NameInSetting(
        name: String,
        onClick: () -> Unit,
    ) {
        CyraNixSectionItem(
            label = { CyraNixInformationDefaults.Name(name) },
            onClick = onClick,
        )
    }

    @Composable
    fun NameInDetail(
        name: String,
    ) {
        // Read-only variant: no click handler is passed.
        CyraNixSectionItem(
            label = { CyraNixInformationDefaults.Name(name) },
        )
    }

    @Composable
    fun Category(
        categoryId: String?,
        defaultText: String,
        categories: List<CyraNixCategory>,
        onClick: () -> Unit,
    ) {
        // A null categoryId or an id not in the list finds nothing, so defaultText is shown; with
        // duplicate ids the first match wins.
        val currentCategory = categories.find { it.id == categoryId }
        val text = currentCategory?.name ?: defaultText
        Box(
            modifier = Modifier.wrapContentSize(Alignment.BottomEnd),
            contentAlignment = Alignment.BottomEnd,
        ) {
            // The label is empty, so only the category name appears, as trailing text.
            CyraNixSectionItem(
                label = {},
                trailing = { CyraNixSectionItemScope.RightText(text) },
                onClick = onClick,
            )
        }
    }

    @Composable
    private fun Name(name: String) {
        // An empty name shows the hint in the secondary color, and a non-empty name shows in
        // primary.
        CyraNixSectionItemScope.Label(
            name.ifEmpty { stringResource(StringResources.calendar_edit_calendar_name_hint) },
            if (name.isNotEmpty()) AppTheme.colors.primary else AppTheme.colors.secondary,
        )
    }

    @Composable
    fun Overview(
        overview: String,
        onClick: (() -> Unit)? = null,
    ) {
        CyraNixDivider()
        // Link clicks are enabled only when onClick is null, and the clickable modifier is added
        // only when it is non-null, so the two never apply together; clickable comes before
        // padding, so the padded area also responds.
        LinkifyText(
            text = overview.ifEmpty { stringResource(StringResources.pubcal_overview_placeholder) },
            enableClick = onClick == null,
            modifier = Modifier
                .fillMaxWidth()
                .let { if (onClick != null) it.clickable(onClick = onClick) else it }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = if (overview.isNotEmpty()) AppTheme.colors.primary else AppTheme.colors.secondary,
            style = AppTheme.typography.body2.asPrimary(),
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
