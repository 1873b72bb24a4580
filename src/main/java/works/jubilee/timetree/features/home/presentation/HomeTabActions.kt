/*
 * Declares the reload and scroll-to-top operations a home tab offers.
 */
package works.jubilee.timetree.features.home.presentation

interface HomeTabActions {
    fun reload()
    fun scrollTop()
}
