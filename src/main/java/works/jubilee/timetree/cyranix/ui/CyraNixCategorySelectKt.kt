/*
 * Shows a category picker with a caption header above a scrolling list of category rows, each with
 * a radio button, and ends the list with a spacer. The current choice lives in local state seeded
 * from selectedCategory, so a tap marks the radio at once and then reports the category id through
 * onCategorySelected. Every change of that local state restarts an effect that animates the list
 * to the chosen row.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.RadioButton
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory

@Composable
public fun CyraNixCategorySelectScreen(
    categories: List<CyraNixCategory>,
    selectedCategory: String?,
    onCategorySelected: (String) -> Unit
) {
    // Remembered without keys, so later changes to selectedCategory from the caller do not reset
    // it; only taps change it after the first composition.
    var mutableCategory by remember { mutableStateOf(selectedCategory) }
    val lazyListState = rememberLazyListState()
    // Scroll to the currently selected category whenever the selection changes
    LaunchedEffect(key1 = mutableCategory) {
        // Also runs on first composition; a null choice scrolls nowhere, and an id absent from
        // categories yields -1 and is skipped, e.g. choosing "b" in [a, b, c] scrolls to index 1.
        mutableCategory?.let { selectedId ->
            categories.indexOfFirst { it.id == selectedId }
                .takeIf { it != -1 }
                ?.let { lazyListState.animateScrollToItem(it) }
        }
    }
    // Only the top corners are rounded, by 16dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = StringResources.public_calendar_category_select),
            modifier = Modifier.padding(16.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption
        )
        LazyColumn(
            state = lazyListState,
            content = {
                items(categories) { category ->
                    val onClick = remember(onCategorySelected, category) {
                        {
                            mutableCategory = category.id
                            onCategorySelected(category.id)
                        }
                    }
                    // The whole 48dp row is the tap target, not just the radio.
                    TextButton(
                        onClick = onClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    ) {
                        // weight(1f) lets the name fill the remaining width, pushing the radio to
                        // the row's end.
                        Text(
                            text = category.name,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 20.dp),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.body2,
                        )
                        // Its click does the same as the row click, so tapping either selects the
                        // category.
                        RadioButton(
                            selected = category.id == mutableCategory,
                            onClick = remember(category, onCategorySelected) {
                                {
                                    mutableCategory = category.id
                                    onCategorySelected(category.id)
                                }
                            }
                        )
                    }
                }
                item(
                    content = { Spacer(modifier = Modifier.height(16.dp)) }
                )
            }
        )
    }
}
