/*
 * Runs in the background as a WorkManager coroutine worker that reads a list of user setting sync
 * values from its input data and passes them to the repository's update. createParams writes the
 * list under the same key that doWork reads back as a byte array. doWork unmarshals those bytes
 * into a Parcel and reads a typed parcelable array. It throws if nothing was read, and the body
 * runs through tryCoWork with neverRetryWork as the retry predicate.
 */
package works.jubilee.timetree.worker

import android.content.Context
import android.os.Parcel
import androidx.core.os.ParcelCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.putParcelableList
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

class UpdateUserSettingWorker(
    appContext: Context, workerParams: WorkerParameters,
    private val userSettingManager: UserSettingRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return tryCoWork(
            NAME,
            canRetryPredicate = neverRetryWork,
            workBody = {
                val d = inputData
                // Unmarshal the parcelled SyncValue array stored in the input data
                val parcel = Parcel.obtain()
                val updateValues = try {
                    d.getByteArray(INPUT_UPDATE_VALUES)?.let { bytes ->
                        parcel.unmarshall(bytes, 0, bytes.size)
                        // Unmarshalling leaves the data position at the end, so it is rewound
                        // before reading.
                        parcel.setDataPosition(0)
                        // The class loader of SyncValue lets the parcel recreate SyncValue
                        // instances.
                        ParcelCompat.readParcelableArrayTyped(
                            parcel,
                            UserSettingDomainModel.SyncValue::class.java.classLoader,
                            UserSettingDomainModel.SyncValue::class.java
                        )?.map { it as UserSettingDomainModel.SyncValue }
                    }
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when reading
                    // throws.
                    parcel.recycle()
                }
                if (updateValues.isNullOrEmpty()) throw IllegalArgumentException("update values empty")
                userSettingManager.update(updateValues)
            }
        )
    }

    companion object {
        const val NAME = ":sync:usersettings"
        private const val INPUT_UPDATE_VALUES = "update_values"

        /**
         * The key written here must match the one doWork reads, or doWork finds no values and
         * throws.
         */
        fun createParams(updateValues: List<UserSettingDomainModel.SyncValue>): Data {
            return Data.Builder()
                .putParcelableList(INPUT_UPDATE_VALUES, updateValues)
                .build()
        }
    }
}
