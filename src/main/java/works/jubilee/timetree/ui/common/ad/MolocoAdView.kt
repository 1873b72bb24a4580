/*
 * Renders one DSP native ad into an inflated layout. bindAd copies the ad's optional image, title,
 * body and call-to-action fields into child views, and shows the icon, title and body only when
 * they are present. It also wires taps on the whole view and on the overflow button. A tap records
 * the click and opens the ad's click URL in a custom tab, while release clears both images.
 */
package works.jubilee.timetree.ui.common.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import works.jubilee.timetree.core.ui.view.getActivityContext
import works.jubilee.timetree.databinding.ViewAdMolocoDspBinding
import works.jubilee.timetree.repository.ad.Ad
import works.jubilee.timetree.util.IntentHelper

class MolocoAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdDspViewBase(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached at once, so the layout's views become this
     * view's children.
     */
    private val binding = ViewAdMolocoDspBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Null fields leave their views untouched, keeping whatever visibility and content those views
     * already had.
     */
    fun bindAd(ad: Ad.MolocoDspAd) {
        ad.dspMoloco.imageAssets?.let { imageAssets ->
            imageAssets.iconDrawable?.let {
                binding.iconImage.visibility = VISIBLE
                binding.iconImage.setImageDrawable(it)
            }

            imageAssets.mainDrawable?.let {
                binding.mainImage.setImageDrawable(it)
            }
        }

        ad.dspMoloco.title?.let {
            binding.title.visibility = VISIBLE
            binding.title.text = it
        }

        ad.dspMoloco.text?.let {
            binding.text.visibility = VISIBLE
            binding.text.text = it
        }

        ad.dspMoloco.ctaText?.let {
            binding.callToAction.text = it
        }

        // Set on every bind, replacing any listener from an earlier bind.
        setOnClickListener { onAdClick(ad, this, it) }

        binding.overflowMenu.setOnClickListener { onOverflowMenuClick(this, it) }
    }

    fun release() {
        binding.mainImage.setImageDrawable(null)
        binding.iconImage.setImageDrawable(null)
    }

    private fun onAdClick(ad: Ad.MolocoDspAd, adView: MolocoAdView, view: View) {
        ad.performClick()
        IntentHelper.launchChromeCustomTabs(adView.context, ad.dspMoloco.clickUrl)
    }

    /**
     * If getActivityContext yields null, the chain stops and no dialog is shown.
     */
    private fun onOverflowMenuClick(adView: MolocoAdView, view: View) {
        (adView.context.getActivityContext() as AppCompatActivity?)
            ?.supportFragmentManager
            ?.also {
                AdsMenuListItemDialogFragment.newInstanceNtaMenuList().show(it, "ad_menu")
            }
    }
}
