/*
 * Holds build flags, version data, service keys, ad unit identifiers and custom URL schemes as
 * read-only constructor properties, with nothing derived or checked here.
 */
package app.buildconfig

class BuildSettings(
    val isDebug: Boolean,
    val isReleasePhase: Boolean,
    val applicationId: String,
    val buildType: String,
    val versionCode: Int,
    val versionName: String,
    val amazonAppId: String,
    val amazonDailySlotId: String,
    val amazonMonthlySlotId: String,
    val amplitudeApiKey: String,
    val statSigApiKey: String,
    val appsflyerDevKey: String,
    val fiveAppId: String,
    val googleMapApiKey: String,
    val pangleAppId: String,
    @JvmField
    val snsApplicationArnType: String,
    val unitIdCreation: String,
    val unitIdDaily: String,
    val unitIdMainstreetTop: String,
    val customScheme: String,
    val customSchemeWeb: String,
    val customSchemeWebShort: String
)
