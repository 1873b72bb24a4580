package works.jubilee.timetree.features.home.presentation

import kotlin.Pair
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

/**
 * Pairs a read-marker list with a boolean flag through `pairListWithFlag`.
 */
internal object ReadMarkerPairFunction {

    /**
     * The invoke operator lets this shared object be called like a function.
     */
    suspend operator fun invoke(
        list: List<ReadMarkerDomainModel>,
        flag: Boolean
    ): Pair<List<ReadMarkerDomainModel>, Boolean> =
        HomeScreenViewModel.pairListWithFlag(list, flag)
}
