/*
 * Carries build configuration values supplied through the constructor as read-only properties,
 * with versionName typed as VersionName rather than a plain string.
 */
package app.config3

import works.jubilee.timetree.type.VersionName

class BuildConfigValues(
    val isDebug: Boolean,
    val isReleasePhase: Boolean,
    val applicationId: String,
    val buildType: String,
    val versionCode: Int,
    val versionName: VersionName,
    val amazonAppId: String,
    val amazonDailySlotId: String,
    val amazonMonthlySlotId: String,
    val amazonCreationSlotId: String,
    val amazonActivitiesSlotId: String,
    val amazonEventDetailSlotId: String,
    val appsflyerDevKey: String,
    val fiveAppId: String,
    val googleMapApiKey: String,
    val pangleAppId: String,
    val molocoUnitId: String,
    @JvmField val snsApplicationArnType: String,
    val unitIdCreation: String,
    val unitIdDaily: String,
    val unitIdMainstreetTop: String,
    val unitIdActivityTop: String,
    val unitIdEventDetailTop: String,
)
