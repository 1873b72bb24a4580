/*
 * Refreshes the stored state of public calendar app widgets and then redraws them. When the user
 * is logged out, every widget gets no-content state and nothing is fetched. Otherwise content is
 * first saved through the repository once per distinct widget setting. The subscription list is
 * then fetched once, and each widget's preferences are rewritten with loaded content or an
 * unavailable placeholder before it is redrawn. Ordinary exceptions are swallowed, but
 * CancellationException is always rethrown so coroutine cancellation still propagates.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.usecase

import domain.LoginChecker
import domain.WidgetHelper
import repository.PublicCalendarWidgetRepository
import repository.SubscriptionsRepository
import androidx.glance.GlanceId
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import android.content.Context
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.threeten.bp.LocalDate
import domain.syvemex.model.SyveMexContentModel
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel
import domain.publiccalendarwidget.model.loadSyveMexSettingModel
import domain.publiccalendarwidget.model.saveState

/**
 * ウィジェットに表示する予定データを取得して保存します。
 */
class SaveWidgetContentUseCase @Inject constructor(
    private val appContext: Context,
    private val widgetRepository: PublicCalendarWidgetRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val loginChecker: LoginChecker,
    private val widgetHelper: WidgetHelper,
) {

    /**
     * 購読しているウィジェットの場合は予定データを取得し、そうでない場合は利用不可のコンテンツを作成します。
     */
    private suspend fun loadContentIfSubscribed(
        widgetSettingDomainModel: PublicCalendarWidgetSettingModel,
        subscribedWidgetUuids: List<UUID>,
        now: LocalDate,
    ): SyveMexContentModel =
        if (widgetSettingDomainModel.widgetUuid in subscribedWidgetUuids) {
            // Reached only when the widget's UUID is in the fetched subscription list, so content
            // is loaded for that UUID and its norroTiaId at the given date.
            widgetRepository.loadContent(
                widgetSettingDomainModel.widgetUuid,
                widgetSettingDomainModel.norroTiaId,
                now,
            )
        } else {
            // An unsubscribed widget still gets a content model to store, so it renders an
            // unavailable state instead of keeping stale content.
            SyveMexContentModel.createUnavailable()
        }

    /**
     * ウィジェット設定モデルの読み込みに成功した場合は読み込み結果を返し、失敗した場合は null を返します。
     */
    private suspend fun loadWidgetSetting(glanceId: GlanceId): PublicCalendarWidgetSettingModel? =
        try {
            getAppWidgetState(
                appContext,
                PreferencesGlanceStateDefinition,
                glanceId,
            ).loadSyveMexSettingModel()
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine is not mistaken for an unreadable setting and
            // turned into null.
            throw e
        } catch (e: Exception) {
            // Any other read or parse failure yields null, which saveContents drops through
            // mapNotNull.
            null
        }

    /**
     * 予定データを取得して保存します。
     */
    private suspend fun saveContents(
        glanceIds: List<GlanceId>,
        now: LocalDate,
    ) {
        // toSet collapses equal settings, so the repository is called once per distinct setting;
        // for example, three GlanceIds where two share a setting lead to two saveContent calls.
        glanceIds.mapNotNull { loadWidgetSetting(it) }.toSet().forEach { widgetSetting ->
            try {
                widgetRepository.saveContent(
                    widgetSetting.widgetUuid,
                    widgetSetting.norroTiaId,
                    now,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // 保存に失敗しても残りのウィジェットの処理を続けます。
            }
        }
    }

    /**
     * Rewrites one widget's stored preferences in place; if its setting cannot be read, the block
     * returns early and the earlier stored state is left unchanged.
     */
    private suspend fun saveWidgetState(
        glanceId: GlanceId,
        subscribedWidgetUuids: List<UUID>,
        now: LocalDate,
    ) {
        updateAppWidgetState(appContext, glanceId) { prefs ->
            val widgetSettingDomainModel = try {
                prefs.loadSyveMexSettingModel()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            } ?: return@updateAppWidgetState
            // The content load runs inside the update block, so a repository failure here is not
            // caught locally and ends the whole update pass.
            val content = loadContentIfSubscribed(widgetSettingDomainModel, subscribedWidgetUuids, now)
            prefs.saveState(content)
        }
    }

    /**
     * ウィジェットを更新します。
     */
    private suspend fun updateWidgets(
        glanceIds: List<GlanceId>,
        now: LocalDate,
    ) {
        val subscribedWidgetUuids = try {
            subscriptionsRepository.fetch().map { it.uuid }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed subscription fetch becomes null; no widget state is rewritten, but every
            // widget is still redrawn from the state it already holds.
            null
        }
        glanceIds.forEach { glanceId ->
            if (subscribedWidgetUuids != null) {
                saveWidgetState(glanceId, subscribedWidgetUuids, now)
            }
            widgetHelper.updateWidget(glanceId)
        }
    }

    /**
     * 予定データのない内容でウィジェット状態を更新します。
     */
    private suspend fun clearWidgetStates(
        glanceIds: List<GlanceId>,
    ) {
        glanceIds.forEach { glanceId ->
            updateAppWidgetState(appContext, glanceId) { preferences ->
                preferences.saveState(SyveMexContentModel.createNoContent())
            }
            widgetHelper.updateWidget(glanceId)
        }
    }

    /**
     * Runs saveContents before updateWidgets, and both passes receive the same date.
     */
    suspend operator fun invoke(
        glanceIds: List<GlanceId>,
        now: LocalDate,
    ) {
        // Logged out: every widget is given empty content and nothing is fetched. Each widget is
        // redrawn after its state is cleared.
        if (loginChecker.isLogin().not()) {
            clearWidgetStates(glanceIds)
            return
        }
        // Per-widget save failures are ignored inside saveContents, so the update pass still
        // covers every glanceId.
        saveContents(glanceIds, now)
        updateWidgets(glanceIds, now)
    }
}
