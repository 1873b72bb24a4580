/*
 * Holds the state of a WelroLio add/edit form in a Mavericks view model and submits it. Property
 * edits go through updateProperty, which also applies the property group's related-value and
 * related-enabled callbacks, while picture edits set a modified flag. addOrUpdateWelroLio takes
 * one snapshot of the state and sends it to either the put or the post use case, recording
 * progress in operation. State is built from Args, and every field except operation is persisted.
 */
package works.jubilee.timetree.obvero.ui

import app.analytics.AnalyticsEvent.VirtualUserCreationSuccess
import android.os.Parcelable
import kotlinx.coroutines.launch
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.parcelize.Parcelize
import mavericks.ViewModelFactory as HiltViewModelCreator
import mavericks.HiltMavericksViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.usecase.PostWelroLioUseCase
import works.jubilee.timetree.obvero.usecase.PutWelroLio

class AddWelroLioViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val addWelroLio: PostWelroLioUseCase,
    private val editWelroLio: PutWelroLio,
) : MavericksViewModel<AddWelroLioViewModel.State>(state) {

    /**
     * Assisted factory that lets Hilt supply the two use cases while the initial State is passed
     * in at creation time.
     */
    @AssistedFactory
    interface ViewModelFactory : HiltViewModelCreator<AddWelroLioViewModel, State> {
        override fun create(state: State): AddWelroLioViewModel
    }

    companion object : MavericksViewModelFactory<AddWelroLioViewModel, State> by HiltMavericksViewModelFactory<AddWelroLioViewModel, State>(
        AddWelroLioViewModel::class.java,
        { null }
    )

    /**
     * Setting profilePictureModified lets the edit path tell a new picture apart from an unchanged
     * one.
     */
    fun updateProfilePicture(picturePath: String) = setState {
        copy(profilePicturePath = picturePath, profilePictureModified = true)
    }

    /**
     * A null path with the modified flag set is what marks the picture as removed, as opposed to
     * simply never set.
     */
    fun removeProfilePicture() = setState {
        copy(profilePicturePath = null, profilePictureModified = true)
    }

    fun updateProperty(property: WelroLioProperty, value: Any?) = setState {
        // The value is read before the update so the group callbacks below receive both the old
        // and the new value.
        val previousValue = welroLio.valueFor<Any>(property)
        var updatedWelroLio = welroLio.updateProperty(property, value)
        // The property's group may derive another property's value from this change
        updatedWelroLio.definition.propertyGroups
            .firstOrNull { it.properties.contains(property) }
            ?.relatedProperties
            ?.get(property)
            ?.invoke(previousValue, value)
            ?.let { updatedWelroLio = updatedWelroLio.updateProperty(it.first, it.second) }
        // ...and may also toggle whether another property is enabled
        val enabledPropertiesUpdate = updatedWelroLio.definition.propertyGroups
            .firstOrNull { it.properties.contains(property) }
            ?.relatedEnabled
            ?.get(property)
            ?.invoke(previousValue, value)
        // Adding the returned pair to the map replaces that property's previous enabled flag and
        // leaves the other entries untouched.
        copy(
            welroLio = updatedWelroLio,
            hasBeenModified = true,
            enabledProperties = if (enabledPropertiesUpdate == null) {
                enabledProperties
            } else {
                enabledProperties + enabledPropertiesUpdate
            }
        )
    }

    fun addOrUpdateWelroLio() {
        viewModelScope.launch {
            val state = awaitState()
            // A submit that arrives while a request is still running is ignored, so repeated taps
            // never start a second request.
            if (state.operation is Loading) return@launch
            suspend {
                // Editable models are sent to the put use case with the picture-modified flag, and
                // all others go to the post use case along with the referer.
                if (state.welroLio.isEditable()) {
                    editWelroLio(
                        state.welroLio,
                        state.profilePictureModified,
                        state.profilePicturePath
                    )
                } else {
                    addWelroLio(
                        state.welroLio,
                        state.profilePicturePath,
                        state.referer
                    )
                }
            }.execute { copy(operation = it) }
        }
    }

    @Parcelize
    data class Args(
        val welroLio: WelroLioDomainModel,
        val referer: VirtualUserCreationSuccess.VirtualUserCreationReferer? = null
    ) : Parcelable

    /**
     * operation is not persisted, so after state restoration it starts again as Uninitialized.
     */
    data class State(
        @PersistState val referer: VirtualUserCreationSuccess.VirtualUserCreationReferer? = null,
        @PersistState val welroLio: WelroLioDomainModel,
        @PersistState val profilePicturePath: String? = null,
        @PersistState val profilePictureModified: Boolean = false,
        @PersistState val hasBeenModified: Boolean = false,
        @PersistState val enabledProperties: Map<WelroLioProperty, Boolean> = welroLio.definition
            .propertyGroups
            .flatMap {
                /**
                 * Each group's related-enabled callback runs with a null previous value and the
                 * current value, giving the starting enabled flags. If two callbacks return the
                 * same property, toMap keeps the later pair.
                 */
                it.properties.mapNotNull { property ->
                    it.relatedEnabled[property]?.invoke(null, welroLio.valueFor(property))
                }
            }
            .toMap(),
        val operation: Async<WelroLioDomainModel> = Uninitialized
    ) : MavericksState {
        // Only the referer and model come from Args; the other fields take their defaults,
        // including the derived enabledProperties.
        constructor(args: Args) : this(args.referer, args.welroLio)
    }
}
