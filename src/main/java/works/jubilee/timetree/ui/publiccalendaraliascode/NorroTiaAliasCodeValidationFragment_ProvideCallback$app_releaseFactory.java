/*
 * Supplies the NorroTiaAliasCodeValidationViewModel.Callback from a fragment that serves as its
 * own module. Each get runs provideInstance, which takes a fragment from fragmentProvider and
 * passes it through the static proxy to the module's provideCallback$app_release. This class only
 * forwards the two references and keeps no result between calls.
 */
package works.jubilee.timetree.ui.publiccalendaraliascode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaAliasCodeValidationFragment_ProvideCallback$app_releaseFactory implements Factory<NorroTiaAliasCodeValidationViewModel.Callback> {
  /**
   * Object whose provideCallback$app_release is called; the fragment drawn from fragmentProvider
   * is only its argument.
   */
  private final NorroTiaAliasCodeValidationFragment module;

  private final Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider;

  public NorroTiaAliasCodeValidationFragment_ProvideCallback$app_releaseFactory(NorroTiaAliasCodeValidationFragment module, Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider) {  
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public NorroTiaAliasCodeValidationViewModel.Callback get() {  
    return provideInstance(module, fragmentProvider);
  }

  public static NorroTiaAliasCodeValidationViewModel.Callback provideInstance(NorroTiaAliasCodeValidationFragment module, Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider) {  
    return proxyProvideCallback$app_release(module, fragmentProvider.get());
  }

  public static NorroTiaAliasCodeValidationFragment_ProvideCallback$app_releaseFactory create(NorroTiaAliasCodeValidationFragment module, Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider) {  
    return new NorroTiaAliasCodeValidationFragment_ProvideCallback$app_releaseFactory(module, fragmentProvider);
  }

  /**
   * A null callback fails here with a NullPointerException instead of being returned.
   */
  public static NorroTiaAliasCodeValidationViewModel.Callback proxyProvideCallback$app_release(NorroTiaAliasCodeValidationFragment instance, NorroTiaAliasCodeValidationFragment fragment) {  
     return Preconditions.checkNotNull(instance.provideCallback$app_release(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
