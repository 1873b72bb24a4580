/*
 * Wraps any failed schema upgrade with its old and new version numbers.
 */
package works.jubilee.timetree.db

class MigrationException constructor(oldVersion: Int, newVersion: Int, cause: Throwable) : Exception("DB migration failed: $oldVersion to $newVersion", cause)
