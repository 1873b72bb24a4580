/*
 * Supplies the view model's Callback by calling provideCallback$app_release on a fixed fragment
 * instance, which acts as the module, with a fragment taken from the provider as the argument. get
 * passes through the static provideInstance, which resolves the provider once per call and hands
 * both objects to the static proxy. The proxy turns a null result into a NullPointerException
 * carrying a fixed message. The module is captured at construction, while the argument fragment is
 * fetched again on every get call.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.ui.publiceventoverviewedit.PublicEventOverViewEditViewModel.Callback;

public final class PublicEventOverviewEditFragment_ProvideCallback$app_releaseFactory implements Factory<Callback> {
  /**
   * Receiver of the provide method; set once in the constructor and reused for every get call.
   */
  private final PublicEventOverviewEditFragment module;

  private final Provider<PublicEventOverviewEditFragment> fragmentProvider;

  public PublicEventOverviewEditFragment_ProvideCallback$app_releaseFactory(PublicEventOverviewEditFragment module, Provider<PublicEventOverviewEditFragment> fragmentProvider) {  
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Callback get() {  
    return provideInstance(module, fragmentProvider);
  }

  public static Callback provideInstance(PublicEventOverviewEditFragment module,
      Provider<PublicEventOverviewEditFragment> fragmentProvider) {
    return proxyProvideCallback$app_release(module, fragmentProvider.get());
  }

  public static PublicEventOverviewEditFragment_ProvideCallback$app_releaseFactory create(PublicEventOverviewEditFragment module,
      Provider<PublicEventOverviewEditFragment> fragmentProvider) {
    return new PublicEventOverviewEditFragment_ProvideCallback$app_releaseFactory(module, fragmentProvider);
  }

  public static Callback proxyProvideCallback$app_release(PublicEventOverviewEditFragment instance,
      PublicEventOverviewEditFragment fragment) {
    // A null Callback fails here at injection time, not later when the view model first uses it.
    return Preconditions.checkNotNull(instance.provideCallback$app_release(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
