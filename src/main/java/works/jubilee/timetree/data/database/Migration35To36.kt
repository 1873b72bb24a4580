/*
 * Creates PublicEventInterestedEntity for version 36, with an autoincrement id and a unique index
 * over the event, the calendar and the recurrence start.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration35To36 : Migration(35, 36) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `PublicEventInterestedEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `public_event_id` TEXT NOT NULL, `public_calendar_id` INTEGER NOT NULL, `recurrence_start_at` INTEGER, `created_at` INTEGER NOT NULL)",
        )
        // SQLite treats NULLs as distinct in a unique index. Two rows with public_event_id "a",
        // public_calendar_id 1 and a NULL recurrence_start_at are therefore both accepted, while
        // the same values with equal non-null start times conflict.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_PublicEventInterestedEntity_public_event_id_public_calendar_id_recurrence_start_at` ON `PublicEventInterestedEntity` (`public_event_id`, `public_calendar_id`, `recurrence_start_at`)",
        )
    }
}
