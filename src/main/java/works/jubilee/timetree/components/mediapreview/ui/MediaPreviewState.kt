/*
 * Holds the preview screen's observable state in Compose snapshot state, so composables that read
 * it recompose when it changes. Toolbar visibility can only be flipped through
 * toggleToolbarVisible.
 */
package works.jubilee.timetree.components.mediapreview.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData

/**
 * initialTooltipVisible sets the starting toolbar visibility, which defaults to shown.
 */
internal class MediaPreviewState(initialTooltipVisible: Boolean = true) {

    val toolbarVisible: Boolean get() = toolbarVisibleState
    private var toolbarVisibleState by mutableStateOf(initialTooltipVisible)
    private fun setToolbarVisible(value: Boolean) {
        toolbarVisibleState = value
    }

    fun toggleToolbarVisible() {
        setToolbarVisible(!toolbarVisible)
    }

    /**
     * This stays null until module code sets it.
     */
    var currentItem by mutableStateOf<MediaPreviewItemData?>(null)
        internal set
    var currentPage by mutableIntStateOf(0)
        internal set
}
