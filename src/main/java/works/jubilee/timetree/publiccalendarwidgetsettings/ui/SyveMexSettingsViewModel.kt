/*
 * Backs the settings screen of a home-screen widget with a Mavericks view model whose state is
 * keyed by the widget id read from the launching activity's intent. getData loads the widget's
 * stored setting into currentItemUUID and fetches the subscription list into content and
 * contentAsync. selectItem records the chosen uuid and raises needNavigateDetail, which
 * selectItemFlow turns into the chosen WidgetItem for the UI. The UI then calls
 * onNavigationComplete to lower the flag again.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui

import android.appwidget.AppWidgetManager
import android.net.Uri
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import domain.publiccalendarwidget.model.SyveMexSubscriptionsDomainModel
import app.resources4.StringResources
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.FetchSubscriptions
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.GetSyveMexSetting
import works.jubilee.timetree.mavericks.mapOneShotEventFlow

/**
 * The assisted initialState comes from the companion factory below, and the two use cases are
 * supplied by injection.
 */
class SyveMexSettingsViewModel @AssistedInject constructor(
    @Assisted initialState: SyveMexSettingsViewModel.State,
    private val fetchWidgetSubscriptionsUseCase: FetchSubscriptions,
    private val loadWidgetSetting: GetSyveMexSetting
) : MavericksViewModel<SyveMexSettingsViewModel.State>(initialState) {

    /**
     * @param appWidgetId See [AppWidgetManager.EXTRA_APPWIDGET_ID].
     */
    data class Args(val appWidgetId: Int)

    /**
     * Dagger generates this factory so the Hilt-backed Mavericks factory can pass in the initial
     * State at creation time.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<SyveMexSettingsViewModel, State> {
        override fun create(state: State): SyveMexSettingsViewModel
    }

    /**
     * Builds the initial State from the hosting activity's intent, so the activity must be an
     * AppCompatActivity launched with the widget id extra.
     */
    companion object : MavericksViewModelFactory<SyveMexSettingsViewModel, State> by HiltMavericksViewModelFactory(
        SyveMexSettingsViewModel::class.java,
        {
            val intent = activity<AppCompatActivity>().intent
            /**
             * INVALID_APPWIDGET_ID is used only when the intent or its extras are null; if the
             * extras exist but lack the key, Bundle.getInt returns 0 instead.
             */
            val appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
            State(Args(appWidgetId))
        }
    )

    // ユーザーが選択した項目
    internal val selectItemFlow: Flow<State.Content.WidgetItem?> by mapOneShotEventFlow { state ->
        if (!state.needNavigateDetail) {
            // No item is emitted unless a selection is pending navigation.
            null
        } else {
            // Emits null if the selected uuid is not in the loaded list, for example before the
            // subscriptions have arrived.
            state.content.items
                .firstOrNull { widgetItem -> widgetItem.uuid == state.currentItemUUID }
        }
    }

    fun getData() {
        viewModelScope.launch {
            // Each execute starts its own coroutine, so the subscription fetch does not wait for
            // the setting load to finish.
            withState { state ->
                suspend {
                    loadWidgetSetting.invoke(state.appWidgetId)
                }.execute { request ->
                    copy(
                        currentItemUUID = if (request is Success) {
                            // The reducer also runs for the Loading and Fail states, so
                            // currentItemUUID is cleared until a Success with a non-null setting
                            // arrives.
                            request.invoke()?.widgetUuid
                        } else {
                            null
                        }
                    )
                }
            }
            suspend {
                State.Content(fetchWidgetSubscriptionsUseCase().map { it.toWidgetItem() })
            }.execute {
                // While the fetch is loading or after it fails, invoke gives null and content
                // falls back to an empty list; contentAsync keeps the real status for the UI.
                copy(content = it.invoke() ?: State.Content.emptyContent(), contentAsync = it)
            }
        }
    }

    /**
     * Only appWidgetId and currentItemUUID are marked for persistence, so the list and the
     * navigation flag start over after process restoration.
     */
    data class State(
        @PersistState val appWidgetId: Int,
        val content: Content = Content.emptyContent(),
        val contentAsync: Async<Content> = Uninitialized,
        @PersistState val currentItemUUID: UUID? = null,
        val needNavigateDetail: Boolean = false,
    ) : MavericksState {
        /**
         * Used by the companion factory, with every other field at its default.
         */
        constructor(args: Args) : this(
            args.appWidgetId,
            Content.emptyContent(),
            Uninitialized,
            null,
            false
        )

        @Parcelize
        data class Content(val items: List<WidgetItem>) : Parcelable {
            companion object {
                fun emptyContent() = Content(emptyList())
            }

            @Parcelize
            data class WidgetItem(
                val uuid: UUID,
                val norroTiaId: Long,
                val image: Uri,
                val name: String,
                val description: String,
                val imageUpdateCycle: ImageUpdateCycle
            ) : Parcelable {
                /**
                 * Each cycle carries the string resource that labels it in the list.
                 */
                enum class ImageUpdateCycle(
                    @StringRes val textResId: Int
                ) {
                    DAILY(StringResources.public_calendar_widget_store_image_update_cycle_daily),
                    WEEKLY(StringResources.public_calendar_widget_store_image_update_cycle_weekly),
                    MONTHLY(StringResources.public_calendar_widget_store_image_update_cycle_monthly),
                    UNSCHEDULED(StringResources.pubcal_widget_store_image_update_cycle_unscheduled),
                    UNKNOWN(StringResources.pubcal_widget_store_image_update_cycle_unknown),
                }
            }
        }
    }

    /**
     * UI. ナビゲーション完了後に呼ばれる
     */
    fun onNavigationComplete() = setState { copy(needNavigateDetail = false) }

    /**
     * UI. 項目選択後に呼ばれる
     */
    fun selectItem(uuid: UUID) = setState {
        // Setting both fields in one copy makes selectItemFlow see the new uuid and the raised
        // flag together.
        copy(
            currentItemUUID = uuid,
            needNavigateDetail = true,
        )
    }

    private fun SyveMexSubscriptionsDomainModel.toWidgetItem(): State.Content.WidgetItem {
        // A missing store image becomes an empty string, giving an empty Uri rather than null.
        return State.Content.WidgetItem(
            uuid = uuid,
            norroTiaId = norroTiaId,
            image = storeImage?.url.orEmpty().toUri(),
            name = name,
            description = description,
            imageUpdateCycle = when (imageUpdateCycle) {
                // The when maps each domain cycle to the UI cycle of the same name, and it has no
                // else branch.
                SyveMexSubscriptionsDomainModel.ImageUpdateCycle.DAILY -> State.Content.WidgetItem.ImageUpdateCycle.DAILY
                SyveMexSubscriptionsDomainModel.ImageUpdateCycle.WEEKLY -> State.Content.WidgetItem.ImageUpdateCycle.WEEKLY
                SyveMexSubscriptionsDomainModel.ImageUpdateCycle.MONTHLY -> State.Content.WidgetItem.ImageUpdateCycle.MONTHLY
                SyveMexSubscriptionsDomainModel.ImageUpdateCycle.UNSCHEDULED -> State.Content.WidgetItem.ImageUpdateCycle.UNSCHEDULED
                SyveMexSubscriptionsDomainModel.ImageUpdateCycle.UNKNOWN -> State.Content.WidgetItem.ImageUpdateCycle.UNKNOWN
            }
        )
    }
}
