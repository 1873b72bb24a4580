/*
 * Callback type that receives a loaded value of type T.
 */
package works.jubilee.timetree.model

internal interface OnDataLoadedListener<T> {
    fun onDataLoaded(data: T)
}
