package works.jubilee.timetree.tortanor.ui.details

import android.content.Context
import app.res.StyleIds
import designsystem.themedWith
import works.jubilee.timetree.core.ui.widget.MapAttachmentView

internal object MapAttachmentFactory : (Context) -> MapAttachmentView {

    override fun invoke(context: Context): MapAttachmentView {
        // Every call returns a new view, built with a context themed by Theme_App_Legacy.
        return MapAttachmentView(
            context.themedWith(StyleIds.Theme_App_Legacy, true)
        )
    }
}
