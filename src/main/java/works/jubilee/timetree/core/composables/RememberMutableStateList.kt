/*
 * Keeps a SnapshotStateList across recomposition and saved-state restoration by pairing
 * rememberSaveable with a list saver. Saving first checks that the list's contents can be saved,
 * then copies it into a plain List; restoring casts that list back and rebuilds a state list.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

private fun <T : Any> SaverScope.saveStateList(stateList: SnapshotStateList<T>): List<Any> {
    // Only the first element goes through canBeSaved, so an empty list always saves and elements
    // after the first are not checked here.
    if (stateList.isNotEmpty()) {
        val first = stateList.first()
        if (!canBeSaved(first)) {
            error("${first::class} cannot be saved. By default only types which can be stored in the Bundle class can be saved.")
        }
    }
    return stateList.toList()
}

/**
 * The restored list is assumed to hold T values, because nothing here checks the element types.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> restoreStateList(list: List<Any>): SnapshotStateList<T> =
    (list as MutableList<T>).toMutableStateList()

@Composable
fun <T : Any> rememberMutableStateListOf(vararg elements: T): SnapshotStateList<T> {
    return rememberSaveable(saver = listSaver(
        save = { stateList -> with(this) { saveStateList(stateList) } },
        restore = { restoreStateList<T>(it) },
    ), init = remember(elements) {
        { elements.toList().toMutableStateList() }
    })
}
