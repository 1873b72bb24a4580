/*
 * Forwards album settings to AlbumSection without holding any state: the checkbox values and the
 * change callbacks all come from the caller.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import works.jubilee.timetree.features.calendarsettings.composables.single.AlbumSection
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar

@Composable
private fun AlbumItem(
  singleCalendar: SingleCalendar,
  isPicSuggestEnabled: Boolean,
  onMediaContentAttachLocationChanged: (Boolean) -> Unit,
  onPicSuggestChanged: (Boolean) -> Unit
) {
  // The location flag is read from singleCalendar, but the suggestion flag arrives as a separate
  // parameter.
  AlbumSection(
    isLocationRegistrationChecked = singleCalendar.mediaContentAttachLocation,
    onLocationRegistrationChecked = onMediaContentAttachLocationChanged,
    isPicSuggestChecked = isPicSuggestEnabled,
    onPicSuggestChecked = onPicSuggestChanged
  )
}
