/*
 * Factory that supplies the view model's PublicEventEditType. It reads the value from the fragment
 * through PublicEventCreateFragment.getEditType each time get is called.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicEventCreateFragment_ProvideEditTypeFactory implements Factory<PublicEventCreateViewModel.PublicEventEditType> {
  private final Provider<PublicEventCreateFragment> fragmentProvider;

  public PublicEventCreateFragment_ProvideEditTypeFactory(Provider<PublicEventCreateFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PublicEventCreateViewModel.PublicEventEditType get() {
    return provideInstance(fragmentProvider);
  }

  public static PublicEventCreateViewModel.PublicEventEditType provideInstance(Provider<PublicEventCreateFragment> fragmentProvider) {
    return proxyProvideEditType(fragmentProvider.get());
  }

  /**
   * create only wraps the provider, and nothing is read from the fragment until get.
   */
  public static PublicEventCreateFragment_ProvideEditTypeFactory create(Provider<PublicEventCreateFragment> fragmentProvider) {
    return new PublicEventCreateFragment_ProvideEditTypeFactory(fragmentProvider);
  }

  public static PublicEventCreateViewModel.PublicEventEditType proxyProvideEditType(PublicEventCreateFragment instance) {
    // checkNotNull makes a null edit type fail here with a NullPointerException and this message,
    // so the view model never receives null through this factory.
    return Preconditions.checkNotNull(PublicEventCreateFragment.getEditType(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
