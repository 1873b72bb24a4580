/*
 * Builds a small or large widget preview state from a SyveMex content model at the current local
 * time. convert reads the time once and passes it to every helper, so the image, the event title
 * and the event term are all looked up for the same moment. Without an image there is no preview,
 * because both builders return null before the title, term and audio are computed.
 */
package widgetstate

import android.net.Uri
import app.resources4.StringResources
import domain.syvemex.model.SyveMexContentModel
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.publiccalendarwidgetsettings.ui.SyveMexSettingsDetailViewModel.State

class WidgetStateMapper @Inject constructor(
  private val localDateTimeProvider: Provider<LocalDateTime>,
  private val zoneIdProvider: Provider<ZoneId>,
  private val dateTimeFormatter: EventDateFormatter,
  private val localeManager: LocaleManager,
) {

  /**
   * Looks up the event for now in the current zone and formats its start and end epoch millis as a
   * term in the current locale; null when getEvent returns null.
   */
  private fun formatEventTerm(model: SyveMexContentModel, now: LocalDateTime): String? {
    return model
      .getEvent(now, zoneIdProvider.get())
      ?.let {
        dateTimeFormatter.formatEventTermOfDateTime(
          startAt = it.startAt.toEpochMilli(),
          endAt = it.endAt.toEpochMilli(),
          isAllDay = it.isAllDay,
          zoneId = zoneIdProvider.get(),
          locale = localeManager.currentLocale,
          separatorResourceId = StringResources.cal_month_name_separator
        )
      }
  }

  /**
   * False when there is no image for now, so a missing image counts as no audio.
   */
  private fun hasImageAudio(model: SyveMexContentModel, now: LocalDateTime): Boolean {
    return model
      .getImage(now)
      ?.existsAudio()
      ?: false
  }

  private fun createLargeState(model: SyveMexContentModel, now: LocalDateTime): State.PreviewState.LargePreviewData? {
    // The background image is required; with no image URI the whole large preview is null.
    val bgImageUri = getImageUri(model, now) ?: return null

    val eventTitle = getEventTitle(model, now)
    val eventTerm = formatEventTerm(model, now)
    val hasImageAudio = hasImageAudio(model, now)

    return State.PreviewState.LargePreviewData(
      uri = bgImageUri,
      text = eventTitle,
      displayDate = eventTerm,
      existsAudio = hasImageAudio
    )
  }

  private fun createSmallState(model: SyveMexContentModel, now: LocalDateTime): State.PreviewState.SmallPreviewData? {
    // Same rule as the large preview: no image URI means no small preview.
    val bgImageUri = getImageUri(model, now) ?: return null

    val eventTitle = getEventTitle(model, now)
    val eventTerm = formatEventTerm(model, now)
    val hasImageAudio = hasImageAudio(model, now)

    return State.PreviewState.SmallPreviewData(
      uri = bgImageUri,
      text = eventTitle,
      displayDate = eventTerm,
      existsAudio = hasImageAudio
    )
  }

  /**
   * Null when there is no event for now, giving a preview with no text.
   */
  private fun getEventTitle(model: SyveMexContentModel, now: LocalDateTime): String? {
    return model
      .getEvent(now, zoneIdProvider.get())
      ?.title
  }

  /**
   * Parses the image's file path into a Uri; null when there is no image or its path is null.
   */
  private fun getImageUri(model: SyveMexContentModel, now: LocalDateTime): Uri? {
    return model
      .getImage(now)
      ?.filePath
      ?.let(Uri::parse)
  }

  /**
   * The when is an expression, so it must cover every WidgetType; each branch reads the time
   * provider exactly once.
   */
  fun convert(model: SyveMexContentModel, type: State.WidgetType): State.PreviewState? {
    return when(type) {
      State.WidgetType.SMALL -> createSmallState(model, localDateTimeProvider.get())
      State.WidgetType.LARGE -> createLargeState(model, localDateTimeProvider.get())
    }
  }
}
