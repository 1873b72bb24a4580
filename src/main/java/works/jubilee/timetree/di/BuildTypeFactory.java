/*
 * Dagger factory that derives the BuildType binding from BuildConfigValues through
 * BuildConfigModule.providesBuildType.
 */
package works.jubilee.timetree.di;

import app.config3.BuildConfigValues;
import app.config3.BuildType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BuildTypeFactory implements Factory<BuildType> {
  private final BuildConfigModule module;

  private final Provider<BuildConfigValues> buildConfigFieldsProvider;

  public BuildTypeFactory(
      BuildConfigModule module, Provider<BuildConfigValues> buildConfigFieldsProvider) {
    this.module = module;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  @Override
  public BuildType get() {
    // BuildConfigValues is fetched on each call, and the module recomputes the BuildType each
    // time.
    return providesBuildType(module, buildConfigFieldsProvider.get());
  }

  public static BuildTypeFactory create(
      BuildConfigModule module, Provider<BuildConfigValues> buildConfigFieldsProvider) {
    return new BuildTypeFactory(module, buildConfigFieldsProvider);
  }

  public static BuildType providesBuildType(
      BuildConfigModule instance, BuildConfigValues buildConfigFields) {
    // Throws NullPointerException if providesBuildType returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesBuildType(buildConfigFields));
  }
}
