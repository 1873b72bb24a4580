/*
 * Declares two commands on home content: scroll it to the top and reload it.
 */
package works.jubilee.timetree.features.home.presentation

interface HomeContentController {
    fun scrollTop()
    fun reload()
}
