/*
 * Collects state-set and color pairs in the order they are added and turns them into one
 * ColorStateList; resource colors are resolved through the context as soon as they are added.
 */
package app.colorstate

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class ColorStateListBuilder(private val context: Context) {

    /**
     * ColorStateList uses the first state set that matches, so insertion order matters and an
     * entry with no states should be added last as the fallback.
     */
    private val stateList = mutableListOf<Pair<IntArray, Int>>()

    fun addStateColorInt(
        @ColorInt colorInt: Int,
        vararg state: Int
    ): ColorStateListBuilder = apply {
        stateList.add(state to colorInt)
    }

    fun addStateColorRes(
        @ColorRes colorRes: Int,
        vararg state: Int
    ): ColorStateListBuilder = apply {
        stateList.add(
            state to (
                    ContextCompat.getColor(
                        context,
                        colorRes
                    )
                    )
        )
    }

    fun build(): ColorStateList {
        // states and colors are built from the same list in the same order, so index i of each
        // array describes the same entry.
        val states = stateList.map { it.first }.toTypedArray()
        val colors = stateList.map { it.second }.toIntArray()
        return ColorStateList(states, colors)
    }

}
