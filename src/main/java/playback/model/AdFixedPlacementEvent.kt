package playback.model

/**
 * Posted on the EventBus when the ad with [uuid] has been shown in its place, so its placement is
 * kept (HomeAdEventHandler).
 */
class AdFixedPlacementEvent(val uuid: String)
