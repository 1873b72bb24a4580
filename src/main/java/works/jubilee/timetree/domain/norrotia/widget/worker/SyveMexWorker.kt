/*
 * Reads the Params bytes back from input data, resolves the Glance id for the app widget id, and
 * passes it to SaveSyveMex with the widget UUID, norroTiaId and event flag, all inside tryCoWork
 * under NAME.
 */
package works.jubilee.timetree.domain.norrotia.widget.worker

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.glance.GlanceWidgetManager
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.publiccalendarwidget.usecase.SaveSyveMex

/**
 * Saves one public-calendar widget from the Params that SyveMexScheduler stores in
 * its input data.
 */
class SyveMexWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val widgetHelper: GlanceWidgetManager,
    private val saveWidgetModel: SaveSyveMex
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * SyveMexScheduler also uses NAME as the unique work name, so every save request joins the
         * same queue.
         */
        const val NAME = ":task:SyveMexWorker"
        const val KEY_PARAMS = "params"

        @Parcelize
        data class Params(
            val appwidgetId: Int,
            val widgetUuidString: String,
            val norroTiaId: Long,
            val isEventVisible: Boolean,
        ) : Parcelable {
            /**
             * UUID.fromString throws on a malformed string, so a bad widgetUuidString fails when
             * this is read, not when Params is built.
             */
            val widgetUuid: UUID get() = UUID.fromString(widgetUuidString)
        }
    }

    override suspend fun doWork() = tryCoWork(NAME) {
        // The params are stored in the input data as marshalled parcel bytes
        val params = Parcel.obtain().run {
            try {
                inputData.getByteArray(KEY_PARAMS)?.let {
                    unmarshall(it, 0, it.size)
                    // After unmarshall the position sits at the end of the data, so it must be
                    // rewound to 0 before readParcelable.
                    setDataPosition(0)
                    ParcelCompat.readParcelable(this, Params::class.java.classLoader, Params::class.java)
                }
            } finally {
                // Recycling in finally returns the Parcel even when reading throws.
                recycle()
            }
        }
        // When KEY_PARAMS holds no bytes, params is null and no widget is saved.
        if (params != null) {
            val glanceId = widgetHelper.getGlanceIdBy(params.appwidgetId)
            saveWidgetModel(
                glanceId,
                params.widgetUuid,
                params.norroTiaId,
                params.isEventVisible
            )
        }
    }
}
