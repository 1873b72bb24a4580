/*
 * Supplies CreateCalendarViewModel.Callback to Dagger by taking a fragment from its provider and
 * passing it to CreateCalendarFragment.bindCallback, which returns the fragment itself. Besides
 * the instance get(), static methods let callers create the factory or compute the value without
 * an instance.
 */
package works.jubilee.timetree.ui.calendarcreate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateCalendarFragment_BindCallbackFactory implements Factory<CreateCalendarViewModel.Callback> {
  private final Provider<CreateCalendarFragment> fragmentProvider;

  public CreateCalendarFragment_BindCallbackFactory(Provider<CreateCalendarFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public CreateCalendarViewModel.Callback get() {
    return provideInstance(fragmentProvider);
  }

  public static CreateCalendarViewModel.Callback provideInstance(Provider<CreateCalendarFragment> fragmentProvider) {
    // The provider is asked on every call; this factory keeps no cached result.
    return proxyBindCallback(fragmentProvider.get());
  }

  public static CreateCalendarFragment_BindCallbackFactory create(Provider<CreateCalendarFragment> fragmentProvider) {
    return new CreateCalendarFragment_BindCallbackFactory(fragmentProvider);
  }

  public static CreateCalendarViewModel.Callback proxyBindCallback(CreateCalendarFragment fragment) {
    // If bindCallback ever returned null, checkNotNull would throw a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        CreateCalendarFragment.bindCallback(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
