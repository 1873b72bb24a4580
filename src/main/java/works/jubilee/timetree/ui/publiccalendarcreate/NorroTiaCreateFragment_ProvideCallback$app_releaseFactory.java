/*
 * Produces the NorroTiaCreateViewModel.Callback by calling provideCallback$app_release on a
 * NorroTiaCreateFragment held as the module, with a fragment pulled from fragmentProvider as the
 * argument. The constructor and create only store both references. The work happens on get, which
 * runs through the static provideInstance and proxy methods; those can also be called without an
 * instance.
 */
package works.jubilee.timetree.ui.publiccalendarcreate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaCreateFragment_ProvideCallback$app_releaseFactory implements Factory<NorroTiaCreateViewModel.Callback> {
  private final NorroTiaCreateFragment module;

  private final Provider<NorroTiaCreateFragment> fragmentProvider;

  public NorroTiaCreateFragment_ProvideCallback$app_releaseFactory(NorroTiaCreateFragment module, Provider<NorroTiaCreateFragment> fragmentProvider) {  
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public NorroTiaCreateViewModel.Callback get() {  
    return provideInstance(module, fragmentProvider);
  }

  public static NorroTiaCreateViewModel.Callback provideInstance(NorroTiaCreateFragment module, Provider<NorroTiaCreateFragment> fragmentProvider) {  
    return proxyProvideCallback$app_release(module, fragmentProvider.get());
  }

  public static NorroTiaCreateFragment_ProvideCallback$app_releaseFactory create(NorroTiaCreateFragment module, Provider<NorroTiaCreateFragment> fragmentProvider) {  
    return new NorroTiaCreateFragment_ProvideCallback$app_releaseFactory(module, fragmentProvider);
  }

  /**
   * A null callback from the module raises a NullPointerException with this message rather than
   * being returned.
   */
  public static NorroTiaCreateViewModel.Callback proxyProvideCallback$app_release(NorroTiaCreateFragment instance, NorroTiaCreateFragment fragment) {  
     return Preconditions.checkNotNull(instance.provideCallback$app_release(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
