/*
 * Shows one dropdown menu row for choosing an event creation source. The row gets no content
 * padding, so the inner button fills it and takes the tap.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import event.creation.EventCreationSource
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.core.compose.imageDrawerFromResource

@Composable
fun EventCreationDropdownItem(
  onClick: () -> Unit,
  eventCreationSource: EventCreationSource,
  modifier: Modifier = Modifier
) {
  // The item itself does nothing on click; the inner button handles it
  DropdownMenuItem(
      onClick = {},
      modifier = modifier,
      contentPadding = PaddingValues()
  ) {
    // The text and the leading image both come from the same EventCreationSource, so each source
    // supplies its own string id and drawable id.
    SectionItemTextButton(
        text = stringResource(id = eventCreationSource.labelResourceId),
        leadingImage = imageDrawerFromResource(resId = eventCreationSource.iconResourceId),
        onClick = onClick
    )
  }
}
