/*
 * Home tab view contract; restates reload and scrollTop from HomeTabActions.
 */
package works.jubilee.timetree.features.home.presentation

interface HomeView : HomeTabActions {
    fun focusToday()
    fun onDisplayDateSet()
    override fun reload()
    override fun scrollTop()
}
