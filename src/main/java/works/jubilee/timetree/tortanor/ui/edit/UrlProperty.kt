/*
 * Reads the link URL from the edit state, which may be null.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal object UrlProperty {
    operator fun get(state: PublicEventEditViewModel.State): String? = state.url
}
