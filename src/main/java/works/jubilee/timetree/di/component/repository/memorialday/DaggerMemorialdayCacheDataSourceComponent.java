/*
 * Implements the cache data source component as a graph with nothing to inject: inject returns
 * without touching its argument, and the constructor ignores the builder. The builder carries no
 * state, so build() and create() simply return a new component.
 */
package works.jubilee.timetree.di.component.repository.memorialday;

import dagger.internal.Preconditions;

import works.jubilee.timetree.di.AppModule;
import works.jubilee.timetree.repository.memorialday.MemorialdayCacheDataSource;

public final class DaggerMemorialdayCacheDataSourceComponent
    implements MemorialdayCacheDataSourceComponent {
  private DaggerMemorialdayCacheDataSourceComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  public static MemorialdayCacheDataSourceComponent create() {
    return new Builder().build();
  }

  /**
   * Leaves every field of the given data source as it was.
   */
  @Override
  public void inject(MemorialdayCacheDataSource memorialdayCacheDataSource) {}

  public static final class Builder {
    private Builder() {}

    public MemorialdayCacheDataSourceComponent build() {
      return new DaggerMemorialdayCacheDataSourceComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Throws NullPointerException on null, then discards the module.
      Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
