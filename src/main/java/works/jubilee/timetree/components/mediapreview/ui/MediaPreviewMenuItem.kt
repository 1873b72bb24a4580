/*
 * An open menu entry that pairs an Int id with an Int label, and can be flagged destructive.
 */
package works.jubilee.timetree.components.mediapreview.ui

public open class MediaPreviewMenuItem(
    public val id: Int,
    public val label: Int,
    public val isDestructive: Boolean = false,
)
