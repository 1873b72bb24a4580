/*
 * Backs a screen that lists the public calendars connected to one calendar, followed by
 * recommended public calendars that are not yet connected. loadPublicCalendars fetches connections
 * and recommendations together and builds one flat list: an add row, then each section header
 * followed by its rows. It keeps that full list in items and publishes only the rows the expand
 * flags allow to publicCalendars. Row and header lambdas push ConnectedNorroTiaItemAction values
 * through callbacks for the UI to act on, and connect and disconnect call the repository and then
 * reload the list. The selected connection, the pending label-setting target and the referer live
 * in SavedStateHandle, while the expand flags are persisted through AppManager.
 */
package works.jubilee.timetree.ui.connect

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import bv.NorroTiaConnectEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import works.jubilee.timetree.R.drawable as DrawableResources

import works.jubilee.timetree.R.string as StringRes

import org.greenrobot.eventbus.EventBus

import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.db.NorroTiaConnection
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.eventlogger.EventLogger2.LabelSettingEvent
import works.jubilee.timetree.repository.UpdateStreamObserver
import works.jubilee.timetree.repository.norrotia.NorroTiaConnectionRepository
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository
import works.jubilee.timetree.ui.calendarmore.CalendarMoreSource
import works.jubilee.timetree.util.BundleUtils
import works.jubilee.timetree.util.postMain
import works.jubilee.timetree.util.ImageUtils
import works.jubilee.timetree.util.LabelLoader
import works.jubilee.timetree.util.RxSchedulers

class ConnectedPublicCalendarsViewModel @Inject constructor(
    private val context: Context,
    private val norroTiaRepository: NorroTiaRepository,
    private val norroTiaConnectionRepository: NorroTiaConnectionRepository,
    private val updateStreamObserver: UpdateStreamObserver,
    private val appManager: AppManager,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        /**
         * Stored as the enum's ordinal through the labelSettingReferer property, not as the enum
         * itself.
         */
        private const val EXTRA_LABEL_SETTING_REFERER = "label_setting_referer"
        const val EXTRA_CALENDAR_ID = "calendar_id"
        const val EXTRA_TUTORIAL = "tutorial"

        // 選択されていた公開カレンダー接続を再選択するために保存するキー
        const val EXTRA_SELECTED_CONNECTION_ID = "selected_connection_id"

        // ラベル設定画面を開く対象の公開カレンダー接続IDのキー
        const val EXTRA_NEW_CONNECTION_ID = "label_picker_target_id"
    }

    private val publicCalendars = MutableLiveData<List<ConnectedNorroTiaListItem>>()
    /**
     * Defaults to 0L when the handle has no id; every repository call and event post in this class
     * uses this value.
     */
    private val calendarId = savedStateHandle.get<Long>(EXTRA_CALENDAR_ID) ?: 0L
    private val isTutorial = savedStateHandle.get<Boolean>(EXTRA_TUTORIAL) ?: false
    /**
     * In the tutorial the list starts from the default flags with the connected section collapsed,
     * and the stored per-calendar status is ignored.
     */
    private var expandStatus = if (isTutorial) {
        ExpandStatus.FLAGS_DEFAULT - ExpandStatus.FLAGS_CONNECTED_EXPANDED
    } else {
        appManager.getConnectedPublicCalendarsExpandStatus(calendarId)
    }
    /**
     * A PublishSubject only delivers to current subscribers, so an action emitted before the UI
     * subscribes is not replayed.
     */
    private val callbacks = PublishSubject.create<ConnectedNorroTiaItemAction>()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the full unfiltered list, including rows of collapsed sections; publicCalendars holds
     * only the visible subset derived from it.
     */
    private var items: List<ConnectedNorroTiaListItem> = mutableListOf()
    /**
     * Set by connect and read by the next buildAddedItems to flag the new row; loadPublicCalendars
     * clears it after building.
     */
    private var newlyAddedNorroTiaId: Long? = null
    /**
     * The setter writes the id to SavedStateHandle first, so after recreation buildAddedItems can
     * restore this object by matching ids.
     */
    var selectedNorroTiaConnection: NorroTiaConnection? = null
        set(value) {
            saveSelectedConnectionId(value?.id)
            field = value
        }

    fun loadPublicCalendars() {
        // Zip emits only when both loads succeed; if either fails, the empty error handler drops
        // the error and the list stays as it was.
        Singles.zip(
            norroTiaConnectionRepository.loadConnections(listOf(calendarId)),
            norroTiaConnectionRepository.loadConnectionRecommends(calendarId)
        ).compose(RxSchedulers.applySingleSchedulers())
            .subscribe({ (connections, recommends) ->
                val items = mutableListOf<ConnectedNorroTiaListItem>()
                // The add row always comes first, ahead of the connected section and then the
                // recommended section.
                items.add(ConnectedNorroTiaListItem.AddItem {
                    callbacks.onNext(ConnectedNorroTiaItemAction.AddClicked)
                })
                items.addAll(buildAddedItems(connections))
                items.addAll(buildRecommendedItems(connections, recommends))
                this.items = items
                publicCalendars.value = filterVisibleItems()

                // 対象の接続があればラベル設定画面に遷移する
                showNewConnection()
                // Cleared only after the rows are built, so just this reload marks the new row;
                // later reloads show it as an ordinary row.
                newlyAddedNorroTiaId = null

                // Event Logging
                val countEvent = EventLogger2.PcListCountEvent(
                    items.filterIsInstance<ConnectedNorroTiaListItem.NorroTiaItem.Connected>().count().toLong()
                )
                EventLogger.log(countEvent)
            }, {}).addTo(disposables)
    }

    private fun showNewConnection() {
        // Returns early unless a target id is pending; removing it before the query means the
        // label screen opens once per saved id, even if the list reloads again.
        val connectionId = savedStateHandle.get<Long>(EXTRA_NEW_CONNECTION_ID) ?: return
        savedStateHandle.remove<Long>(EXTRA_NEW_CONNECTION_ID)
        // A Maybe: when no connection matches, nothing is emitted and no action is sent.
        norroTiaConnectionRepository.selectConnection(connectionId)
            .compose(RxSchedulers.applyMaybeSchedulers())
            .subscribe {
                val label = LabelLoader.load(calendarId, it.labelId)!!
                callbacks.onNext(ConnectedNorroTiaItemAction.OpenLabelSetting(it, label, LabelSettingEvent.Referer.Setting))
            }.addTo(disposables)
    }

    private fun buildAddedItems(norroTiaConnections: List<NorroTiaConnection>): List<ConnectedNorroTiaListItem> {
        val newItems = mutableListOf<ConnectedNorroTiaListItem>()
        val selectedConnectionId = getSelectedConnectionId()

        // Oldest connection first, by createdAt ascending.
        val connectedItems = norroTiaConnections.sortedWith(compareBy { it.createdAt })
            .map { norroTiaConnection ->
                if (selectedConnectionId == norroTiaConnection.id) {
                    // Restores the selection after recreation; the setter writes the same id back
                    // to SavedStateHandle.
                    selectedNorroTiaConnection = norroTiaConnection
                }
                val norroTia = norroTiaConnection.norroTia
                val iconUrl = getIconUrl(norroTia)
                // True only when an id is pending and equals this row's public calendar id; with
                // no pending id every row is false.
                val isNewlyAdded = newlyAddedNorroTiaId.let { id ->
                    id != null && norroTia.id == id
                }
                // Three lambdas in order: the row tap, one that emits ShowNorroTia, and one that
                // forwards the label it receives as OpenLabelSetting.
                ConnectedNorroTiaListItem.NorroTiaItem.Connected(
                    norroTiaConnection,
                    iconUrl,
                    isNewlyAdded,
                    {
                        // Valid calendars open in the calendar screen. Others are routed to
                        // OpenNorroTia instead.
                        if (norroTia.isValid) {
                            callbacks.onNext(
                                ConnectedNorroTiaItemAction.OpenCalendar(
                                    norroTia,
                                    CalendarMoreSource.SCHEDULE,
                                    EventLogger2.PubcalListEvent.Source.PubcalListConnected
                                )
                            )
                        } else {
                            callbacks.onNext(ConnectedNorroTiaItemAction.OpenNorroTia(norroTia))
                        }
                    },
                    {
                        callbacks.onNext(ConnectedNorroTiaItemAction.ShowNorroTia(norroTia))
                    },
                    {
                        callbacks.onNext(
                            ConnectedNorroTiaItemAction.OpenLabelSetting(
                                norroTiaConnection,
                                it,
                                LabelSettingEvent.Referer.Setting
                            )
                        )
                    }
                )
            }.toList()

        // With no connections there is no added header; the connected rows are still appended
        // below, and that list is empty too.
        if (connectedItems.isNotEmpty()) {
            newItems.add(
                ConnectedNorroTiaListItem.Section(
                    context.getString(StringRes.connected_public_calendar_list_section_title_added),
                    expandStatus.contains(ExpandStatus.FLAGS_CONNECTED_EXPANDED),
                    {
                        // The lambda treats true as a request to collapse: the flag is removed and
                        // the connected rows are hidden.
                        if (it) {
                            expandStatus = expandStatus - ExpandStatus.FLAGS_CONNECTED_EXPANDED
                        } else {
                            expandStatus = expandStatus + ExpandStatus.FLAGS_CONNECTED_EXPANDED
                        }
                        if (it) {
                            // Collapsing filters the list already shown rather than items, so
                            // recommended rows hidden by their own collapsed section stay hidden.
                            // Expanding rebuilds the view from items through the flags.
                            publicCalendars.value = (publicCalendars.value?.filter {
                                // Headerとrecommendedとaddのみを表示する
                                it is ConnectedNorroTiaListItem.NorroTiaItem.Recommended ||
                                        it is ConnectedNorroTiaListItem.Section ||
                                        it is ConnectedNorroTiaListItem.AddItem
                            }?.toMutableList())
                        } else {
                            publicCalendars.value = filterVisibleItems()
                        }
                    }
                )
            )
        }
        newItems.addAll(connectedItems)

        return newItems
    }

    private fun buildRecommendedItems(
        norroTiaConnections: List<NorroTiaConnection>,
        publicCalendars: List<NorroTia>
    ): List<ConnectedNorroTiaListItem> {
        val newItems = mutableListOf<ConnectedNorroTiaListItem>()
        // Drops any recommendation whose id matches the public calendar of an existing connection,
        // so one calendar never shows in both sections.
        val recommendedItems = publicCalendars
            .filter { norroTia ->
                norroTiaConnections.none { it.norroTia.id == norroTia.id }
            }.map { norroTia ->
                val iconUrl = getIconUrl(norroTia)
                ConnectedNorroTiaListItem.NorroTiaItem.Recommended(
                    norroTia,
                    iconUrl,
                    {
                        callbacks.onNext(
                            ConnectedNorroTiaItemAction.OpenCalendar(
                                norroTia,
                                CalendarMoreSource.HOME,
                                EventLogger2.PubcalListEvent.Source.PubcalListRecommended
                            )
                        )
                    },
                    {
                        // Forces the connected section open so the newly connected row is visible
                        // once the reload that connect starts has finished.
                        expandStatus = expandStatus + ExpandStatus.FLAGS_CONNECTED_EXPANDED
                        connect(norroTia)
                    }
                )
            }.toList()

        if (recommendedItems.isNotEmpty()) {
            newItems.add(
                ConnectedNorroTiaListItem.Section(
                    context.getString(StringRes.connected_public_calendar_list_section_title_recommend),
                    expandStatus.contains(ExpandStatus.FLAGS_RECOMMEND_EXPANDED),
                    {
                        // Same collapse/expand rule as the connected header, but using
                        // FLAGS_RECOMMEND_EXPANDED and hiding Recommended rows.
                        if (it) {
                            expandStatus = expandStatus - ExpandStatus.FLAGS_RECOMMEND_EXPANDED
                        } else {
                            expandStatus = expandStatus + ExpandStatus.FLAGS_RECOMMEND_EXPANDED
                        }
                        if (it) {
                            this.publicCalendars.value = (this.publicCalendars.value?.filter {
                                // Headerと接続済みとaddのみを表示する
                                it is ConnectedNorroTiaListItem.NorroTiaItem.Connected ||
                                        it is ConnectedNorroTiaListItem.Section ||
                                        it is ConnectedNorroTiaListItem.AddItem
                            }?.toMutableList())
                        } else {
                            this.publicCalendars.value = filterVisibleItems()
                        }
                    }
                )
            )
        } else if (isTutorial) {
            // チュートリアルでおすすめが0件の場合はダミーデータを表示する
            newItems.add(ConnectedNorroTiaListItem.Section(
                context.getString(StringRes.connected_public_calendar_list_section_title_recommend),
                expandStatus.contains(ExpandStatus.FLAGS_RECOMMEND_EXPANDED)
            ))

            // The placeholder rows are built in memory with no click lambdas, and the header above
            // them gets no toggle callback.
            newItems.addAll(buildTutorialItems())
        }

        // In the tutorial branch recommendedItems is empty, so this adds nothing there.
        newItems.addAll(recommendedItems)

        return newItems
    }

    private fun getSelectedConnectionId(): Long? {
        return savedStateHandle.get(EXTRA_SELECTED_CONNECTION_ID)
    }

    private fun saveSelectedConnectionId(id: Long?) {
        savedStateHandle.set(EXTRA_SELECTED_CONNECTION_ID, id)
    }

    /**
     * Builds three placeholder Recommended rows, each with a name string and a bundled drawable
     * turned into a URL. They are plain NorroTia objects that are never saved or connected.
     */
    private fun buildTutorialItems(): List<ConnectedNorroTiaListItem> {
        val newItems = mutableListOf<ConnectedNorroTiaListItem>()
        newItems.add(
            ConnectedNorroTiaListItem.NorroTiaItem.Recommended(
                NorroTia().apply { name = context.getString(StringRes.public_calendar_tutorial_dummy_calendar_name_1) },
                ImageUtils.getUrlFromResourceId(context, DrawableResources.public_calendar_tutorial_dummy_icon_1)
            )
        )
        newItems.add(
            ConnectedNorroTiaListItem.NorroTiaItem.Recommended(
                NorroTia().apply { name = context.getString(StringRes.public_calendar_tutorial_dummy_calendar_name_2) },
                ImageUtils.getUrlFromResourceId(context, DrawableResources.public_calendar_tutorial_dummy_icon_2)
            )
        )
        newItems.add(
            ConnectedNorroTiaListItem.NorroTiaItem.Recommended(
                NorroTia().apply { name = context.getString(StringRes.public_calendar_tutorial_dummy_calendar_name_3) },
                ImageUtils.getUrlFromResourceId(context, DrawableResources.public_calendar_tutorial_dummy_icon_3)
            )
        )

        return newItems
    }

    @SuppressLint("CheckResult")
    fun connect(norroTia: NorroTia) {
        // On success, newlyAddedNorroTiaId is set before loadPublicCalendars so the rebuilt
        // list can flag the new row. Callbacks and the event bus are notified after the reload is
        // started.
        norroTiaConnectionRepository.connectNorroTia(calendarId, norroTia.id)
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnError {
                // Failure is reported through callbacks here; the empty error handler in subscribe
                // then swallows it.
                callbacks.onNext(ConnectedNorroTiaItemAction.ConnectFailed(norroTia, it))
            }
            .subscribe({ (connection, cal) ->
                connection.norroTia = cal
                // Must be set before loadPublicCalendars, because buildAddedItems reads it during
                // that reload.
                newlyAddedNorroTiaId = cal.id
                loadPublicCalendars()
                callbacks.onNext(ConnectedNorroTiaItemAction.Connected(connection))
                EventLogger.log(EventLogger2.PcListEvent(EventLogger2.PcListEvent.Action.PcListRecommends))
                // Posted through postMain, with the calendar id and the connected public
                // calendar's id.
                EventBus.getDefault().postMain(NorroTiaConnectEvent(calendarId, cal.id))
            }, {}).addTo(disposables)
    }

    /**
     * Disconnecting posts the same NorroTiaConnectEvent type as connecting, keyed by
     * calendar id and public calendar id.
     */
    private fun onDisconnected(model: ConnectedPublicCalendarsViewModel, norroTia: NorroTia) {
        // Reloading rebuilds both sections, so the disconnected calendar can reappear among the
        // recommendations if the server still recommends it.
        model.loadPublicCalendars()
        model.callbacks.onNext(ConnectedNorroTiaItemAction.Disconnected(norroTia))
        EventBus.getDefault().postMain(NorroTiaConnectEvent(calendarId, norroTia.id))
    }

    fun getContext(): Context {
        return context
    }

    fun getNorroTiaRepository(): NorroTiaRepository {
        return norroTiaRepository
    }

    fun getPublicCalendars(): MutableLiveData<List<ConnectedNorroTiaListItem>> {
        return publicCalendars
    }

    fun getCallbacks(): PublishSubject<ConnectedNorroTiaItemAction> {
        return callbacks
    }

    /**
     * Disposing cancels pending loads and updates, so their callbacks no longer touch LiveData or
     * callbacks after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Nothing is saved during the tutorial, so its collapsed default never overwrites the user's
     * stored status for this calendar.
     */
    fun saveExpandStatus() {
        if (!isTutorial) {
            appManager.setConnectedPublicCalendarsExpandStatus(calendarId, expandStatus)
        }
    }

    /**
     * Returns early when nothing is selected. The label is changed in memory before saving; on
     * failure onErrorReturn restores the old label id, emits LabelUpdated with the old label and
     * yields the connection. The update stream is therefore notified in both cases, carrying the
     * old label after a failure.
     */
    fun onLabelSelected(label: Label) {
        val norroTiaConnection = selectedNorroTiaConnection ?: return
        val oldLabelId = norroTiaConnection.labelId
        norroTiaConnection.labelId = label.id
        norroTiaConnectionRepository.updateConnection(norroTiaConnection)
            .compose(RxSchedulers.applySingleSchedulers())
            .onErrorReturn {
                norroTiaConnection.labelId = oldLabelId
                callbacks.onNext(
                    ConnectedNorroTiaItemAction.LabelUpdated(
                        norroTiaConnection.norroTia,
                        LabelLoader.load(calendarId, oldLabelId)!!
                    )
                )
                norroTiaConnection
            }.subscribe { connection ->
                updateStreamObserver.notifyNorroTiaConnectionLabelUpdated(connection)
            }.addTo(disposables)

        // The event is logged as soon as the update is sent, before its result is known, and only
        // when a referer has been set.
        val referer = labelSettingReferer ?: return
        EventLogger.log(LabelSettingEvent(label.id, referer))
    }

    /**
     * The setter stores the enum's ordinal, or null when given null; the getter reads the value
     * back through BundleUtils.getEnum.
     */
    var labelSettingReferer: LabelSettingEvent.Referer?
        get() = BundleUtils.getEnum(savedStateHandle, EXTRA_LABEL_SETTING_REFERER, LabelSettingEvent.Referer::class.java)
        set(value) {
            savedStateHandle.set(EXTRA_LABEL_SETTING_REFERER, value?.ordinal)
        }

    fun getCalendarId() = calendarId

    /**
     * Replaces the full list without republishing publicCalendars; the change shows only at the
     * next filterVisibleItems call, such as an expand toggle.
     */
    fun setItems(items: List<ConnectedNorroTiaListItem>) {
        this.items = items
    }

    fun getItems() = items

    /**
     * Like connect, a failure emits DisconnectFailed and is then swallowed by the empty error
     * handler; success reloads the list, emits Disconnected and posts a NorroTiaConnectEvent.
     */
    fun disconnect(norroTia: NorroTia) {
        norroTiaConnectionRepository.disconnectNorroTia(calendarId, norroTia.id)
            .compose(RxSchedulers.applyCompletableSchedulers())
            .doOnError {
                callbacks.onNext(ConnectedNorroTiaItemAction.DisconnectFailed(norroTia, it))
            }
            .subscribe({
                onDisconnected(this, norroTia)
            }, {}).addTo(disposables)
    }

    /**
     * Headers and the add row always pass. For example, with only FLAGS_RECOMMEND_EXPANDED set,
     * the list [Add, Section, Connected, Section, Recommended] becomes [Add, Section, Section,
     * Recommended].
     */
    private fun filterVisibleItems(): MutableList<ConnectedNorroTiaListItem> {
        return items.filter {
            if (it is ConnectedNorroTiaListItem.NorroTiaItem.Connected && !expandStatus.contains(ExpandStatus.FLAGS_CONNECTED_EXPANDED)) {
                false
            } else if (it is ConnectedNorroTiaListItem.NorroTiaItem.Recommended && !expandStatus.contains(ExpandStatus.FLAGS_RECOMMEND_EXPANDED)) {
                false
            } else {
                true
            }
        }.toMutableList()
    }

    /**
     * A null or empty thumbnail falls back to the bundled no_pubcal_icon drawable, so every row
     * gets an icon URL.
     */
    private fun getIconUrl(norroTia: NorroTia): String {
        return when {
            norroTia.iconThumbnail.isNullOrEmpty() -> {
                ImageUtils.getUrlFromResourceId(context, DrawableResources.no_pubcal_icon)
            }

            else -> {
                norroTia.iconThumbnail
            }
        }
    }
}
