/*
 * Supplies a String alias code by asking a fragment that acts as its own module. get delegates to
 * provideInstance, which fetches a fragment from the provider and hands it, with the module, to
 * proxyProvideAliasCode$app_release, where the module's provideAliasCode$app_release produces the
 * value. Nothing is cached, so each get repeats both the provider call and the module call.
 */
package works.jubilee.timetree.ui.publiccalendaraliascode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaAliasCodeValidationFragment_ProvideAliasCode$app_releaseFactory implements Factory<String> {
  private final NorroTiaAliasCodeValidationFragment module;

  private final Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider;

  public NorroTiaAliasCodeValidationFragment_ProvideAliasCode$app_releaseFactory(NorroTiaAliasCodeValidationFragment module, Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider) {  
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {  
    return provideInstance(module, fragmentProvider);
  }

  public static String provideInstance(NorroTiaAliasCodeValidationFragment module, Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider) {  
    return proxyProvideAliasCode$app_release(module, fragmentProvider.get());
  }

  public static NorroTiaAliasCodeValidationFragment_ProvideAliasCode$app_releaseFactory create(NorroTiaAliasCodeValidationFragment module, Provider<NorroTiaAliasCodeValidationFragment> fragmentProvider) {  
    return new NorroTiaAliasCodeValidationFragment_ProvideAliasCode$app_releaseFactory(module, fragmentProvider);
  }

  /**
   * Preconditions.checkNotNull turns a null alias code into a NullPointerException carrying the
   * given message, so callers of get never receive null.
   */
  public static String proxyProvideAliasCode$app_release(NorroTiaAliasCodeValidationFragment instance, NorroTiaAliasCodeValidationFragment fragment) {  
     return Preconditions.checkNotNull(instance.provideAliasCode$app_release(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
