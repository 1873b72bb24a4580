/*
 * Zero-argument function that performs no work and only yields Unit.
 */
package works.jubilee.timetree.obvero.ui

internal object NoOpUnitSupplierAction : () -> Unit {
    override fun invoke() {
    }
}
