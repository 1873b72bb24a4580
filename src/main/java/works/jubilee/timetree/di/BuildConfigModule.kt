package works.jubilee.timetree.di

import app.config3.AppEnvironment
import app.config3.BuildConfigValues
import app.config3.BuildType
import dagger.Module
import dagger.Provides
import app.buildconfig.BuildSettings
import javax.inject.Named
import javax.inject.Singleton
import works.jubilee.timetree.type.VersionName
import works.jubilee.timetree.application.AppEnvironment as BuildTypeEnvironment

@Module
class BuildConfigModule {
    /**
     * The build's own settings, which Gradle's BuildConfig held and this build does not generate: a
     * debuggable build of the app's package (the debug host overrides apply, as the server stand-in
     * expects), version 1.0.0; no ad, analytics or map key is set. AppEnvironment refuses an empty
     * AppsFlyer key, so that one holds a word saying it is unset.
     */
    @Singleton
    @Provides
    fun providesBuildConfigValues() = BuildConfigValues(
        isDebug = true, isReleasePhase = false, applicationId = "works.jubilee.timetree", buildType = "debug",
        versionCode = 1, versionName = VersionName(1, 0, 0), amazonAppId = "", amazonDailySlotId = "",
        amazonMonthlySlotId = "", amazonCreationSlotId = "", amazonActivitiesSlotId = "",
        amazonEventDetailSlotId = "", appsflyerDevKey = "unset", fiveAppId = "", googleMapApiKey = "",
        pangleAppId = "", molocoUnitId = "", snsApplicationArnType = "", unitIdCreation = "", unitIdDaily = "",
        unitIdMainstreetTop = "", unitIdActivityTop = "", unitIdEventDetailTop = "",
    )

    /** The version code that the subscription checks compare the supported versions with. */
    @Provides
    @Named("appVersionCode")
    fun providesAppVersionCode(values: BuildConfigValues): Long = values.versionCode.toLong()

    /**
     * The same settings in the form the older code reads.
     */
    @Provides
    fun providesBuildSettings(values: BuildConfigValues) = BuildSettings(
        values.isDebug, values.isReleasePhase, values.applicationId, values.buildType, values.versionCode,
        values.versionName.toString(), values.amazonAppId, values.amazonDailySlotId, values.amazonMonthlySlotId,
        amplitudeApiKey = "", statSigApiKey = "", appsflyerDevKey = values.appsflyerDevKey, fiveAppId = values.fiveAppId,
        googleMapApiKey = values.googleMapApiKey, pangleAppId = values.pangleAppId,
        snsApplicationArnType = values.snsApplicationArnType, unitIdCreation = values.unitIdCreation,
        unitIdDaily = values.unitIdDaily, unitIdMainstreetTop = values.unitIdMainstreetTop,
        customScheme = "", customSchemeWeb = "", customSchemeWebShort = "",
    )

    /**
     * Converts the raw build type value into a BuildType.
     */
    @Provides
    fun providesBuildType(buildConfigFields: BuildConfigValues) =
        BuildType.get(buildConfigFields.buildType)

    @Provides
    fun providesAppEnvironment(environment: BuildTypeEnvironment): AppEnvironment = environment
}
