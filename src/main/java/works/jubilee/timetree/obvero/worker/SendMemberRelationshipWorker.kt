/*
 * Posts a member relationship for a calendar as background work. createParams wraps a calendar id
 * and a relationship in Params and stores them under one input key. doWork reads that key back as
 * parcel bytes, rebuilds Params and passes both values to the use case.
 */
package works.jubilee.timetree.obvero.worker

import androidx.core.os.ParcelCompat
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import works.jubilee.timetree.obvero.usecase.PostMemberRelationshipUseCase
import works.jubilee.timetree.core.worker.putParcelable
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship

class SendMemberRelationshipWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val sendMemberRelationship: PostMemberRelationshipUseCase,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val NAME = ":sync:send_member_relationship"

        private const val KEY_PARAMS = "params"

        fun createParams(calendarId: Long, memberRelationship: MemberRelationship): Data {
            val params = Params(
                calendarId = calendarId,
                memberRelationship = memberRelationship
            )
            return Data.Builder()
                .putParcelable(KEY_PARAMS, params)
                .build()
        }

        data class Params(
            val calendarId: Long,
            val memberRelationship: MemberRelationship
        ) : Parcelable {

            override fun describeContents() = 0

            /**
             * This writes the long first and then the relationship. createFromParcel reads them in
             * exactly this order, so changing one side without the other corrupts decoding.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(calendarId)
                dest.writeParcelable(memberRelationship, flags)
            }

            companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which Android's parcel reading looks
                 * up by reflection.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Params> = ParamsCreator()
            }

            class ParamsCreator : Parcelable.Creator<Params> {
                override fun createFromParcel(parcel: Parcel): Params = Params(
                    calendarId = parcel.readLong(),
                    memberRelationship = parcel.readParcelable<MemberRelationship>(Params::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Params?> = arrayOfNulls(size)
            }
        }
    }

    override suspend fun doWork(): Result = tryCoWork {
        val data = inputData
        // The params are stored in the input data as marshalled parcel bytes.
        val parcel = Parcel.obtain()
        val parcelable = try {
            val byteArray = data.getByteArray(KEY_PARAMS)
            if (byteArray == null) {
                null
            } else {
                parcel.unmarshall(byteArray, 0, byteArray.size)
                // unmarshall leaves the position at the end of the data, so reading without
                // rewinding would find nothing.
                parcel.setDataPosition(0)
                ParcelCompat.readParcelable(parcel, Params::class.java.classLoader, Params::class.java)
            }
        } finally {
            // This runs whether reading succeeded or threw, and returns the parcel to the pool.
            parcel.recycle()
        }
        // A missing key ends the work early without calling the use case.
        val params = parcelable ?: return@tryCoWork

        sendMemberRelationship(
            calendarId = params.calendarId,
            memberRelationship = params.memberRelationship
        )
    }
}
