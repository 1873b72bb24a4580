/*
 * Holds three no-argument callbacks for the drawer closing, opening and sliding.
 */
package works.jubilee.timetree.features.home.presentation

interface HomeDrawerListener {
    val onDrawerClosed: () -> Unit
    val onDrawerOpened: () -> Unit
    val onDrawerSlide: () -> Unit
}
