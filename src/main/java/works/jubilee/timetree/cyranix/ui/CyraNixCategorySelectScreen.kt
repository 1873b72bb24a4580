/*
 * Shows a panel with rounded top corners that lists categories by name, each with a radio button,
 * under a caption header. The selection lives in local state that starts from the caller's value.
 * Tapping a row or its radio button updates that state, which marks the radio and scrolls the
 * list, and then passes the category id to the caller. The list is scrolled so the selected
 * category shows on first display and after each change.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.RadioButton
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory

@Composable
fun CyraNixCategorySelectScreen(
    categories: List<CyraNixCategory>,
    selectedCategory: String?,
    onCategorySelected: (categoryId: String) -> Unit,
) {
    // Seeded from selectedCategory on first composition only; remember has no key, so later
    // changes to that parameter don't reset it. After that, only a tap on a row or its radio
    // button updates it.
    var mutableCategory by remember { mutableStateOf(selectedCategory) }
    // Held by the LazyColumn below, so the effect can scroll the same list the user sees.
    val listState = rememberLazyListState()

    // Scrolls the list to the currently selected category.
    LaunchedEffect(mutableCategory) {
        // The effect runs on first composition and again whenever mutableCategory changes; tapping
        // the row that is already selected leaves the key unchanged, so there is no new scroll,
        // but onCategorySelected still fires.
        mutableCategory?.let { selectedCategoryId ->
            val index = categories.indexOfFirst { it.id == selectedCategoryId }
            // With ids ["a", "b", "c"] and "c" selected, index is 2 and the list animates until
            // item 2 is at the top; an id not in categories gives -1 and no scroll, and a null
            // selection skips the block entirely.
            if (index != -1) listState.animateScrollToItem(index)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(LocalAppColors.current.materialColors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringResources.public_calendar_category_select),
            modifier = Modifier.padding(16.dp),
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.caption,
        )
        // The list scrolls on its own inside the Column, whose height wraps its content.
        LazyColumn(state = listState) {
            items(categories) { category ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clickable {
                            // The local state is set before the callback, so the radio mark and
                            // scroll follow the tap whatever the caller does with the id.
                            mutableCategory = category.id
                            onCategorySelected(category.id)
                        }
                        .padding(start = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = category.name,
                        color = LocalAppColors.current.textPrimary,
                        style = MaterialTheme.typography.body2,
                    )
                    // Its onClick repeats the row's two steps, so a tap on the radio itself
                    // selects the category just as a tap on the row does; change both together.
                    RadioButton(
                        selected = category.id == mutableCategory,
                        onClick = {
                            mutableCategory = category.id
                            onCategorySelected(category.id)
                        }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ScreenPreview() {
    AppTheme(isPreview = true) {
        // With an empty list and no selection, the effect finds nothing to scroll to and only the
        // header caption is drawn.
        CyraNixCategorySelectScreen(
            categories = emptyList(),
            selectedCategory = null,
            onCategorySelected = {},
        )
    }
}
