/*
 * Reads the list of labels held in the edit state.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal object LabelsProperty {
    operator fun get(state: PublicEventEditViewModel.State): List<NorroTiaLabel> = state.labels
}
