package works.jubilee.timetree.tortanor.ui.edit

import android.content.Context
import designsystem.themedWith
import resources.R
import works.jubilee.timetree.core.ui.widget.MapAttachmentView

// Creates the map attachment view, themed with the legacy app theme.
private object MapAttachmentViewFactory : (Context) -> MapAttachmentView {
    override fun invoke(context: Context): MapAttachmentView {
        // The view is built from the context returned by themedWith, not from the caller's
        // context.
        return MapAttachmentView(context.themedWith(R.style.Theme_App_Legacy, true))
    }
}
