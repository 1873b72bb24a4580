package works.jubilee.timetree.di

import app.config3.AppEnvironment
import app.config3.BuildConfigValues
import app.config3.BuildType
import dagger.Module
import dagger.Provides
import works.jubilee.timetree.application.AppEnvironment as BuildTypeEnvironment

@Module
class BuildConfigModule {
    /**
     * Converts the raw build type value into a BuildType.
     */
    @Provides
    fun providesBuildType(buildConfigFields: BuildConfigValues) =
        BuildType.get(buildConfigFields.buildType)

    @Provides
    fun providesAppEnvironment(environment: BuildTypeEnvironment): AppEnvironment = environment
}
