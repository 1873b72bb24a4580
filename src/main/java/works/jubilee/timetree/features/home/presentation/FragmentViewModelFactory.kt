/*
 * Supplies the view model for a fragment as a function from a state factory, the shape a
 * viewModelProvider argument takes. invoke wraps the fragment's activity, its arguments and the
 * fragment itself in a FragmentViewModelContext. It then asks MavericksViewModelProvider for the
 * view model keyed by viewModelClassInlined's class name.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

public class FragmentViewModelFactory<VM : MavericksViewModel<CyraNixViewModel.State>>(
  private val viewModelClass: KClass<VM>,
  private val thisFragment: Fragment,
  private val viewModelClassInlined: KClass<*>
) : Function1<MavericksStateFactory<VM, CyraNixViewModel.State>, VM> {
  override fun invoke(stateFactory: MavericksStateFactory<VM, CyraNixViewModel.State>): VM {
      val viewModelJavaClass = viewModelClass.java
      // requireActivity throws IllegalStateException while the fragment is not attached, so invoke
      // must run only after attachment.
      val activity = thisFragment.requireActivity()
      val viewModelContext = FragmentViewModelContext(activity, thisFragment._fragmentArgsProvider(), thisFragment)
      val identifier = viewModelClassInlined.java.name
      // The false argument is Mavericks' forExistingViewModel, so the view model is created when
      // none exists yet.
      return MavericksViewModelProvider.get(viewModelJavaClass, CyraNixViewModel.State::class.java, viewModelContext, identifier, false, stateFactory)
  }
}
