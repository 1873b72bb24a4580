/*
 * Renders a selection body for one inquiry type: a centered caption built from the type's title
 * resource, followed by a lazily composed list with one full-width text button per category of
 * that type. Tapping a row passes that category to onCategorySelected. The composable keeps no
 * state of its own, so whatever follows a selection is left to the caller.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme3.AppTextStyles
import works.jubilee.timetree.constant.InquiryCategory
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
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
            text = stringResource(inquiryType.selectDialogTitle),
            style = with(AppTextStyles) { MaterialTheme.typography.caption.asSecondary() },
            textAlign = TextAlign.Center
        )
        // Only rows that are visible get composed, and the list's height is whatever space the
        // enclosing Column leaves it.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Rows follow the order of inquiryType.categories, and an empty list leaves only the
            // title on screen.
            items(inquiryType.categories) { category ->
                TextButton(
                    modifier = Modifier
                        .heightIn(min = 52.dp)
                        .fillMaxWidth(),
                    onClick = { onCategorySelected(category) },
                    contentPadding = PaddingValues(horizontal = 16.dp)
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(category.resId),
                        style = with(AppTextStyles) { MaterialTheme.typography.button.asPrimary() }.squeezed()
                    )
                }
            }
        }
    }
}
