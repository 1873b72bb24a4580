/*
 * Returns its Boolean argument unchanged, as a pass-through function.
 */
package works.jubilee.timetree.repository.ad

private object IdentityBooleanMapper : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
