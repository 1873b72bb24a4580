/*
 * A Boolean Experiment whose members all come from the delegate the injected factory builds for
 * this id and parameter name; it has no @Singleton annotation.
 */
package app.experiment

import app.experiment2.RemoteConfigBooleanExperiment
import javax.inject.Inject

class PublicEventsSharedCalendarExperiment @Inject constructor(
    delegateFactory: RemoteConfigBooleanExperiment.Factory,
) : ExperimentRegistry.Experiment<Boolean> by delegateFactory.create(
    id = ExperimentRegistry.ExperimentId.PublicEventsInSharedCalendarDaily,
    parameterName = "should_show_public_events_in_shared_calendar_daily",
)
