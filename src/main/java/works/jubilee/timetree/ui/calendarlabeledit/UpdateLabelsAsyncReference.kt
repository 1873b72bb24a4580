package works.jubilee.timetree.ui.calendarlabeledit

/**
 * Reads [LabelEditViewModel.State.updateLabelsAsync] from a state.
 */
internal object UpdateLabelsAsyncReference {
    /**
     * Same value as state.updateLabelsAsync, in a form that can be passed as a reference.
     */
    fun get(state: LabelEditViewModel.State) = state.updateLabelsAsync
}
