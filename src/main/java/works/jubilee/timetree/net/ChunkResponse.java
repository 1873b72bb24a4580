/*
 * Holds a result together with a since value and a chunk flag in final fields, all set once by the
 * constructor.
 */
package works.jubilee.timetree.net;

public class ChunkResponse<T> {
    public final T data;
    public final long since;
    public final boolean chunk;

    public ChunkResponse(T data, long since, boolean chunk) {
        this.data = data;
        this.since = since;
        this.chunk = chunk;
    }
}
