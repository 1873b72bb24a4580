/*
 * Show and hide contract with view-only overloads and window overloads whose view may be null.
 */
package works.jubilee.timetree.core.keyboard.platform

import android.view.View
import android.view.Window

internal interface KeyboardStrategy {
    fun showKeyboard(view: View)
    fun hideKeyboard(view: View)
    fun showKeyboard(window: Window, view: View?)
    fun hideKeyboard(window: Window, view: View?)
}
