/*
 * Declares a way to obtain fresh builders for ComposeInjectBuilders instances.
 */
package works.jubilee.timetree.core.compose

import javax.inject.Provider

interface ActivityComposeComponent {

    fun composeInjectComponent(): Provider<ComposeInjectBuilders.Builder>

}
