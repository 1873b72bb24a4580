package works.jubilee.timetree.di

import app.buildconfig.BuildSettings
import app.buildconfig.DeployPhase
import dagger.Module
import dagger.Provides

@Module
class DeployPhaseModule {
    /**
     * [DeployPhase] injection.
     */
    @Provides
    fun providesDeployPhase(buildConfigFields: BuildSettings): DeployPhase {
        // The phase comes only from the build type string, so each build type maps to a fixed
        // phase.
        return DeployPhase.get(buildConfigFields.buildType)
    }
}
