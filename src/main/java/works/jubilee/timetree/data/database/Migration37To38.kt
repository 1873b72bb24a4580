/*
 * Rebuilds PublicEventInterestedEntity for version 38 by the copy-and-rename route, restores its
 * unique index, and finally runs the onPostMigrate hook of AutoMigration37To38Spec. The new table
 * keeps every earlier column except created_at.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.migrations.AutoMigration37To38Spec

class Migration37To38 : Migration(37, 38) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_PublicEventInterestedEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `public_event_id` TEXT NOT NULL, `public_calendar_id` INTEGER NOT NULL, `recurrence_start_at` INTEGER, `deactivated_interest` INTEGER NOT NULL DEFAULT 0, `deactivated_public_event` INTEGER NOT NULL DEFAULT 0)",
        )
        // created_at appears in neither list, so its values are discarded. id is copied
        // explicitly, so existing rows keep their ids.
        connection.execSQL(
            "INSERT INTO `_new_PublicEventInterestedEntity` (`id`,`public_event_id`,`public_calendar_id`,`recurrence_start_at`,`deactivated_interest`,`deactivated_public_event`) SELECT `id`,`public_event_id`,`public_calendar_id`,`recurrence_start_at`,`deactivated_interest`,`deactivated_public_event` FROM `PublicEventInterestedEntity`",
        )
        // Dropping the old table also removes its unique index, which is why the index is created
        // again after the rename.
        connection.execSQL(
            "DROP TABLE `PublicEventInterestedEntity`",
        )
        connection.execSQL(
            "ALTER TABLE `_new_PublicEventInterestedEntity` RENAME TO `PublicEventInterestedEntity`",
        )
        // The index is recreated on the renamed table with the same name and columns, so the
        // uniqueness rule from version 36 applies again, including treating NULL
        // recurrence_start_at values as distinct.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_PublicEventInterestedEntity_public_event_id_public_calendar_id_recurrence_start_at` ON `PublicEventInterestedEntity` (`public_event_id`, `public_calendar_id`, `recurrence_start_at`)",
        )
        // The hook runs last, after both the renamed table and its index exist.
        callback.onPostMigrate(connection)
    }

    private val callback: AutoMigrationSpec = AutoMigration37To38Spec()
}
