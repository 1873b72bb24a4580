package works.jubilee.timetree.tortanor.ui.edit

/**
 * Official Event edit mode.
 */
enum class EventEditMode(val id: String) {
    /**
     * id is the lowercase string form of each mode, e.g. NEW is "new".
     */
    NEW("new"),
    EDIT("edit"),
    COPY("copy"),
}
