/*
 * Renders the event-suggestion sheet in Compose: a header with a title, an optional subtitle and
 * an optional create-new entry, followed by a capped list of suggestion rows.
 * EventSuggestionsScreen turns its DialogScope-receiver callbacks into plain lambdas and delegates
 * to EventSuggestionsContent. That function draws the header and hands each shown suggestion to
 * SingleEventSuggestion, and the create-new entry to CreateNewButton. Clicks travel back up
 * through the lambdas unchanged, and no state is held apart from the header's scroll position.
 */
package works.jubilee.timetree.eventsuggestion.ui

import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTextStyles.Companion.asPrimary
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionTitle
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.eventsuggestion.domain.EventSuggestion

@Composable
fun DialogScope.EventSuggestionsScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    count: Int,
    showCreateNew: Boolean = false,
    suggestions: List<EventSuggestion> = emptyList(),
    onSuggestionClick: DialogScope.(EventSuggestion) -> Unit = {},
    onCloseClick: DialogScope.() -> Unit = {},
) {
    // The wrapping lambdas call the callbacks with this DialogScope as receiver. A create-new tap
    // is delivered to onCloseClick, since this level has no separate create-new callback.
    EventSuggestionsContent(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        count = count,
        showCreateNew = showCreateNew,
        suggestions = suggestions,
        onSuggestionClick = { onSuggestionClick(it) },
        onCreateNewClick = { onCloseClick() },
    )
}

@Composable
fun EventSuggestionsContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    count: Int,
    showCreateNew: Boolean = false,
    suggestions: List<EventSuggestion> = emptyList(),
    onSuggestionClick: (EventSuggestion) -> Unit = {},
    onCreateNewClick: () -> Unit = {},
) {
    // Only the header scrolls here. The LazyColumn below is a sibling emitted straight into the
    // caller's layout, so how the two stack is decided by that parent.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When title is null, the text falls back to the string resource.
        Text(
            title ?: stringResource(StringResources.event_suggestion_title),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTheme.typography.body1.asPrimary(),
            fontWeight = FontWeight.Bold,
        )

        if (subtitle != null) {
            Text(
                subtitle,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTheme.typography.caption.asSecondary(),
            )
        }

        // The create-new button and the history section title appear or disappear together, both
        // controlled by showCreateNew.
        if (showCreateNew) {
            CreateNewButton(
                modifier = Modifier.padding(top = 24.dp),
                onClick = onCreateNewClick,
            )
            SectionTitle(
                stringResource(StringResources.event_history_suggestion_history_section_title),
                Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
            )
        }
    }

    // Clipping to 12 dp corners trims the rows at the list's edges, and spacedBy puts 16 dp
    // between consecutive rows.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // take(count) caps the rows. With 5 suggestions and count 3, the first 3 are shown, and a
        // count above the list size shows them all. Items get no keys, so Compose tracks them by
        // position.
        suggestions.take(count).forEach {
            item {
                SingleEventSuggestion(it) { suggestion -> onSuggestionClick(suggestion) }
            }
        }
    }
}

@Composable
fun CreateNewButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // requiredHeight forces 44 dp even if the parent's constraints ask for something else. The
    // horizontal padding is applied inside that fixed height.
    Section(
        modifier
            .requiredHeight(44.dp)
            .padding(horizontal = 16.dp),
    ) {
        item {
            ButtonWithChevron(
                text = stringResource(StringResources.event_history_suggestion_create_new),
                onClick = onClick,
            )
        }
    }
}

@Composable
fun SingleEventSuggestion(suggestion: EventSuggestion, onClick: (EventSuggestion) -> Unit = {}) {
    // Padding comes before clip, so the rounded clip is inset by 16 dp on each side. Clip comes
    // before clickable, so the touch feedback follows the rounded shape.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick(suggestion) },
        color = AppTheme.colors.surface,
    ) {
        Row(
            modifier = Modifier
                .sizeIn(minHeight = 44.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // This is an empty 12 dp circle whose colour comes from passing suggestion.label to
            // the Color constructor.
            Surface(
                modifier = Modifier.size(12.dp),
                shape = CircleShape,
                color = Color(suggestion.label),
            ) {}
            // weight(1F) gives the title whatever width the dot and the time leave over. A long
            // title is therefore cut to one ellipsized line, and the time is not squeezed.
            Text(
                text = AnnotatedString(suggestion.title.toString()),
                modifier = Modifier
                    .weight(1F)
                    .padding(start = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body2.asPrimary(),
            )
            // The time takes only the width it needs, keeping it at the row's end with a 16 dp gap
            // from the title.
            Text(
                text = AnnotatedString(suggestion.eventDisplayTime),
                modifier = Modifier
                    .wrapContentWidth(align = Alignment.End)
                    .padding(start = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption.asSecondary(),
            )
        }
    }
}

@Composable
@Preview
fun EventSuggestionsBottomSheetPreview() {
    BottomSheetDialogContent(
        theme = BottomSheetTheme.Variant
    ) {
        // The preview passes no suggestions, so only the header, subtitle, create-new button and
        // section title are drawn, on a border-coloured background.
        EventSuggestionsScreen(
            modifier = Modifier.background(AppTheme.colors.border),
            title = "Title",
            subtitle = "Subtitle",
            count = 3,
            showCreateNew = true,
        )
    }
}
