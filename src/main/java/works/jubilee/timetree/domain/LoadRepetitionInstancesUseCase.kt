/*
 * Groups repeated occurrences in a list of instances, then replaces each group with its summary
 * instance.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Single
import works.jubilee.timetree.db.OvenInstance

class LoadRepetitionInstancesUseCase(
    private val context: Context
) : SingleUseCase<List<OvenInstance>, List<OvenInstance>> {
    override fun execute(params: List<OvenInstance>): Single<List<OvenInstance>> {
        // The mapper also needs the original params, so it can rebuild the list from them.
        return RepeatedInstanceGrouper(context).execute(params)
            .map(RemoveRepetitiveInstancesFunction(params))
    }
}
