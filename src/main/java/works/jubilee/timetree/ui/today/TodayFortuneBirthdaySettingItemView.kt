/*
 * A birthday-setting prompt in the fortune area. Binding attaches a click handler to its button,
 * and the handler pushes a Reset action into the view model's callbacks stream.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.databinding.TodayFortuneBirthdaySettingBinding

class TodayFortuneBirthdaySettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayAdapterItemView(context, attrs, defStyleAttr) {
    private val binding = TodayFortuneBirthdaySettingBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
        binding.birthdaySettingButton.setOnClickListener { onBirthdaySettingClicked(viewModel, it) }
    }

    private fun onBirthdaySettingClicked(viewModel: TodayViewModel, view: View) {
        // The action is sent through the callbacks stream, so whoever observes that stream handles
        // the reset.
        viewModel.callbacks.onNext(TodayViewModel.Action.Reset)
    }
}
