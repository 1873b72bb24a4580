package works.jubilee.timetree.data.database

import androidx.room.s0_2
import migration.MigrationSpec

/**
 * Abstract with an empty body; the nested Spec is its only declaration.
 */
abstract class TimeTreeDatabaseMigration6To7 : s0_2() {

    // Migration spec for the 6 to 7 schema change.
    class Spec : MigrationSpec
}
