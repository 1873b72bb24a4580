/*
 * Declares a mutable nullable override of variant type T for implementers.
 */
package app.experiment

interface ForcedVariantOverride<T : Any> {
    var forcedVariant: T?
}
