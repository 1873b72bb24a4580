/*
 * Defines three edit modes, each carrying a lowercase string id.
 */
package works.jubilee.timetree.tortanor.ui.edit

enum class EditMode(val id: String) {
    NEW("new"),
    EDIT("edit"),
    COPY("copy"),
}
