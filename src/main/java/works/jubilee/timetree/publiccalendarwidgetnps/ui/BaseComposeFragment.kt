/*
 * Gives dialog fragments their own Hilt fragment component and injects each known subclass into it
 * on attach, by casting that component to the subclass's injector interface. The component manager
 * is built lazily, on the first call to generatedComponent() or componentManager().
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The dialog fragment that the widget NPS screens draw their Compose content in. It injects the
 * subclass once, on the first attach.
 */
abstract class BaseComposeFragment : DialogFragment(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            // A subclass other than these two attaches without being injected.
            when (this) {
                is NpsDialogFragment -> (generatedComponent() as NpsDialogFragmentInjector).injectNpsDialogFragment(this)
                is NpsThankYouDialogFragment -> (generatedComponent() as NpsThankYouDialogFragmentInjector).injectNpsThankYouDialogFragment(this)
            }
        }
    }
}
