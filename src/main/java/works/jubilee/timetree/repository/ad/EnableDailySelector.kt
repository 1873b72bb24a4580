/*
 * Reads the enableDaily flag out of an AdConfigs value.
 */
package works.jubilee.timetree.repository.ad

private object EnableDailySelector : (AdConfigs) -> Boolean {
    override fun invoke(it: AdConfigs): Boolean {
        return it.enableDaily
    }
}
