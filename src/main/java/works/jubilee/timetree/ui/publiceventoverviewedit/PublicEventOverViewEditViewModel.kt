/*
 * Holds the editable overview text and image path list for a public event editing screen, as
 * Mavericks state. The secondary State constructor seeds both a default and a current copy of the
 * text and images from Args. The add and remove methods build a new list and swap it in with
 * setState, while setOverview replaces the text. isEditorChanged is then derived from comparing
 * the current values with the defaults.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.os.Parcelable

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState

import kotlinx.parcelize.Parcelize

import com.airbnb.mvrx.MavericksViewModel

import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory

class PublicEventOverViewEditViewModel @AssistedInject constructor(
    @Assisted initialState: State,
) :
    MavericksViewModel<PublicEventOverViewEditViewModel.State>(initialState) {

    /**
     * Dagger generates the implementation, and create receives the State that becomes the view
     * model's initial state.
     */
    @dagger.assisted.AssistedFactory
    interface Factory : ViewModelFactory<PublicEventOverViewEditViewModel, State> {
        override fun create(state: State): PublicEventOverViewEditViewModel
    }

    data class State(
        @PersistState
        val defaultOverview: String = "",
        @PersistState
        val overview: String = "",
        @PersistState
        val defaultImagePathList: List<String>,
        @PersistState
        val imagePathList: List<String>,
        @PersistState
        val imageSelectableMaxCount: Int,
        val publicEventId: Long,
        val limit: Int = 0,
        val textWithMedia: Boolean,
        val color: Int
    ) : MavericksState {
        // True once the overview text or the image list differs from what the screen was opened with
        val isEditorChanged: Boolean =
            defaultOverview != overview || imagePathList != defaultImagePathList

        /**
         * The same overview and list go into both the default and the current fields, so
         * isEditorChanged starts out false.
         */
        constructor(args: Args) : this(
            defaultOverview = args.overview,
            overview = args.overview,
            defaultImagePathList = args.imagePathList,
            imagePathList = args.imagePathList,
            imageSelectableMaxCount = args.imageSelectableMaxCount,
            publicEventId = args.publicEventId,
            limit = args.limit,
            textWithMedia = args.textWithMedia,
            color = args.color
        )
    }

    fun addImagePath(imagePath: String) {
        // An empty path is ignored; any other path is appended at the end, and duplicates are
        // kept.
        if (imagePath.isEmpty()) return
        withState { state:State ->
            setState {
                val newImagePathList = state.imagePathList + imagePath
                copy(imagePathList = newImagePathList)
            }

        }
    }

    fun addImagePathList(imagePathList: List<String>) {
        // Paths are appended in the given order, and the count is not checked against
        // imageSelectableMaxCount here.
        withState { state:State ->
            setState {
                val newImagePathList = state.imagePathList + imagePathList
                copy(imagePathList = newImagePathList)
            }
        }
    }

    fun removeImagePathListAt(position: Int) {
        withState { state:State ->
            setState {
                // Only the item at position is dropped, so [a, b, c] with 1 gives [a, c]; a
                // negative or out-of-range position leaves the list unchanged.
                val newImagePathList = state.imagePathList.filterIndexed { index, _ -> index != position }
                copy(imagePathList = newImagePathList)
            }
        }
    }

    fun setOverview(overview: String) {
        // The text is stored as given, with no check against limit.
        setState { copy(overview = overview) }
    }

    companion object :
        MavericksViewModelFactory<PublicEventOverViewEditViewModel, State> by HiltMavericksViewModelFactory(
            PublicEventOverViewEditViewModel::class.java,
            { null })

    /**
     * Parcelable so it can be carried in a Bundle; State's secondary constructor turns it into the
     * initial state.
     */
    @Parcelize
    data class Args(
        val publicEventId: Long,
        val overview: String,
        val limit: Int,
        val imagePathList: List<String>,
        val imageSelectableMaxCount: Int,
        val textWithMedia: Boolean,
        val color: Int
    ) :
        Parcelable
}
