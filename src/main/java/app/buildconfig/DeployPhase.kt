/*
 * Ties each build type name to a deploy phase, and get finds the phase for a name in a prebuilt
 * map.
 */
package app.buildconfig

enum class DeployPhase(val buildType: String) {
    ALPHA_BILLING("debugBilling"),
    ALPHA("debug"),
    SANDBOX("sandbox"),
    RELEASE("release");

    companion object {
        private val valuesMap: Map<String, DeployPhase> = DeployPhase.entries.associateBy { it.buildType }
        /**
         * An unknown name throws UnsupportedOperationException instead of returning null.
         */
        operator fun get(buildType: String): DeployPhase =
            valuesMap[buildType] ?: throw UnsupportedOperationException("unknown build type specified. buildType: $buildType")
    }
}
