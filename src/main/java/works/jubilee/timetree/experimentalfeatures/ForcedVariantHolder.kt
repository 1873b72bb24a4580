/*
 * Exposes a mutable, nullable forcedVariant of type T.
 */
package works.jubilee.timetree.experimentalfeatures

interface ForcedVariantHolder<T> {
    var forcedVariant: T?
}
