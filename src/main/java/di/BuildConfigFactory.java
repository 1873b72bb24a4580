/*
 * Supplies BuildConfigValues on demand: each get() calls the wrapped AppConfigModule's
 * providesBuildConfig and rejects a null result.
 */
package di;

import app.config3.BuildConfigValues;

import zd.Factory;
import androidx.core.util.Preconditions;

public final class BuildConfigFactory implements Factory<BuildConfigValues> {

    private final AppConfigModule module;

    public BuildConfigFactory(AppConfigModule module) {
        this.module = module;
    }

    public static BuildConfigFactory create(AppConfigModule module) {
        return new BuildConfigFactory(module);
    }

    public static BuildConfigValues providesBuildConfig(AppConfigModule instance) {
        // androidx checkNotNull throws a NullPointerException with this message when the module
        // yields null, so get() never returns null.
        return Preconditions.checkNotNull(instance.providesBuildConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BuildConfigValues get() {
        return providesBuildConfig(module);
    }
}
