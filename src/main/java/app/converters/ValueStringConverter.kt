/*
 * Maps a nullable SubscriptionFilter to its value string and back through SubscriptionFilter.get,
 * and passes null through both ways.
 */
package app.converters

import app.calendar4.SubscriptionFilter
import app.db.converter.ColumnConverter

object ValueStringConverter : ColumnConverter<SubscriptionFilter?, String?>(
    { w -> w?.value },
    { s -> s?.let { SubscriptionFilter.get(it) } }
)
