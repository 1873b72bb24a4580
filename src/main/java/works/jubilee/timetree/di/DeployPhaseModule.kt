/*
 * Dagger module that derives the deploy phase from the build type in BuildSettings and exposes
 * DefaultEnvironmentConfig as EnvironmentConfig.
 */
package works.jubilee.timetree.di

import app.buildconfig.BuildSettings
import app.buildconfig.DeployPhase
import app.buildconfig.EnvironmentConfig
import dagger.Module
import dagger.Provides
import works.jubilee.timetree.application.DefaultEnvironmentConfig

@Module
class DeployPhaseModule {
    /**
     * [DeployPhase] injection.
     */
    @Provides
    fun providesDeployPhase(buildConfigFields: BuildSettings): DeployPhase {
        // The phase is picked from the build type alone.
        return DeployPhase.get(buildConfigFields.buildType)
    }

    /**
     * Dependents of EnvironmentConfig receive the same instance Dagger supplies for
     * DefaultEnvironmentConfig.
     */
    @Provides
    fun providesEnvironmentConfig(environmentConfig: DefaultEnvironmentConfig): EnvironmentConfig = environmentConfig
}
