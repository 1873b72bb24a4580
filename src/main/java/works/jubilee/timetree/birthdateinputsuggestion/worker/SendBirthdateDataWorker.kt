/*
 * Sends a birthdate the user entered for an incoming birthday, as background work. A caller builds
 * the input Data with createParams, which stores a Params bundle under KEY_PARAMS. doWork later
 * reads that key, rebuilds Params from its bytes, logs a success analytics event and passes the
 * three values to the repository's sendBirthday.
 */
package works.jubilee.timetree.birthdateinputsuggestion.worker

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import birthday.IncomingBirthdayRepository
import birthday.BirthdayTarget
import org.threeten.bp.LocalDate
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.worker.putParcelable
import works.jubilee.timetree.core.worker.tryCoWork

class SendBirthdateDataWorker @AssistedInject constructor(
  @Assisted private val appContext: Context,
  @Assisted workerParams: WorkerParameters,
  private val incomingBirthdaysRepository: IncomingBirthdayRepository,
  private val eventLogger: EventLogger
) : CoroutineWorker(appContext, workerParams) {

  override suspend fun doWork(): Result {
    return tryCoWork {
      // The params are stored in the input data as a marshalled Parcel
      val parcel = Parcel.obtain()
      // If the key is absent, or readParcelable yields null, params is null and the elvis return
      // leaves the work body without logging or sending anything.
      val params = try {
        val byteArray = inputData.getByteArray(KEY_PARAMS)
        if (byteArray == null) {
          null
        } else {
          parcel.unmarshall(byteArray, 0, byteArray.size)
          // unmarshall leaves the read position after the last byte, so it is reset to 0 before
          // the Params is read.
          parcel.setDataPosition(0)
          ParcelCompat.readParcelable(parcel, Params::class.java.classLoader, Params::class.java)
        }
      } finally {
        // Runs whether decoding succeeds or throws, so the pooled Parcel is always returned;
        // params has already been read out by this point.
        parcel.recycle()
      } ?: return@tryCoWork
      // The event is logged before the send, so it is recorded even if sendBirthday then throws.
      eventLogger.logEvent(AnalyticsEvent.BirthdayInfoInputSuccess(eventId = params.incomingBirthday.id))
      val incomingBirthday = params.incomingBirthday
      val birthdayTarget = params.birthdayTarget
      val birthDate = params.birthDate
      incomingBirthdaysRepository.sendBirthday(incomingBirthday, birthdayTarget, birthDate)
    }
  }

  companion object {
    const val NAME = ":send:birthday-data"
    private const val KEY_PARAMS = "params"

    /**
     * Builds the input Data for this worker, and the key must match the one doWork reads.
     */
    fun createParams(
      incomingBirthday: IncomingBirthday,
      birthdayTarget: BirthdayTarget,
      birthDate: LocalDate
    ): Data {
      return Data.Builder().putParcelable(
          KEY_PARAMS,
          Params(
              incomingBirthday,
              birthdayTarget,
              birthDate
          )
      ).build()
    }

    /**
     * Parcelize generates the Parcelable code, so each property must be a type it can write into a
     * Parcel.
     */
    @Parcelize
    data class Params(
      val incomingBirthday: IncomingBirthday,
      val birthdayTarget: BirthdayTarget,
      val birthDate: LocalDate
    ) : Parcelable
  }
}
