/*
 * Callback that receives one loaded value of type T.
 */
package works.jubilee.timetree.model;

public interface DataLoadedListener<T> {
    void onDataLoaded(T data);
}
