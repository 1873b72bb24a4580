/*
 * Shows a dialog body for picking one inquiry category of the given type. A centered caption title
 * comes from the type's selectDialogTitle string, and below it a scrolling list has one full-width
 * button per entry in type.categories, in list order. Tapping a button passes that category to
 * onCategorySelected; the composable keeps no state of its own.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.calendar4.InquiryCategory
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.constant.InquiryType
import works.jubilee.timetree.core.compose.squeezed

@Composable
fun InquiryCategorySelectDialogContent(
    inquiryType: InquiryType,
    onCategorySelected: (InquiryCategory) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 24.dp),
            text = stringResource(id = inquiryType.selectDialogTitle),
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }
        )

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            addCategoryItems(inquiryType, onCategorySelected)
        }
    }
}

/**
 * Written as a LazyListScope extension so it can call items; an empty categories list leaves only
 * the title.
 */
private fun LazyListScope.addCategoryItems(type: InquiryType, onCategorySelected: (InquiryCategory) -> Unit) {
    val categories = type.categories

    items(categories) { category ->
        TextButton(
            onClick = { onCategorySelected(category) },
            modifier = Modifier
                .heightIn(min = 52.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            Text(
                stringResource(id = category.resId),
                modifier = Modifier.weight(1f),
                style = with(AppTextStyles) { AppTheme.typography.button.asPrimary() }.squeezed()
            )
        }
    }
}
