/*
 * Converts a media content domain model into MediaContentItemData by calling
 * toMediaContentItemData on it, and is callable as an extension on the album view model.
 */
package works.jubilee.timetree.features.album.ui

import app.domain.mediacontent.MediaContentDomainModel
import works.jubilee.timetree.features.album.domain.MediaContentItemData

internal fun AlbumViewModel.loadMediaItem(domainModel: MediaContentDomainModel): MediaContentItemData {
    return domainModel.toMediaContentItemData()
}
