package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.obvero.domain.WelroLioProperty

/**
 * No-op implementation of onUpdateProperty.
 */
internal val NoOpPropertyUpdate: (WelroLioProperty, Any?) -> Unit = { _, _ -> }
