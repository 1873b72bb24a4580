/*
 * Supplies PurposeType to Dagger by taking a fragment from its provider and reading it through
 * CreateCalendarFragment.bindPurposeType. get() delegates to the static provideInstance, and
 * create builds the factory around a provider.
 */
package works.jubilee.timetree.ui.calendarcreate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.constant.PurposeType;

public final class CreateCalendarFragment_BindPurposeTypeFactory implements Factory<PurposeType> {
  private final Provider<CreateCalendarFragment> fragmentProvider;

  public CreateCalendarFragment_BindPurposeTypeFactory(Provider<CreateCalendarFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public PurposeType get() {
    return provideInstance(fragmentProvider);
  }

  public static PurposeType provideInstance(Provider<CreateCalendarFragment> fragmentProvider) {
    // A new fragment lookup and argument read happen on each call.
    return proxyBindPurposeType(fragmentProvider.get());
  }

  public static CreateCalendarFragment_BindPurposeTypeFactory create(Provider<CreateCalendarFragment> fragmentProvider) {
    return new CreateCalendarFragment_BindPurposeTypeFactory(fragmentProvider);
  }

  public static PurposeType proxyBindPurposeType(CreateCalendarFragment fragment) {
    // A fragment with no arguments yields UNKNOWN. A bundle lacking the purpose key yields null,
    // which makes checkNotNull throw a NullPointerException here.
    return Preconditions.checkNotNull(
        CreateCalendarFragment.bindPurposeType(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
