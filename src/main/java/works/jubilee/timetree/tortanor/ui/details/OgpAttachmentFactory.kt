/*
 * Creates a new OgpAttachmentView at each call, on the given Context passed through themedWith
 * with the Theme_App_Legacy style.
 */
package works.jubilee.timetree.tortanor.ui.details

import android.content.Context
import app.resources5.Styles
import designsystem.themedWith
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView

internal object OgpAttachmentFactory : (Context) -> OgpAttachmentView {

    override fun invoke(context: Context): OgpAttachmentView {
        return OgpAttachmentView(
            context.themedWith(Styles.Theme_App_Legacy, true)
        )
    }
}
