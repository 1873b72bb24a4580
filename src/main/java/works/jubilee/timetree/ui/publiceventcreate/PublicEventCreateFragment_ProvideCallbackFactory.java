/*
 * Factory that supplies the PublicEventCreateViewModel.Callback by passing the fragment from its
 * provider to PublicEventCreateFragment.asCallback. The fragment is looked up again on each get
 * call, and nothing is cached here.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicEventCreateFragment_ProvideCallbackFactory implements Factory<PublicEventCreateViewModel.Callback> {
  private final Provider<PublicEventCreateFragment> fragmentProvider;

  public PublicEventCreateFragment_ProvideCallbackFactory(Provider<PublicEventCreateFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PublicEventCreateViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static PublicEventCreateViewModel.Callback provideInstance(Provider<PublicEventCreateFragment> fragmentProvider) {
    return proxyProvideCallback(fragmentProvider.get());
  }

  public static PublicEventCreateFragment_ProvideCallbackFactory create(Provider<PublicEventCreateFragment> fragmentProvider) {
    return new PublicEventCreateFragment_ProvideCallbackFactory(fragmentProvider);
  }

  public static PublicEventCreateViewModel.Callback proxyProvideCallback(PublicEventCreateFragment instance) {
    // A null from asCallback throws a NullPointerException with this message instead of reaching
    // the view model, because the binding is not marked nullable.
    return Preconditions.checkNotNull(PublicEventCreateFragment.asCallback(instance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
