/*
 * Supplies the overview String by calling provideOverview$app_release on a fixed fragment
 * instance, which acts as the module, with a fragment taken from the provider as the argument. get
 * goes through the static provideInstance, which resolves the provider on each call and passes
 * both objects to the static proxy. The proxy throws a NullPointerException with a fixed message
 * when the string is null. Nothing is cached, so each get repeats the call.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicEventOverviewEditFragment_ProvideOverview$app_releaseFactory implements Factory<String> {
  private final PublicEventOverviewEditFragment module;

  private final Provider<PublicEventOverviewEditFragment> fragmentProvider;

  public PublicEventOverviewEditFragment_ProvideOverview$app_releaseFactory(PublicEventOverviewEditFragment module, Provider<PublicEventOverviewEditFragment> fragmentProvider) {  
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {  
    return provideInstance(module, fragmentProvider);
  }

  public static String provideInstance(PublicEventOverviewEditFragment module,
      Provider<PublicEventOverviewEditFragment> fragmentProvider) {
    return proxyProvideOverview$app_release(module, fragmentProvider.get());
  }

  public static PublicEventOverviewEditFragment_ProvideOverview$app_releaseFactory create(
      PublicEventOverviewEditFragment module,
      Provider<PublicEventOverviewEditFragment> fragmentProvider) {
    return new PublicEventOverviewEditFragment_ProvideOverview$app_releaseFactory(module, fragmentProvider);
  }

  public static String proxyProvideOverview$app_release(PublicEventOverviewEditFragment instance,
      PublicEventOverviewEditFragment fragment) {
    // An empty string is accepted; only null is rejected.
    return Preconditions.checkNotNull(instance.provideOverview$app_release(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
