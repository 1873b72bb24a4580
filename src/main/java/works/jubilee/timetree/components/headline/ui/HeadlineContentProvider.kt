/*
 * Describes one headline item: a key, a way to build its view, and close-icon flags.
 */
package works.jubilee.timetree.components.headline.ui

import android.content.Context
import android.view.View

interface HeadlineContentProvider {
    val recompositionKey: String
    fun create(context: Context): View
    val clickableCloseIcon: Boolean
    val drawCloseIcon: Boolean
}
