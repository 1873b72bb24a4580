/*
 * Fills the preferences helper of a MemorialdayRemoteDataSource. Unlike its siblings, this
 * component needs an Application. Callers obtain the builder through builder() and must call
 * application before build(); only then do they get a component whose inject writes the
 * preferences helper into the data source.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import android.app.Application;

import dagger.internal.Preconditions;

import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.di.AppModule;
import works.jubilee.timetree.repository.memorialday.MemorialdayRemoteDataSource;
import works.jubilee.timetree.repository.memorialday.MemorialdayRemoteDataSource_MembersInjector;

public final class DaggerMemorialdayRemoteDataSourceComponent
    implements MemorialdayRemoteDataSourceComponent {
  private Application application;

  private AppModule appModule;

  private DaggerMemorialdayRemoteDataSourceComponent(
      DaggerMemorialdayRemoteDataSourceComponent.Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the builder under its interface type, since the implementing class is private. There
   * is no create() shortcut, so this is the only way to build the component.
   */
  public static MemorialdayRemoteDataSourceComponent.Builder builder() {
    return new DaggerMemorialdayRemoteDataSourceComponent.Builder();
  }

  /**
   * The app's preferences (OvenPreferences, the one instance that the application graph gives the
   * application).
   */
  private SharedPreferencesHelper provideSharedPreferencesHelper() {
    return OvenApplication.getInstance().getPreferences();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final DaggerMemorialdayRemoteDataSourceComponent.Builder builder) {
    this.appModule = builder.appModule;
    this.application = builder.application;
  }

  @Override
  public void inject(MemorialdayRemoteDataSource memorialdayRemoteDataSource) {
    injectMembers(memorialdayRemoteDataSource);
  }

  private MemorialdayRemoteDataSource injectMembers(MemorialdayRemoteDataSource instance) {
    // The helper is looked up on every inject call rather than being held by the component. It
    // therefore reflects whatever OvenApplication.getInstance() returns at that moment.
    MemorialdayRemoteDataSource_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharedPreferencesHelper());
    return instance;
  }

  private static final class Builder
      implements MemorialdayRemoteDataSourceComponent.Builder {
    private Application application;

    private AppModule appModule;

    private Builder() {}

    @Override
    public Builder application(Application application) {
      // Passing null fails immediately with NullPointerException instead of reaching build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public MemorialdayRemoteDataSourceComponent build() {
      // AppModule is defaulted, but the application has no default: build() throws
      // IllegalStateException, whose message is the Application class's canonical name followed by
      // " must be set".
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerMemorialdayRemoteDataSourceComponent(this);
    }
  }
}
