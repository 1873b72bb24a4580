/*
 * Supplies a NorroTiaManagementViewModel.Callback by calling provideCallback$app_release on a
 * stored NorroTiaManagementFragment instance. The fragment that provideCallback$app_release
 * receives comes from fragmentProvider. get delegates to the static provideInstance.
 * provideInstance resolves the fragment and passes both objects to the null-checking proxy. The
 * stored module instance and the provided fragment are separate inputs, so they need not be the
 * same object.
 */
package works.jubilee.timetree.ui.publiccalendarmanagement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaManagementFragment_ProvideCallback$app_releaseFactory
    implements Factory<NorroTiaManagementViewModel.Callback> {
  /**
   * The object whose provideCallback$app_release method is called; it is fixed at construction and
   * reused on every get.
   */
  private final NorroTiaManagementFragment module;

  private final Provider<NorroTiaManagementFragment> fragmentProvider;

  public NorroTiaManagementFragment_ProvideCallback$app_releaseFactory(
      NorroTiaManagementFragment module,
      Provider<NorroTiaManagementFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public NorroTiaManagementViewModel.Callback get() {
    return provideInstance(module, fragmentProvider);
  }

  public static NorroTiaManagementViewModel.Callback provideInstance(
      NorroTiaManagementFragment module,
      Provider<NorroTiaManagementFragment> fragmentProvider) {
    // Calls fragmentProvider on every call, so each callback is built from whatever fragment the
    // provider returns at that moment.
    return proxyProvideCallback$app_release(module, fragmentProvider.get());
  }

  public static NorroTiaManagementFragment_ProvideCallback$app_releaseFactory create(
      NorroTiaManagementFragment module,
      Provider<NorroTiaManagementFragment> fragmentProvider) {
    return new NorroTiaManagementFragment_ProvideCallback$app_releaseFactory(
        module, fragmentProvider);
  }

  public static NorroTiaManagementViewModel.Callback proxyProvideCallback$app_release(
      NorroTiaManagementFragment instance, NorroTiaManagementFragment fragment) {
    // A null result becomes a NullPointerException with this message, so callers of get never see
    // null.
    return Preconditions.checkNotNull(
        instance.provideCallback$app_release(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
