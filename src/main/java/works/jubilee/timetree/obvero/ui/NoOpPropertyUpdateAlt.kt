package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.obvero.domain.WelroLioProperty

/**
 * No-op implementation of onUpdateProperty (separate lambda instance).
 */
internal val NoOpPropertyUpdateAlt: (WelroLioProperty, Any?) -> Unit = { _, _ -> }
