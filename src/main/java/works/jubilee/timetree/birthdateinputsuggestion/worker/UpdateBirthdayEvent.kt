/*
 * Turns an existing event into a birthday event with a given birthdate, as background work.
 * createParams packs the IncomingBirthday and the date into a Params stored under KEY_PARAMS.
 * doWork reads those bytes back, rebuilds Params and calls the repository's updateEventAsBirthday.
 * Unlike the send worker, it logs no analytics event and gives tryCoWork neverRetryWork as its
 * retry predicate.
 */
package works.jubilee.timetree.birthdateinputsuggestion.worker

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
import org.threeten.bp.LocalDate
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.putParcelable
import works.jubilee.timetree.core.worker.tryCoWork

class UpdateBirthdayEvent @AssistedInject constructor(
  @Assisted private val appContext: Context,
  @Assisted workerParams: WorkerParameters,
  private val incomingBirthdaysRepository: IncomingBirthdayRepository
) : CoroutineWorker(appContext, workerParams) {

  override suspend fun doWork(): Result {
    return tryCoWork(
        canRetryPredicate = neverRetryWork,
        workBody = {
      // The params are stored in the input data as a marshalled Parcel
      val parcel = Parcel.obtain()
      val params = try {
        val byteArray = inputData.getByteArray(KEY_PARAMS)
        // A missing key, or a null from readParcelable, makes params null, and the work body then
        // returns early without updating any event.
        if (byteArray == null) {
          null
        } else {
          parcel.unmarshall(byteArray, 0, byteArray.size)
          // The position is reset to 0 because unmarshall leaves it after the last byte, and
          // reading from there would find nothing.
          parcel.setDataPosition(0)
          ParcelCompat.readParcelable(parcel, Params::class.java.classLoader, Params::class.java)
        }
      } finally {
        // The Parcel is recycled on success and on exception alike, and the decoded Params has
        // already been taken out of it.
        parcel.recycle()
      } ?: return@tryCoWork
      val incomingBirthday = params.incomingBirthday
      val birthDate = params.birthDate
      incomingBirthdaysRepository.updateEventAsBirthday(incomingBirthday, birthDate)
    })
  }

  companion object {
    const val NAME = ":send:set-recurrent-event"
    private const val KEY_PARAMS = "params"

    fun createParams(
      incomingBirthday: IncomingBirthday,
      birthDate: LocalDate
    ): Data {
      // Stores Params under the same KEY_PARAMS that doWork reads; only the IncomingBirthday and
      // the date are packed, with no BirthdayTarget.
      return Data.Builder()
          .putParcelable(KEY_PARAMS, Params(incomingBirthday = incomingBirthday, birthDate = birthDate))
          .build()
    }

    /**
     * Parcelize generates the Parcelable code that lets putParcelable write this class and
     * readParcelable rebuild it.
     */
    @Parcelize
    data class Params(val incomingBirthday: IncomingBirthday, val birthDate: LocalDate) : Parcelable
  }
}
