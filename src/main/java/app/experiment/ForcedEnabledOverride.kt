/*
 * Declares a mutable nullable Boolean override that implementers hold as forcedEnabled.
 */
package app.experiment

interface ForcedEnabledOverride {
    var forcedEnabled: Boolean?
}
