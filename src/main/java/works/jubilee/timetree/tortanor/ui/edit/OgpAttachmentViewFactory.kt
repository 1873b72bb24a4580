package works.jubilee.timetree.tortanor.ui.edit

import android.content.Context
import designsystem.themedWith
import resources.R
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView

// Creates the OGP attachment view, themed with the legacy app theme.
private object OgpAttachmentViewFactory : (Context) -> OgpAttachmentView {
    override fun invoke(context: Context): OgpAttachmentView {
        // The view is built from the context returned by themedWith, not from the caller's
        // context.
        return OgpAttachmentView(context.themedWith(R.style.Theme_App_Legacy, true))
    }
}
