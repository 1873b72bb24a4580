package works.jubilee.timetree.application

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.di.TimeTreeBaseApplication
import app.lifecycle.ActivityLifecycleListener
import app.prefs.SharedPreferencesHelper
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import javax.inject.Inject
import works.jubilee.timetree.di.AppComponent

open class OvenApplication : TimeTreeBaseApplication() {

    /**
     * Filled by field injection; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var globalInjects: AppServices

    /** Its twin for the older code (ApiUrls, ApiCall, ...), whose static accessors work once the graph has made it. */
    @Inject
    internal lateinit var dependencies: AppDependencies

    @Inject
    internal lateinit var processRestarter: ProcessRestarter

    private lateinit var refWatcher: RefWatcher

    /**
     * The activity in the foreground: set when one resumes, cleared when it pauses.
     */
    var currentActivity: AppCompatActivity? = null
        private set

    /** The app's preferences file ([OvenPreferences]). */
    @Inject
    lateinit var preferences: SharedPreferencesHelper

    override fun onCreate() {
        instance = this
        super.onCreate()
        refWatcher = LeakCanary.install(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleListener {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity as? AppCompatActivity
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    fun restartApplication() {
        processRestarter.restartApplication()
    }

    /** Starts the app over from its first screen (the older screens' restart after a lost calendar). */
    fun reset() {
        restartApplication()
    }

    /**
     * The application graph as the older code's component, whose inject methods fill its classes.
     */
    fun getAppComponent(): AppComponent = generatedComponent() as AppComponent

    companion object {
        @JvmStatic
        lateinit var instance: OvenApplication
            private set

        @JvmStatic
        fun getComponent(): AppComponent = instance.getAppComponent()

        @JvmStatic
        fun getRefWatcher(context: Context): RefWatcher = (context.applicationContext as OvenApplication).refWatcher
    }
}
