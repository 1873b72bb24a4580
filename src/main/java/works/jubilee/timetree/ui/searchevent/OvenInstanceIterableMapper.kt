/*
 * Returns the same instance list, typed as an Iterable.
 */
package works.jubilee.timetree.ui.searchevent

import works.jubilee.timetree.db.OvenInstance

object OvenInstanceIterableMapper : (List<OvenInstance>) -> Iterable<OvenInstance> by ({ it })
