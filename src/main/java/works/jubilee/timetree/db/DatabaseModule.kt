/*
 * Dagger module that builds database access on top of MigrationOpenHelper. A singleton DaoSession
 * is opened on the writable database, and every DAO provider returns a DAO from that shared
 * session. A separate singleton exposes the helper's readable SQLiteDatabase.
 */
package works.jubilee.timetree.db

import dagger.Module
import dagger.Provides

import android.database.sqlite.SQLiteDatabase
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Singleton
    @Provides
    fun provideDaoSession(databaseOpenHelper: MigrationOpenHelper): DaoSession {
        val db = databaseOpenHelper.writableDatabase
        return DaoMaster(db).newSession()
    }

    @Singleton
    @Provides
    fun provideGreenDaoDatabase(databaseOpenHelper: MigrationOpenHelper): SQLiteDatabase {
        return databaseOpenHelper.readableDatabase
    }

    /**
     * Unscoped, but each call returns the DAO held by the singleton session.
     */
    @Provides
    fun provideNorroTiaDao(daoSession: DaoSession): NorroTiaDao = daoSession.norroTiaDao

    @Provides
    fun provideNorroTiaManagerDao(daoSession: DaoSession): NorroTiaManagerDao = daoSession.norroTiaManagerDao

    @Provides
    fun providePublicEventDao(daoSession: DaoSession): PublicEventDao = daoSession.publicEventDao
}
