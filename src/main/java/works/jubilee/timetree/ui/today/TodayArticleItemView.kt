/*
 * Shows one article section of the today screen: a pin toggle, a section title and a list of
 * articles filled through an ArticleItemContract adapter. onBind must run before the view is
 * attached, because onAttachedToWindow reads articlesItem. onAttachedToWindow may show a one-time
 * tooltip, and it shows it only for the "anniversary" article type. Tapping the title dismisses
 * that tooltip, and so does detaching the view. Pin state is kept by the view model, and the view
 * only reflects it.
 */
package works.jubilee.timetree.ui.today

import app.analytics.AnalyticsEvent
import app.account.events.ClickEvent
import app.calendar4.TooltipType
import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import org.greenrobot.eventbus.EventBus
import app.res.ColorResources
import works.jubilee.timetree.R
import works.jubilee.timetree.model.TodayItem
import works.jubilee.timetree.constant.TodayItemType
import works.jubilee.timetree.databinding.TodayArticleBinding
import works.jubilee.timetree.ui.common.TooltipPopupView
import works.jubilee.timetree.ui.common.TooltipPresenter

class TodayArticleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayItemView(context, attrs, defStyleAttr) {
    private val binding = TodayArticleBinding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var adapter: ArticleItemContract
    private lateinit var articlesItem: TodayItem.ArticlesSection
    override lateinit var viewModel: TodayViewModel

    override lateinit var todayItemType: TodayItemType

    /**
     * The tooltip is built lazily by TooltipProvider, the first time it is read.
     */
    private val tooltipPopupView by lazy(TooltipProvider(context))

    override fun isPinned(): Boolean {
        return viewModel.isPinned(todayItemType)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val type = TooltipType.TODAY_ARTICLE_LIST
        val tooltips = EntryPointAccessors.fromApplication(context, TooltipPresenter.TooltipManagerProvider::class.java).tooltipManager()
        // The tooltip manager records completion, so after one showing the tooltip does not appear
        // again for any section, even one whose type is "anniversary".
        if (!tooltips.isCompleted(type)) {
            if (articlesItem.articleType == "anniversary") {
                tooltipPopupView.show(binding.sectionTitle)
                tooltips.complete(type)
            }
        }
    }

    override fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {
        this.viewModel = viewModel
        this.todayItemType = todayItem.type
        // The cast fails with ClassCastException if the bound item is not an ArticlesSection.
        this.articlesItem = todayItem as TodayItem.ArticlesSection
        adapter = ArticleItemContract(viewModel, articlesItem)

        // ピン
        if (articlesItem.isSpecialContent) {
            // 特集の場合ピンを表示しません
            binding.pin.setImageDrawable(null)
        } else {
            binding.pin.setImageResource(R.drawable.ic_pin)
            // After 350 ms, a ClickEvent carrying the pin view and the pin tooltip type goes to
            // the default EventBus. This happens only for sections that show a pin.
            binding.pin.postDelayed({ postPinEvent(this) }, 350)
            // The activated state comes from the view model each time the view is bound, so a
            // reused view does not keep the previous section's pin state.
            binding.pin.isActivated = viewModel.isPinned(todayItemType)
            binding.pin.setOnClickListener { onPinClicked(viewModel, this, it) }
        }
        // セクションのタイトル
        binding.sectionTitle.text = articlesItem.title
        binding.sectionTitle.setOnClickListener { onSectionTitleClicked(viewModel, this, it) }
        // 記事リスト
        binding.list.adapter = adapter
        // With exactly one article the list never shows overscroll effects. With two or more, for
        // example three, they are always shown.
        binding.list.overScrollMode = if (articlesItem.articles.size == 1) View.OVER_SCROLL_NEVER else View.OVER_SCROLL_ALWAYS
        adapter.submitList(articlesItem.articles)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (tooltipPopupView.isShowing) {
            tooltipPopupView.dismiss()
        }
    }

    private fun postPinEvent(view: TodayArticleItemView) {
        val event = ClickEvent(TooltipType.TODAY_MODULE_PIN, view.binding.pin)
        EventBus.getDefault().post(event)
    }

    private fun onPinClicked(viewModel: TodayViewModel, view: TodayArticleItemView, clickedView: View) {
        // The view toggles the pin first and then reads isPinned back, so the icon follows the
        // view model's result instead of flipping locally.
        viewModel.togglePinned(view.todayItemType)
        view.binding.pin.isActivated = viewModel.isPinned(view.todayItemType)
    }

    private fun onSectionTitleClicked(viewModel: TodayViewModel, view: TodayArticleItemView, clickedView: View) {
        // Opens recent articles of this section's type with the ModuleTitle referer, then removes
        // the tooltip if it is showing.
        viewModel.showRecentArticles(view.articlesItem.articleType, AnalyticsEvent.RecentArticles.Referer.ModuleTitle)
        if (view.tooltipPopupView.isShowing) {
            view.tooltipPopupView.dismiss()
        }
    }

    /**
     * A function object used as the lazy initializer. It builds a green tooltip with white text
     * from the article-list message, and the tooltip does not close on outside touches, so it
     * stays until the title is tapped or the view detaches.
     */
    private class TooltipProvider(private val context: Context) :
        () -> TooltipPopupView {
        override fun invoke(): TooltipPopupView {
            return TooltipPopupView.Builder(context)
                .setTooltipColor(ContextCompat.getColor(context, ColorResources.green))
                .setMessageColor(Color.WHITE)
                .setMessage(TooltipType.TODAY_ARTICLE_LIST.messageId)
                .setDismissOutsideTouched(false)
                .build()
        }
    }
}
