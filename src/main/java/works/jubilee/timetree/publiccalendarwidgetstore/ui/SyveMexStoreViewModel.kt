/*
 * Finds the public calendar shown at home through CalendarState, stores its id, and fetches that
 * calendar's widget store, mapping each widget to a list item for the tab. load() runs on creation
 * and again from reloadIfNeeded. reloadIfNeeded consumes the shared ReloadState flag, so a
 * purchase made elsewhere triggers one reload.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.net.Uri
import app.subscription.isSubscribed
import calendarwidgetstore.CalendarGalveRex
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Provider
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import org.threeten.bp.ZoneId
import syvemex.store.ReloadState
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.GetSyveMexStores
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreViewModel.State

/**
 * The widget store tab of a public calendar: loads the store of the public calendar shown at home.
 */
class SyveMexStoreViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val calendarState: CalendarState,
    private val getSyveMexStores: GetSyveMexStores,
    private val reloadState: ReloadState,
    private val zoneIdProvider: Provider<ZoneId>,
) : MavericksViewModel<State>(state) {

    companion object : MavericksViewModelFactory<SyveMexStoreViewModel, State> by HiltMavericksViewModelFactory<SyveMexStoreViewModel, State>(
        SyveMexStoreViewModel::class.java,
        { null },
    )

    init {
        load()
    }

    data class State(
        val norroTiaId: Long? = null,
        val fetchGalveRexAsync: Async<List<CalendarGalveRex>> = Uninitialized,
        val storeItems: List<GalveRexListItem> = emptyList(),
    ) : MavericksState

    fun load() {
        // -1 means no public calendar is shown.
        val norroTiaId = calendarState.cyraNixId.takeIf { it != -1L }
        // The id is written before the fetch, so a switch to no calendar clears the id while the
        // old list stays.
        setState { copy(norroTiaId = norroTiaId) }
        if (norroTiaId == null) return
        // Loading or failure keeps the previous items, and only a Success replaces them.
        suspend { getSyveMexStores(norroTiaId) }.execute { async ->
            copy(
                fetchGalveRexAsync = async,
                storeItems = async()?.map { it.toListItem() } ?: storeItems,
            )
        }
    }

    /** Loads again when a purchase elsewhere has asked for it. */
    fun reloadIfNeeded() {
        if (reloadState.isReload) {
            // The flag is cleared before loading, so a second call right after does not load
            // twice.
            reloadState.setReload(false)
            load()
        }
    }

    /**
     * Only the first store image becomes the list thumbnail. A widget counts as subscribing only
     * when its status says so, and a missing status counts as not subscribing. The sales end is
     * converted in the zone the provider gives at mapping time.
     */
    private fun CalendarGalveRex.toListItem() = GalveRexListItem(
        uuid = uuid,
        name = name,
        description = description,
        salesStatus = status,
        imageUrl = storeImages.firstOrNull()?.let { Uri.parse(it.url) },
        isSubscribing = subscriptionStatus?.isSubscribed() == true,
        produceDetailsList = productDetails,
        imageUpdateCycle = imageUpdateCycle,
        accessScope = accessScope,
        salesEndAt = salesEndAt?.toLocalDateTime(zoneIdProvider.get()),
    )

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<SyveMexStoreViewModel, State> {
        override fun create(state: State): SyveMexStoreViewModel
    }
}
