/*
 * Supplies an ImageMultipleSelectViewModel.Callback by calling provideCallback on a fragment
 * instance that serves as the Dagger module, passing it a fragment taken from a provider. get goes
 * through provideInstance, which resolves that fragment and then calls proxyProvideCallback. A
 * null callback is rejected there by Preconditions.checkNotNull, which throws a
 * NullPointerException with a fixed message.
 */
package works.jubilee.timetree.ui.imageselect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageMultipleSelectFragment_ProvideCallbackFactory implements Factory<ImageMultipleSelectViewModel.Callback> {
  /**
   * The object whose provideCallback builds the callback; the code does not require it to be the
   * same fragment the provider returns.
   */
  private final ImageMultipleSelectFragment module;
  private final Provider<ImageMultipleSelectFragment> fragmentProvider;

  public ImageMultipleSelectFragment_ProvideCallbackFactory(ImageMultipleSelectFragment module,
      Provider<ImageMultipleSelectFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ImageMultipleSelectViewModel.Callback get() {
    return provideInstance(module, fragmentProvider);
  }

  public static ImageMultipleSelectViewModel.Callback provideInstance(ImageMultipleSelectFragment module,
      Provider<ImageMultipleSelectFragment> fragmentProvider) {
    // The fragment is looked up on every get, and nothing is cached between calls.
    return proxyProvideCallback(module, fragmentProvider.get());
  }

  public static ImageMultipleSelectFragment_ProvideCallbackFactory create(ImageMultipleSelectFragment module,
      Provider<ImageMultipleSelectFragment> fragmentProvider) {
    return new ImageMultipleSelectFragment_ProvideCallbackFactory(module, fragmentProvider);
  }

  public static ImageMultipleSelectViewModel.Callback proxyProvideCallback(ImageMultipleSelectFragment instance,
      ImageMultipleSelectFragment fragment) {
    return Preconditions.checkNotNull(instance.provideCallback(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
