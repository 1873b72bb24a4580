/*
 * Supplies an ArrayList of path strings by calling provideImagePathList$app_release on a fixed
 * fragment instance, which acts as the module, with a fragment taken from the provider as the
 * argument. get goes through the static provideInstance, which resolves the provider on each call
 * and passes both objects to the static proxy. The proxy throws a NullPointerException with a
 * fixed message if the list is null. The factory keeps no result between calls, so each get asks
 * the module again.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class PublicEventOverviewEditFragment_ProvideImagePathList$app_releaseFactory implements Factory<ArrayList<String>> {
  private final PublicEventOverviewEditFragment module;

  private final Provider<PublicEventOverviewEditFragment> fragmentProvider;

  public PublicEventOverviewEditFragment_ProvideImagePathList$app_releaseFactory(PublicEventOverviewEditFragment module, Provider<PublicEventOverviewEditFragment> fragmentProvider) {  
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ArrayList<String> get() {  
    return provideInstance(module, fragmentProvider);
  }

  public static ArrayList<String> provideInstance(PublicEventOverviewEditFragment module,
      Provider<PublicEventOverviewEditFragment> fragmentProvider) {
    return proxyProvideImagePathList$app_release(module, fragmentProvider.get());
  }

  public static PublicEventOverviewEditFragment_ProvideImagePathList$app_releaseFactory create(PublicEventOverviewEditFragment module,
      Provider<PublicEventOverviewEditFragment> fragmentProvider) {
    return new PublicEventOverviewEditFragment_ProvideImagePathList$app_releaseFactory(module, fragmentProvider);
  }

  public static ArrayList<String> proxyProvideImagePathList$app_release(
      PublicEventOverviewEditFragment instance, PublicEventOverviewEditFragment fragment) {
    // An empty list passes this check; only a null return throws.
    return Preconditions.checkNotNull(instance.provideImagePathList$app_release(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
