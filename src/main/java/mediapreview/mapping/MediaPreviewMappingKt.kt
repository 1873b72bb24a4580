/*
 * Maps two kinds of media lists into preview items for display. Each item's title is its 1-based
 * position over the list length, and its description stays null. Extra fields, namely the local
 * capture time, the calendar id and the uuid, are attached with withExtra. Items from MediaContent
 * convert an Instant using a zone that is fetched for each item, while activity items use their
 * takenAt value as it is.
 */
package mediapreview.mapping

import activities.response.MediaContent
import javax.inject.Provider
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import works.jubilee.timetree.activities.domain.model.LatestMediaContentActivity
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.features.album.domain.withExtra

/**
 * For example, the second item of five is labeled "2/5".
 */
private fun formatIndexLabel(currentIndex: Int, totalCount: Int): String = "$currentIndex/$totalCount"

private fun toPreviewItem(
    content: MediaContent,
    zoneIdProvider: Provider<ZoneId>,
    currentIndex: Int,
    totalCount: Int,
): MediaPreviewItemData {
    // description stays null here; the capture time is passed to withExtra instead.
    val base = MediaPreviewItemData(
        url = content.url,
        title = formatIndexLabel(currentIndex, totalCount),
        description = null,
    )
    val takenAt: Instant = content.takenAt
    // The provider is called once per item, so a zone change partway through the list would apply
    // to the items mapped after it.
    val zoneId = zoneIdProvider.get()
    return base.withExtra(
        takenAtLocalDateTime = takenAt.toLocalDateTime(zoneId),
        calendarId = content.calendarId,
        uuid = content.uuid,
    )
}

private fun toPreviewItemFromActivity(
    activity: LatestMediaContentActivity,
    currentIndex: Int,
    totalCount: Int,
): MediaPreviewItemData {
    val base = MediaPreviewItemData(
        url = activity.url,
        title = formatIndexLabel(currentIndex, totalCount),
        description = null,
    )
    // The activity's takenAt is passed in directly, with no zone conversion.
    return base.withExtra(
        takenAtLocalDateTime = activity.takenAt,
        calendarId = activity.calendarId,
        uuid = activity.uuid,
    )
}

fun List<LatestMediaContentActivity>.toMediaPreviewItemData(): List<MediaPreviewItemData> {
    // The total is read once, so every title in the list shares the same denominator. An empty
    // list maps to an empty list.
    val total = size
    return mapIndexed { index, activity ->
        toPreviewItemFromActivity(activity = activity, currentIndex = index + 1, totalCount = total)
    }
}

fun List<MediaContent>.toMediaPreviewItemData(
    zoneIdProvider: Provider<ZoneId>,
): List<MediaPreviewItemData> {
    val total = size
    // Adding 1 to index makes the labels 1-based, so a list of three gives "1/3", "2/3" and "3/3".
    return mapIndexed { index, content ->
        toPreviewItem(content = content, zoneIdProvider = zoneIdProvider, currentIndex = index + 1, totalCount = total)
    }
}
