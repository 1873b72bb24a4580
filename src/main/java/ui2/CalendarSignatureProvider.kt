/*
 * Contract for a CalendarSignatureProvider built per FragmentActivity through its functional
 * Factory.
 */
package ui2

import androidx.fragment.app.FragmentActivity

interface CalendarSignatureProvider {

    fun interface Factory {

        fun create(activity: FragmentActivity): CalendarSignatureProvider
    }
}
