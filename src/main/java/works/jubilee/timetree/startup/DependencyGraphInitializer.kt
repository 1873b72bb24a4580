/*
 * Hooks DependencyGraph.resolve into androidx.startup so it runs during app startup.
 */
package works.jubilee.timetree.startup

import android.content.Context

import androidx.startup.Initializer

import androidx.constraintlayout.core.widgets.analyzer.DependencyGraph

class DependencyGraphInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        DependencyGraph.resolve(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // Empty, so no other initializer must run first.
        return emptyList()
    }

}
