/*
 * Supplies a Mavericks property delegate that lazily gets the GlobalMenuViewModel for a fragment,
 * with GlobalMenuState as its state class.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Provides the fragment's view model through the shared view model delegate factory,
 * keyed by the view model's class name.
 */
public class ViewModelDelegate constructor(
  private val viewModelClass: KClass<GlobalMenuViewModel>,
  private val existingViewModel: Boolean,
  private val viewModelProvider: (Any?) -> GlobalMenuViewModel,
  private val inlinedViewModelClass: KClass<GlobalMenuViewModel>,
) : MavericksDelegateProvider<Fragment, GlobalMenuViewModel>() {
  public override fun provideDelegate(thisRef: Fragment, property: KProperty<*>):
      Lazy<GlobalMenuViewModel> {
      // The key lambda returns the JVM name of inlinedViewModelClass, so the key depends only on
      // that class. existingViewModel and viewModelProvider are passed unchanged to the factory,
      // which uses the provider to build the instance.
      return Mavericks.viewModelDelegateFactory.createLazyViewModel(
          thisRef,
          property,
          viewModelClass,
          { inlinedViewModelClass.java.name },
          GlobalMenuViewModel.GlobalMenuState::class,
          existingViewModel,
          viewModelProvider)
  }
}
