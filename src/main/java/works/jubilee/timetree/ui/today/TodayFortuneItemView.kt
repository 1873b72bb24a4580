/*
 * Shows one fortune entry: the sign name, text, lucky color and lucky item as text, plus an image
 * loaded by Glide. The bound view model is kept in a public field.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.Glide as ImageLoader
import works.jubilee.timetree.R.drawable as DrawableResources
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.TodayFortuneBinding

class TodayFortuneItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayAdapterItemView(context, attrs, defStyleAttr) {
    private val binding = TodayFortuneBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var viewModel: TodayViewModel

    override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
        this.viewModel = viewModel
        // Only Fortune items fit this view. Any other TodayItem raises ClassCastException here.
        val content = todayItem as TodayItem.FortuneSection.Fortune
        binding.title.text = content.signName
        binding.description.text = content.text
        binding.luckyColorText.text = content.luckyColor
        binding.luckyItemText.text = content.luckyItem

        // The image cross-fades in when it loads. If loading fails, the empty-image drawable is
        // shown instead.
        ImageLoader.with(context)
            .load(content.imageUrl)
            .error(DrawableResources.ic_empty_image)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.image)
    }
}
