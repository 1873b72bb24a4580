/*
 * Models sticker section entries as two cases: stickers grouped under titles, or a next-release
 * entry carrying a URL.
 */
package works.jubilee.timetree.components.sticker.ui

import works.jubilee.timetree.domain.sticker.model.StickerModel

sealed class SectionItem(
    open val title: String,
    open val isNew: Boolean
) {
    /**
     * stickerGroups defaults to an empty list, so an entry can be built without groups.
     */
    data class Sticker(
        val id: String,
        override val title: String,
        override val isNew: Boolean,
        val stickerGroups: List<Group> = emptyList(),
    ) : SectionItem(title, isNew) {
        data class Group(
            val title: String,
            val items: List<StickerModel>,
        )
    }

    data class NextRelease(
        override val title: String,
        override val isNew: Boolean,
        val url: String,
    ) : SectionItem(title, isNew)
}
