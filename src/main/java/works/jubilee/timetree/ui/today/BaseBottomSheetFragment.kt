package works.jubilee.timetree.ui.today

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * A bottom sheet over the whole screen that opens expanded: it hands the subclass its dialog once
 * shown ([onShowDialog]) with the sheet's [bottomSheetBehavior], gives its view models Hilt's
 * factory and injects the subclass once, on the first attach.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), GeneratedComponentManagerHolder {

    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        private set

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun componentManager(): FragmentComponentManager = componentManager

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as TodayFragmentInjector).injectTodayFragment(this as TodayFragment)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            bottomSheetBehavior = dialog.behavior
            dialog.setOnShowListener { onShowDialog(dialog) }
        }

    /** The dialog is shown: the sheet fills the screen, expanded. */
    open fun onShowDialog(dialog: Dialog) {
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
