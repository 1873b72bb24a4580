/*
 * Widens a list of managers to Iterable without copying, returning the same instance typed as
 * Iterable.
 */
package works.jubilee.timetree.di.data.api

import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager

internal object ListToIterable : (List<CyraNixManager>) -> Iterable<CyraNixManager> {
    override fun invoke(response: List<CyraNixManager>): Iterable<CyraNixManager> {
        return response
    }
}
