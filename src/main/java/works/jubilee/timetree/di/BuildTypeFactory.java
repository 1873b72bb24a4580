package works.jubilee.timetree.di;

import app.config3.BuildConfigValues;
import app.config3.BuildType;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Derives BuildType from BuildConfigValues through BuildConfigModule. Each get() fetches the
 * values again and asks the module again.
 */
public final class BuildTypeFactory implements c_2<BuildType> {
  private final BuildConfigModule module;

  private final g_2<BuildConfigValues> buildConfigFieldsProvider;

  public BuildTypeFactory(
      BuildConfigModule module, g_2<BuildConfigValues> buildConfigFieldsProvider) {
    this.module = module;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  @Override
  public BuildType get() {
    return providesBuildType(module, buildConfigFieldsProvider.get());
  }

  public static BuildTypeFactory create(
      BuildConfigModule module, g_2<BuildConfigValues> buildConfigFieldsProvider) {
    return new BuildTypeFactory(module, buildConfigFieldsProvider);
  }

  /**
   * Static, so the BuildType can be obtained from a module and values without building a factory.
   */
  public static BuildType providesBuildType(
      BuildConfigModule instance, BuildConfigValues buildConfigFields) {
    return f_2.checkNotNullFromProvides(instance.providesBuildType(buildConfigFields));
  }
}
