/*
 * Today-screen item showing a greeting text and an image. onBind stores the view model and item
 * type, then fills both views from the greeting data. When the current user's birthday matches,
 * fixed birthday text and artwork replace the notice content.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import works.jubilee.timetree.Drawables
import works.jubilee.timetree.Layouts
import works.jubilee.timetree.Strings
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.databinding.TodayGreetingBinding
import works.jubilee.timetree.util.CalendarDateUtils
import works.jubilee.timetree.util.ImageLoader

class TodayGreetingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayItemView(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<TodayGreetingBinding>(
        LayoutInflater.from(context),
        Layouts.view_today_greeting,
        this,
        true
    )

    /**
     * Set in onBind; both must be bound before any code reads them, or the lateinit access throws.
     */
    override lateinit var todayItemType: TodayItemType
    override lateinit var viewModel: TodayViewModel

    override val eventModuleType: EventModuleType
        get() = EventModuleType.Greeting

    /**
     * The view model is assigned first because isBirthday, called while building the text, reads
     * it.
     */
    override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
        this.viewModel = viewModel
        this.todayItemType = todayItem.type

        // Unchecked cast: binding any other TodayItem subtype throws ClassCastException here.
        val data = todayItem as TodayItem.TodayGreetingData
        binding.greeting.text = buildGreetingText(data)
        setGreetingImage(data)
    }

    private fun buildGreetingText(data: TodayItem.TodayGreetingData): String = buildString {
        // A missing greeting falls back to the default message string; the second part is appended
        // directly after it.
        append(data.textGreeting ?: context.getString(Strings.today_greeting_item_default_message))

        if (isBirthday()) {
            append(context.getString(Strings.today_greeting_item_message_birthday))
        } else {
            // Notice text is preferred over the one-phrase text, and an empty string is appended
            // when both are null.
            append(data.textNotice ?: data.textOnePhrase ?: "")
        }
    }

    /**
     * A null user or birth day counts as not a birthday; otherwise a result of 0 from
     * getBirthdayUntil counts as one.
     */
    private fun isBirthday(): Boolean {
        val birthDay = viewModel.localUserRepository.user?.birthDay
        return birthDay != null && CalendarDateUtils.getBirthdayUntil(birthDay) == 0
    }

    private fun setGreetingImage(data: TodayItem.TodayGreetingData) {
        if (isBirthday()) {
            binding.image.setImageResource(Drawables.today_birthday)
        } else {
            // The notice image URL is preferred over the general image URL, and the default
            // greeting drawable is shown if loading fails.
            ImageLoader.with(context)
                .load(data.noticeImageUrl ?: data.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(Drawables.today_greeting_default)
                .transition(withCrossFade())
                .into(binding.image)
        }
    }
}
