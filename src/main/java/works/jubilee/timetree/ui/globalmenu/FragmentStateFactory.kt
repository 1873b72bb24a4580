/*
 * Gets the CyraNixListViewModel for a fragment from MavericksViewModelProvider. The view model is
 * scoped by a FragmentViewModelContext built from the fragment's activity, its arguments and the
 * fragment itself, and the caller's state factory is passed along unchanged.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import app.lifecycle.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * Fragmentに紐づくViewModelを取得または生成する。
 */
@OptIn(InternalMavericksApi::class)
class FragmentStateFactory(
    private val viewModelClass: KClass<CyraNixListViewModel>,
    private val fragment: Fragment,
    private val viewModelClassKey: KClass<CyraNixListViewModel>
) : (MavericksStateFactory<CyraNixListViewModel, CyraNixListViewModel.State>) -> CyraNixListViewModel {
    override operator fun invoke(stateFactory: MavericksStateFactory<CyraNixListViewModel, CyraNixListViewModel.State>): CyraNixListViewModel = MavericksViewModelProvider.get(
        viewModelClass.java,
        CyraNixListViewModel.State::class.java,
        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
        viewModelClassKey.java.name,
        false,
        stateFactory
    )
}
