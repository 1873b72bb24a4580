/*
 * Reads the enableCreation flag out of an AdConfigs value.
 */
package works.jubilee.timetree.repository.ad

private object EnableCreationSelector : (AdConfigs) -> Boolean {
    override fun invoke(it: AdConfigs): Boolean {
        return it.enableCreation
    }
}
