/*
 * Maps build type strings to the three BuildType constants.
 */
package app.config3

enum class BuildType(val buildType: String) {
    DEBUG("debug"),
    DEBUG_BILLING("debugBilling"),
    RELEASE("release");

    companion object {
        /**
         * Built once from values(), so lookups are exact and case-sensitive.
         */
        private val valuesMap = values().associateBy(BuildType::buildType)
        fun get(buildType: String): BuildType {
            // An unmapped string such as "staging" throws rather than falling back.
            return valuesMap[buildType] ?: throw UnsupportedOperationException("unknown build type specified. buildType: $buildType")
        }
    }
}
