/*
 * Shows the news list fragment under a toolbar whose category item starts a fetch of news
 * categories in NewsListViewModel. The view model reports the fetch's start, failure and success
 * through its callbacks subject. The activity turns these into a loading dialog, an error alert or
 * the category selection dialog. When a fragment result arrives under the key
 * "TodayNewsCategorySettingsDialogFragment", the list fragment's view model reloads. A tooltip
 * anchored to the overflow menu appears until it has been dismissed once, and only while no
 * categories are stored.
 */
package works.jubilee.timetree.ui.today

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import news.NewsRepository
import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.NewsCategory
import app.calendar4.TooltipType
import works.jubilee.timetree.core.ui.view.findOverflowMenuView
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.ui.view.setupWithActivity
import toolbarlayout.ContentWithToolbarBinding
import works.jubilee.timetree.ui.common.AlertDialogFragment
import works.jubilee.timetree.ui.common.LoadingDialogFragment
import works.jubilee.timetree.ui.common.TooltipPopup
import works.jubilee.timetree.ui.common.TooltipController
import works.jubilee.timetree.ui.today.NewsListActivity.NewsListViewModel.Callback
import works.jubilee.timetree.util.RxSchedulers

class NewsListActivity : Hilt_NewsListActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, NewsListActivity::class.java)
    }
  }

  /**
   * Activity-scoped and kept across configuration changes, while the callbacks subscription
   * belongs to each activity instance.
   */
  private val viewModel: NewsListViewModel by viewModels()

  @Inject
  lateinit var tooltipManager: TooltipController

  private var loadingDialogFragment: LoadingDialogFragment? = null

  private val activityDisposables = CompositeDisposable()

  /**
   * Built lazily on first show; dismissing it marks the tooltip completed, so later launches skip
   * it.
   */
  private val tooltipPopupView: TooltipPopup by lazy {
    TooltipPopup.Builder(this)
      .setTooltipColor(obtainThemeColor(R.attr.brandColor))
      .setMessageColor(obtainThemeColor(R.attr.textColorLight))
      .setMessage(TooltipType.TODAY_NEWS_SETTINGS.messageId)
      .setDismissOutsideTouched(false)
      .build()
      .apply {
        setOnDismissListener {
          tooltipManager.complete(TooltipType.TODAY_NEWS_SETTINGS)
        }
      }
  }

  private lateinit var fragment: NewsListFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = ContentWithToolbarBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.toolbar.toolbar.apply {
      this.setupWithActivity(
          activity = this@NewsListActivity,
          titleRes = R.string.today_news_list_title,
          menuRes = R.menu.menu_actionbar_today_news
      ) { item ->
        when (item.itemId) {
          // Returning true consumes the click; other items return false and fall through to
          // default handling.
          R.id.category_settings -> {
            viewModel.getNewsCategories()
            true
          }
          else -> false
        }
      }

      // Waits for a layout pass so the overflow view has a position to anchor the popup. If that
      // view is not found, no tooltip is shown.
      findOverflowMenuView()?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
          // Removes itself first, so only the first layout change can show the tooltip.
          v.removeOnLayoutChangeListener(this)
          // No displaying the tooltip to the user has seen or already selected categories of interest
          if (!tooltipManager.isCompleted(TooltipType.TODAY_NEWS_SETTINGS) && viewModel.appManager.newsCategories.isEmpty()) {
            tooltipPopupView.show(v)
          }
        }
      })
    }

    if (savedInstanceState == null) {
      fragment = NewsListFragment.newInstance()
      supportFragmentManager.beginTransaction()
        .add(R.id.main_container, fragment)
        .commit()
    } else {
      fragment = supportFragmentManager.findFragmentById(R.id.main_container) as NewsListFragment
    }

    // PublishSubject does not replay, so a callback emitted while no activity is subscribed is
    // lost.
    viewModel.callbacks
      .subscribe(this::handleCallback)
      .addTo(activityDisposables)

    // The result bundle is ignored; any result under this key triggers a reload.
    supportFragmentManager.setFragmentResultListener(
      "TodayNewsCategorySettingsDialogFragment",
      this
    ) { _, _ ->
      onCategorySettingsResult()
    }
  }

  override fun onDestroy() {
    // Ends the callbacks subscription so the longer-lived view model no longer reaches this
    // destroyed activity.
    activityDisposables.clear()
    super.onDestroy()
  }

  private fun handleCallback(callback: Callback) {
    when (callback) {
      Callback.ShowLoading -> {
        // Only the latest loading dialog is tracked; a new one replaces the reference.
        loadingDialogFragment = LoadingDialogFragment.newInstance()
        loadingDialogFragment?.show(supportFragmentManager, "loading")
      }
      is Callback.ShowAlertDialog -> {
        loadingDialogFragment?.dismiss()
        AlertDialogFragment.Builder()
            .apply {
              setMessage(getString(callback.message))
              setPositiveButton(getString(R.string.common_confirm))
            }
            .build()
            .show(supportFragmentManager, "alert")
      }
      is Callback.ShowNewsCategoriesSelectDialog -> {
        loadingDialogFragment?.dismiss()
        CategorySettingsDialogFragment.newInstance(callback.categories)
            .show(supportFragmentManager, "news_categories")
      }
    }
  }

  private fun onCategorySettingsResult() {
    // Relies on the fragment field, which onCreate sets in both branches.
    fragment.viewModel.load()
  }

  /**
   * appManager is public because the activity reads its newsCategories to decide on the tooltip.
   */
  class NewsListViewModel @Inject constructor(
      application: Application,
      private val newsRepository: NewsRepository,
      val appManager: AppManager,
  ) : AndroidViewModel(application) {

    sealed class Callback {
      object ShowLoading : Callback()
      data class ShowAlertDialog(val message: Int) : Callback()
      data class ShowNewsCategoriesSelectDialog(val categories: List<NewsCategory>) : Callback()
    }

    val callbacks = PublishSubject.create<Callback>()

    private val disposables = CompositeDisposable()

    /**
     * Emits ShowLoading on subscribe, then either ShowAlertDialog or
     * ShowNewsCategoriesSelectDialog. The work happens in the doOn hooks, so subscribe gets empty
     * handlers; the error handler keeps a failure from going unhandled.
     */
    fun getNewsCategories() {
      newsRepository.getCategories()
        .compose(RxSchedulers.applySingleSchedulers())
        .doOnSubscribe { onFetchStarted() }
        .doOnError { onFetchFailed(it) }
        .doOnSuccess(this::onFetchSucceeded)
        .subscribe({ }, { })
        .addTo(disposables)
    }

    override fun onCleared() {
      super.onCleared()
      // Disposing cancels a fetch still in flight when the view model is cleared.
      disposables.dispose()
    }

    private fun onFetchStarted() {
      callbacks.onNext(Callback.ShowLoading)
    }

    private fun onFetchFailed(e: Throwable) {
      callbacks.onNext(Callback.ShowAlertDialog(R.string.today_news_category_fetch_error))
    }

    private fun onFetchSucceeded(list: List<NewsCategory>) {
      callbacks.onNext(Callback.ShowNewsCategoriesSelectDialog(list))
    }
  }
}
