package timetree.application

import works.jubilee.timetree.application.AppServices
import app.di.TimeTreeBaseApplication
import javax.inject.Inject

open class TimeTreeApplication : TimeTreeBaseApplication() {

    /**
     * Filled by field injection; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var globalInjects: AppServices
}
