/*
 * Supplies, through Dagger, the factory the home headline uses to turn an ad item into a view. The
 * factory builds a MonthlyAdView, hands it the item when it is an AdModel, and ties the view's
 * cleanup to the view's own lifecycle so that release runs once that lifecycle is destroyed.
 */
package works.jubilee.timetree.di.feature.home

import dagger.Module
import dagger.Provides

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.gorisse.thomas.lifecycle.lifecycle
import works.jubilee.timetree.features.home.presentation.headline.ad.ContentAdViewProvider
import works.jubilee.timetree.repository.ad.AdModel
import works.jubilee.timetree.ui.calendarmonthly.MonthlyAdView

@Module
class HomeHeadlineModule {
    @Provides
    fun providesHomeHeadlineContentAdViewProvider(): ContentAdViewProvider {
        return HomeHeadlineContentAdViewProvider()
    }

    private class HomeHeadlineContentAdViewProvider : ContentAdViewProvider {
        override fun create(context: Context, item: Any): View {
            return MonthlyAdView(context).apply {
                // An item of any other type sets the flow to null instead of throwing, so the view
                // gets no ad.
                this.adFlow.value = item as? AdModel
                val lifecycle = this.lifecycle
                lifecycle
                    .addObserver(
                        object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                // The observer unregisters itself before releasing, so it does not
                                // stay attached to a lifecycle that has ended.
                                lifecycle.removeObserver(this)
                                this@apply.release()
                            }
                        },
                    )
            }
        }
    }
}
