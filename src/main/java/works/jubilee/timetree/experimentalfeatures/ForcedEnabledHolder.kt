/*
 * Exposes a mutable, nullable Boolean called forcedEnabled.
 */
package works.jubilee.timetree.experimentalfeatures

interface ForcedEnabledHolder {
    var forcedEnabled: Boolean?
}
