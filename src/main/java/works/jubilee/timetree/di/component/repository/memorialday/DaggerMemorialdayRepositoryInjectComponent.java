/*
 * Gives two unrelated targets, AppWidgetDay and MemorialdaySelectItemCountryViewModel, access to a
 * MemorialdayRepository. The builder takes or defaults a MemorialdayRepository module, and
 * initialize wraps its provide method in one memoized provider. Both inject overloads read from
 * that provider, so a widget day and a view model injected by the same component hold the same
 * repository.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.model.AppWidgetDay;
import works.jubilee.timetree.model.AppWidgetDay_MembersInjector;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository_ProvideMemorialdayRepositoryFactory;
import works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel;
import works.jubilee.timetree.ui.globalsetting.MemorialdaySelectItemCountryViewModel_MembersInjector;

public final class DaggerMemorialdayRepositoryInjectComponent
    implements MemorialdayRepositoryInjectComponent {
  /**
   * Shared by both inject overloads. The first get() from either one fixes the value for the
   * component's lifetime.
   */
  private Provider<MemorialdayRepository> provideMemorialdayRepositoryProvider;

  private DaggerMemorialdayRepositoryInjectComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MemorialdayRepositoryInjectComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideMemorialdayRepositoryProvider =
        DoubleCheck.provider(
            MemorialdayRepository_ProvideMemorialdayRepositoryFactory.create(
                builder.memorialdayRepository));
  }

  /**
   * The overload is chosen at compile time by the argument's static type, and each overload
   * delegates to its own private helper.
   */
  @Override
  public void inject(MemorialdaySelectItemCountryViewModel injectedTarget) {
    injectMemorialdaySelectItemCountryViewModel(injectedTarget);
  }

  @Override
  public void inject(AppWidgetDay injectedTarget) {
    injectAppWidgetDay(injectedTarget);
  }

  /**
   * Sets only the repository field on the widget day and returns the same object.
   */
  private AppWidgetDay injectAppWidgetDay(AppWidgetDay instance) {
    AppWidgetDay_MembersInjector.injectMemorialdayRepository(
        instance, provideMemorialdayRepositoryProvider.get());
    return instance;
  }

  private MemorialdaySelectItemCountryViewModel injectMemorialdaySelectItemCountryViewModel(
      MemorialdaySelectItemCountryViewModel instance) {
    MemorialdaySelectItemCountryViewModel_MembersInjector.injectMemorialdayRepository(
        instance, provideMemorialdayRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private MemorialdayRepository memorialdayRepository;

    private Builder() {}

    public MemorialdayRepositoryInjectComponent build() {
      // If the setter was never called, a new MemorialdayRepository is made to serve as the
      // module.
      if (memorialdayRepository == null) {
        this.memorialdayRepository = new MemorialdayRepository();
      }
      return new DaggerMemorialdayRepositoryInjectComponent(this);
    }

    public Builder memorialdayRepository(MemorialdayRepository memorialdayRepository) {
      this.memorialdayRepository = Preconditions.checkNotNull(memorialdayRepository);
      return this;
    }
  }
}
