/*
 * Hosts Compose content inside a Dialog and reports that dialog's window through
 * DialogWindowProvider. setContent stores a composable lambda in snapshot state and turns on
 * composition on attach, and Content then calls it with the dialog. On attach, the dialog's decor
 * view gets the host activity as its lifecycle, view model store and saved state owner before the
 * base class composes.
 */
package works.jubilee.timetree.core.composables.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import works.jubilee.timetree.core.ui.display.requireActivityContext

@Suppress("unused")
class DialogComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(
    context,
    attrs,
    defStyleAttr
), DialogWindowProvider {

    /**
     * Must be assigned before the view is attached or composed, because window and Content both
     * read it; the secondary constructor sets it.
     */
    lateinit var dialog: Dialog
    private val content = mutableStateOf<(@Composable (Dialog) -> Unit)?>(null)

    /**
     * Stays false until setContent runs, so attaching without content creates no composition.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false
        private set

    @Composable
    override fun Content() {
        content.value?.invoke(dialog)
    }

    override fun getAccessibilityClassName(): CharSequence = DialogComposeView::class.java.name

    override val window: Window
        get() = dialog.window ?: error("Not attached to a dialog or a window")

    override fun onAttachedToWindow() {
        val decorView = window.decorView
        val activity = context.requireActivityContext<ComponentActivity>()
        decorView.setViewTreeLifecycleOwner(activity)
        decorView.setViewTreeViewModelStoreOwner(activity)
        decorView.setViewTreeSavedStateRegistryOwner(activity)
        // The owners are set before super so that a composition created during attach finds them
        // on the dialog's view tree.
        super.onAttachedToWindow()
    }

    fun setContent(content: @Composable (Dialog) -> Unit) {
        shouldCreateCompositionOnAttachedToWindow = true
        this.content.value = content
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    constructor(dialog: Dialog) : this(context = dialog.context) {
        this.dialog = dialog
    }
}
