package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

// Adapted reference to the Pair constructor, used to combine two flows into pairs
private val pairListWithForegroundReference: suspend (List<ReadMarkerDomainModel>, Boolean) -> Pair<List<ReadMarkerDomainModel>, Boolean> = ::Pair
