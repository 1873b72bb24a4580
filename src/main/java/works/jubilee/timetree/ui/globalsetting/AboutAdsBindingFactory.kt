package works.jubilee.timetree.ui.globalsetting

import android.view.View
import works.jubilee.timetree.databinding.ActivityAboutAdsBinding

// Binds the layout through the generated static bind(View) method.
internal object AboutAdsBindingFactory : (View) -> ActivityAboutAdsBinding {
    /**
     * The method is looked up by reflection on each call; null is the receiver because bind is
     * static.
     */
    override fun invoke(view: View): ActivityAboutAdsBinding =
        ActivityAboutAdsBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, view) as ActivityAboutAdsBinding
}
