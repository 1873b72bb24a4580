/*
 * Returns zero for any value of the active flag instead of a drawable id.
 */
package works.jubilee.timetree.features.home.ui

internal object NoIconAltLambda : (Boolean) -> Int {

    override fun invoke(isActive: Boolean): Int = 0
}
