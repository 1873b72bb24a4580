package works.jubilee.timetree.publiccalendarwidgetstore.ui

import calendarwidget.store.SyveMexStoreDetailDomainModel
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import syvemex.store.SyveMexStoreDetail
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.GetSyveMexStoreUseCase
import works.jubilee.timetree.publiccalendarwidgetstore.ui.SyveMexStoreDetailViewModel.State

/**
 * A widget's page in a public calendar's store: loads the widget of the activity's intent
 * (SyveMexStoreDetailActivity.createIntent) with its plans and the user's subscriptions.
 */
class SyveMexStoreDetailViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val getSyveMexStore: GetSyveMexStoreUseCase,
) : MavericksViewModel<State>(state) {

    companion object : MavericksViewModelFactory<SyveMexStoreDetailViewModel, State> by HiltMavericksViewModelFactory<SyveMexStoreDetailViewModel, State>(
        SyveMexStoreDetailViewModel::class.java,
        {
            val intent = (this as ActivityViewModelContext).activity.intent
            State(
                norroTiaId = intent.getLongExtra("public_calendar_id", -1L),
                widgetUuid = (intent.getSerializableExtra("widget_uuid") as UUID).toString(),
            )
        },
    )

    init {
        load()
    }

    data class State(
        val norroTiaId: Long,
        val widgetUuid: String,
        val syveMexStoreDetail: SyveMexStoreDetail? = null,
        val syncSyveMexStoreDetailAsync: Async<SyveMexStoreDetailDomainModel> = Uninitialized,
    ) : MavericksState

    fun load() = withState { state ->
        suspend { getSyveMexStore(state.norroTiaId, UUID.fromString(state.widgetUuid)) }.execute { async ->
            copy(
                syncSyveMexStoreDetailAsync = async,
                syveMexStoreDetail = async()?.toStoreDetail() ?: syveMexStoreDetail,
            )
        }
    }

    /**
     * The page's model. The plan items and the next event feed the plan section and the widget
     * previews, which are not in the build (README), so they stay empty.
     */
    private fun SyveMexStoreDetailDomainModel.toStoreDetail() = SyveMexStoreDetail(
        name = name,
        description = description,
        salesStatus = salesStatus,
        accessScope = accessScope,
        imageUpdateCycle = imageUpdateCycle,
        storeImages = storeImages,
        nextEvent = null,
        productDetailsList = productDetailsList,
        syveMexStoreItems = emptyList(),
        subscriptions = subscriptions,
        salesEndAt = salesEndAt,
    )

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<SyveMexStoreDetailViewModel, State> {
        override fun create(state: State): SyveMexStoreDetailViewModel
    }
}
