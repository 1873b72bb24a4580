/*
 * Mavericks delegate provider that lazily obtains, for a Fragment, a view model whose state is
 * CyraNixViewModel.State. provideDelegate passes the view model class, a key built from
 * viewModelClassInlined's class name, the existingViewModel flag and viewModelProvider to
 * Mavericks' global delegate factory, which returns the Lazy.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class FragmentViewModelDelegate<VM : MavericksViewModel<CyraNixViewModel.State>>(
  private val viewModelClass: KClass<VM>,
  private val existingViewModel: Boolean,
  private val viewModelProvider: (MavericksStateFactory<VM, CyraNixViewModel.State>) -> VM,
  private val viewModelClassInlined: KClass<*>
) : MavericksDelegateProvider<Fragment, VM>() {
  override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<VM> {
      // The key is a lambda, so it is read only when the factory asks for it. Delegates built with
      // the same inlined class get the same key.
      val viewModelKey = { viewModelClassInlined.java.name }
      val viewModelDelegateFactory = Mavericks.viewModelDelegateFactory
      return viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, viewModelKey, CyraNixViewModel.State::class, existingViewModel, viewModelProvider)
  }
}
