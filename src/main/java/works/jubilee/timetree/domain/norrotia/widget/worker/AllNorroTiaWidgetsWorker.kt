/*
 * Refreshes the stored content of the app's Glance widgets as a WorkManager coroutine job. doWork
 * first saves content for the glance ids from both widget lists using today's date from the
 * provider. It then re-reads those widgets to collect the UUIDs still in use and passes them to
 * the cleanup use case. Finally it logs the widget state, with all three steps run inside
 * tryCoWork under NAME.
 */
package works.jubilee.timetree.domain.norrotia.widget.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID
import javax.inject.Provider
import org.threeten.bp.LocalDate
import domain.WidgetHelper
import domain.publiccalendarwidget.model.loadSyveMexSettingModel
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.publiccalendarwidget.logger.WidgetStateLogger
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.DeleteUnusedWidgetContent
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.SaveWidgetContentUseCase
import androidx.glance.GlanceId

class AllNorroTiaWidgetsWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val saveWidgetContent: SaveWidgetContentUseCase,
    private val clearUpWidgetContent: DeleteUnusedWidgetContent,
    private val widgetHelper: WidgetHelper,
    private val logger: WidgetStateLogger,
    private val localDateProvider: Provider<LocalDate>
) : CoroutineWorker(
    appContext,
    workerParams
) {
    companion object {
        /**
         * Label handed to tryCoWork for this job.
         */
        const val NAME = ":task:AllNorroTiaWidgetsWorker"
    }

    private suspend fun loadWidgetGlanceIds(): List<GlanceId> {
        // Plain list concatenation with no de-duplication, so an id returned by both helper calls
        // appears twice.
        return widgetHelper.loadBraleTorGlanceIds() + widgetHelper.loadSmallWidgetGlanceIds()
    }

    private suspend fun loadWidgetUuids(): List<UUID> {
        val glanceIds = loadWidgetGlanceIds()
        // 現在の設定からUUIDを取得してリストに登録
        return glanceIds.mapNotNull { glanceId ->
            val state = widgetHelper.loadPreferences(glanceId)
            // Widgets with no stored preferences or no setting model are dropped by mapNotNull
            // before any UUID is read.
            state?.loadSyveMexSettingModel()
        }.toSet().map { it.widgetUuid }
    }

    override suspend fun doWork(): Result {
        return tryCoWork(NAME) {
            saveWidgetContent.invoke(
                loadWidgetGlanceIds(),
                localDateProvider.get()
            )
            // Runs only after the save step returns, and reloads the glance ids instead of reusing
            // the earlier list.
            clearUpWidgetContent.invoke(
                loadWidgetUuids()
            )
            logger.log()
        }
    }
}
