/*
 * Drives the event search screen, where a keyword box and a slide-out menu choose among keyword,
 * my-events, attendee and label searches. Each search goes through performSearch, which rebuilds
 * mKeywords, mAttendeeIds and mLabelIds, narrows the calendars to query, starts the query through
 * Models.instances() and feeds the results to the list adapter. updateResultVisibility then uses
 * the adapter counts and those same criteria to show the results, the search history or a notice.
 * The EventBus handlers read the same criteria to add or remove events in the shown results as
 * events change. On destroy, the last keywords are saved to history and the search method is sent
 * to tracking.
 */
package works.jubilee.timetree.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.collection.LongSparseArray;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.SearchManager;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBBaseCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBCompleteTooltip;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ActivitySearchEventBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.SearchEventHistoryListAdapter;
import works.jubilee.timetree.ui.widget.SearchEventListAdapter;
import works.jubilee.timetree.ui.widget.SearchEventMenuSelectView;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.ListUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

public class SearchEventActivity
    extends BaseCalendarActivity {

  /**
   * Duration in milliseconds for the cover fades and for the monthly button fade-in.
   */
  private static final int ANIMATE_TIME = 200;
  /**
   * Set on the history delete confirm dialog and matched in onActivityResult.
   */
  private static final int REQUEST_DELETE_CONFIRM = 1;

  /**
   * The mode decides which selection, if any, performSearch adds to the keywords and which
   * calendars it queries.
   */
  private static final int SEARCH_MODE_KEYWORD = 1;
  private static final int SEARCH_MODE_MINE = 2;
  private static final int SEARCH_MODE_ATTENDEE = 3;
  private static final int SEARCH_MODE_LABEL = 4;

  private ActivitySearchEventBinding mBinding;
  private int mSearchMode;
  private SearchEventListAdapter mAdapter;
  private SearchEventHistoryListAdapter mHistoryAdapter;
  /**
   * Whitespace-split keywords of the last performSearch; null until the first search runs.
   */
  private List<String> mKeywords;
  /**
   * Selected attendee ids grouped under a calendar id key, because performSearch queries only the
   * map's keys. This stays null outside the mine and attendee modes.
   */
  private LongSparseArray<List<Long>> mAttendeeIds;
  private LongSparseArray<List<Long>> mLabelIds;
  private Disposable mSubscription;
  /**
   * True from the start of a search until its first result or visibility update. That first update
   * replaces the list, and later showResults calls from the event handlers add to it.
   */
  private boolean mRewriteResult;
  /**
   * Set on each new search and cleared by any touch on the list, so results jump to today only
   * while the user has not scrolled.
   */
  private boolean mAdjustResultPosition;

  /**
   * Tracking label of the last started search, such as "text+label". It stays empty until a query
   * runs and is passed to the detail and monthly screens.
   */
  private String mLogMethod;
  /**
   * Keyword last picked from the history list. It is kept only while the searched text still
   * equals it, so onDestroy can report "history" instead of "direct".
   */
  private String mLogHistoryKeyword;

  private void setupSearchViews() {
    @ColorInt int color = AndroidCompatUtils.getColor(this, R.color.gray);
    mBinding.icon.setTextColor(ColorUtils.createPressedColors(color, getThemeColor()));

    mBinding.icon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 詳細検索アイコンをクリックしたら、キーワード検索に切り替える
        mSearchMode = SEARCH_MODE_KEYWORD;
        // The selections are cleared so a later switch to attendee or label mode starts with
        // nothing picked. The search that follows uses keywords only.
        SystemUtils.hideSoftKeyboard(SearchEventActivity.this, mBinding.keyword.getWindowToken());
        openMenuContainer();
        showSelectCover();
        mBinding.attendee.clearSelection();
        mBinding.label.clearSelection();
        runSearch();
      }
    });

    // Tapping the dim cover closes whichever panels are open.
    mBinding.selectCover.setOnClickListener(v -> {
      hideSelectCover();
      if (mBinding.menuContainer.isOpened()) {
        closeMenuContainer();
      }
      if (mBinding.attendeeContainer.isOpened()) {
        closeAttendeeContainer();
      }
      if (mBinding.labelContainer.isOpened()) {
        closeLabelContainer();
      }
    });

    // Each panel is 45% of the screen width, for example 486 px on a 1080 px screen.
    int width = (int) (ViewUtils.getScreenWidth(this) * 0.45f);
    DataBindingUtils.setLayoutWidth(mBinding.menuContainer, width);
    DataBindingUtils.setLayoutWidth(mBinding.attendeeContainer, width);
    DataBindingUtils.setLayoutWidth(mBinding.labelContainer, width);

    mBinding.menuContainer.setOnActionListener(() -> hideSelectCover());
    mBinding.attendeeContainer.setOnActionListener(() -> hideSelectCover());
    mBinding.labelContainer.setOnActionListener(() -> hideSelectCover());

    // In a merged calendar the local user is used directly. Otherwise it is the local user's
    // member record in this calendar.
    IUser user = isMergedCalendar()
        ? Models.localUser().getUser() : Models.calendarUsers().getUser(getCalendarId(), Models.localUser().getUser().getId());
    mBinding.menu.setup(getThemeColor(), user);

    mBinding.menu.setOnMenuSelectListener(new SearchEventMenuSelectView.OnMenuSelectListener() {
      @Override
      public void onMineSelected() {
        mSearchMode = SEARCH_MODE_MINE;
        closeMenuContainer();
        hideSelectCover();
        runSearch();
      }

      @Override
      public void onAttendeeSelected() {
        // No search runs here; it waits for the attendee view's search listener after the user
        // picks people.
        mSearchMode = SEARCH_MODE_ATTENDEE;
        openAttendeeContainer();
        toggleMenuContainer();
      }

      @Override
      public void onLabelSelected() {
        mSearchMode = SEARCH_MODE_LABEL;
        openLabelContainer();
        toggleMenuContainer();
      }
    });

    // Both panels rerun the search with the current keyword text and the current mSearchMode.
    mBinding.attendee.setOnSearchListener(() -> runSearch());
    mBinding.label.setOnSearchListener(() -> runSearch());

    // Read once and captured by both load callbacks below.
    List<OvenCalendar> calendars = Models.calendars().getCalendars(getCalendarIds());
    long myId = Models.localUser().getUser().getId();
    long defaultCalendarId = Models.calendars().getDefaultCalendarId();

    // アカウント情報の取得
    Models.calendarUsers().loadUsers(getCalendarIds())
        .compose(bindToLifecycle())
        .a(RxUtils.schedulers())
        .d(attendees -> {
          // A copy, so the default calendar can be prepended without changing the calendars list
          // that the label setup also uses.
          List<OvenCalendar> allCalendars = new ArrayList<>();
          allCalendars.addAll(calendars);
          addDefaultCalendar(allCalendars, getCalendarIds());
          mBinding.attendee.setup(getThemeColor(), myId, allCalendars, attendees, defaultCalendarId, this.isMergedCalendar());
        });

    // ラベル情報の取得
    Models.labels().loadLabels(getCalendarIds())
        .compose(bindToLifecycle())
        .a(RxUtils.schedulers())
        .d(labels -> mBinding.label.setup(getThemeColor(), calendars, labels, defaultCalendarId, this.isMergedCalendar()));
  }

  private void setupResultList() {
    mAdapter = new SearchEventListAdapter(this, getThemeColor());
    mAdapter.setOnEventClickListener(new SearchEventListAdapter.OnEventClickListener() {
      @Override
      public void onEventClick(OvenInstance instance) {
        // mLogMethod is read at click time, so it reflects the latest started search.
        Intent i = DetailEventActivity
          .buildIntentWithFlags(SearchEventActivity.this, instance, false, true, false, mLogMethod);
        startActivity(i);
        new TrackingBuilder(TrackingPage.SEARCH_DETAIL).send();
      }
    });
    mBinding.list.setLayoutManager(new LinearLayoutManager(this));
    mBinding.list.setAdapter(mAdapter);
    mBinding.list.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // リスト操作があった場合、結果位置の自動調整を解除する
        mAdjustResultPosition = false;
        // Returning false lets the touch still reach the list for scrolling.
        return false;
      }
    });

    mBinding.monthly.getBackground().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);
    mBinding.monthly.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The current criteria go to SearchManager before the monthly view of the same search is
        // opened.
        SearchManager.setKeywords(mKeywords);
        SearchManager.setAttendeeIds(mAttendeeIds);
        SearchManager.setLabelIds(mLabelIds);
        startActivity(SearchMonthlyActivity.createIntent(SearchEventActivity.this, getCalendarId(), mLogMethod));
        new TrackingBuilder(TrackingPage.SEARCH_MONTHLY).addParameter("method", mLogMethod).send();
      }
    });
  }

  private void setupHistoryList() {
    mHistoryAdapter = new SearchEventHistoryListAdapter();
    mHistoryAdapter.setOnHistoryClickListener(new SearchEventHistoryListAdapter.OnHistoryClickListener() {
      @Override
      public void onHistoryClick(String keyword) {
        mBinding.keyword.setText(keyword);
        // updateLogMethod clears this unless the next searched text equals this keyword.
        mLogHistoryKeyword = keyword;
      }
    });
    mBinding.historyList.setLayoutManager(new LinearLayoutManager(this));
    mBinding.historyList.setAdapter(mHistoryAdapter);

    @ColorInt int color = AndroidCompatUtils.getColor(this, R.color.gray);
    // The gray color is used for the first and third states and the theme color for the second.
    ColorStateList colors = ColorUtils.createStateColors(color, getThemeColor(), color);
    mBinding.historyDeleteIcon.setTextColor(colors);
    mBinding.historyDeleteText.setTextColor(colors);
    mBinding.historyDelete.setOnClickListener(v -> {
      showDeleteHistoryConfirm();
    });

    // 検索履歴の取得
    Models.searchHistories().load()
        .compose(bindToLifecycle())
        .a(RxUtils.schedulers())
        .d(searchHistories -> {
          mHistoryAdapter.addHistory(searchHistories);
          // Visibility is rechecked because the history container shows only when history exists
          // and no criteria are set.
          updateResultVisibility();
        });
  }

  private void setupKeyboardListener() {
    // The monthly button is hidden while the keyboard is up. It fades back in over ANIMATE_TIME
    // when the keyboard closes, and the visibility check keeps the fade from restarting if it is
    // already shown.
    SystemUtils.setOnSoftKeyboardVisibleListener(mBinding.f(), new SystemUtils.OnSoftKeyboardVisibleListener() {
      @Override
      public void onSoftKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
          mBinding.monthly.setVisibility(View.GONE);
        } else if (mBinding.monthly.getVisibility() != View.VISIBLE) {
          mBinding.monthly.setVisibility(View.VISIBLE);
          mBinding.monthly.setAlpha(0);
          mBinding.monthly.animate()
              .setDuration(ANIMATE_TIME)
              .alpha(1);
        }
      }
    });
  }

  private void runSearch() {
    // The search uses whatever mode is current, so the same call serves keyword, attendee and
    // label triggers.
    performSearch(mBinding.keyword.getText().toString());
  }

  private void openMenuContainer() {
    mBinding.menuContainer.open();
  }

  private void closeMenuContainer() {
    mBinding.menuContainer.close();
  }

  private void toggleMenuContainer() {
    mBinding.menuContainer.toggle();
  }

  private void openAttendeeContainer() {
    mBinding.attendeeContainer.open();
  }

  private void closeAttendeeContainer() {
    mBinding.attendeeContainer.close();
  }

  private void openLabelContainer() {
    mBinding.labelContainer.open();
  }

  private void closeLabelContainer() {
    mBinding.labelContainer.close();
  }

  private void showSelectCover() {
    // The view is made visible first so the fade-in can be seen.
    mBinding.selectCover.setVisibility(View.VISIBLE);
    mBinding.selectCover.animate()
        .setDuration(ANIMATE_TIME)
        .setInterpolator(new FastOutLinearInInterpolator()) // 出現
        .alpha(1.0f);
  }

  /**
   * The view becomes GONE only after the fade ends. The listener is then removed because a
   * ViewPropertyAnimator keeps its listener, so a later showSelectCover would otherwise hide the
   * cover again when its fade ends.
   */
  private void hideSelectCover() {
    mBinding.selectCover.animate()
        .setDuration(ANIMATE_TIME)
        .setInterpolator(new LinearOutSlowInInterpolator()) // 消滅
        .alpha(0.0f)
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (mBinding.selectCover != null) {
              mBinding.selectCover.setVisibility(View.GONE);
              mBinding.selectCover.animate().setListener(null);
            }
          }
        });
  }

  private void scrollToToday() {
    // The adapter maps the current time to a list position, and the list scrolls there.
    mBinding.list.scrollToPosition(mAdapter.findHeadPositionForMillis(System.currentTimeMillis()));
  }

  private void showDeleteHistoryConfirm() {
    ConfirmDialogFragment f =
        ConfirmDialogFragment.newInstance(null, getString(R.string.search_event_delete_history_confirm_message));
    f.setTargetRequestCode(REQUEST_DELETE_CONFIRM);
    f.show(getSupportFragmentManager(), null);
  }

  /**
   * The calling screen's tracking page is passed as the referer.
   */
  public static Intent createIntent(BaseActivity activity, long calendarId) {
    Intent intent = new Intent(activity, SearchEventActivity.class);
    intent.putExtra("calendar_id", calendarId);
    intent.putExtra(BaseActivity.EXTRA_REFERER, activity.getCurrentTrackingPage());
    return intent;
  }

  /**
   * Prepends an entry with a fixed name for the user's own calendar id. The entry is added only
   * when that id is among the calendars being searched.
   */
  private void addDefaultCalendar(List<OvenCalendar> list, List<Long> calendarIds) {
    long defaultCalendarId = Models.localUser().getUser().getMyCalendarId();

    if (calendarIds.contains(defaultCalendarId)) {
      OvenCalendar defaultCalendar = new OvenCalendar();
      defaultCalendar.setId(defaultCalendarId);
      defaultCalendar.setName(getResources().getString(R.string.activity_edit_label_water_space_name));
      list.add(0, defaultCalendar);
    }
  }

  private boolean isRelevantUpdate(EBBaseCalendarUpdate event) {
    long calendarId = event.getCalendarId();
    // When this screen's calendar id is -20, updates from any calendar pass.
    return calendarId == getCalendarId() || getCalendarId() == -20L;
  }

  /**
   * Criteria are rebuilt from scratch on every call. An early return with no criteria only clears
   * the list and skips both the query and updateLogMethod.
   */
  private void performSearch(String keywordStr) {
    List<Long> calendarIds = getCalendarIds();
    // Both are reset so only the current mode fills one of them; keyword mode leaves both null.
    mAttendeeIds = null;
    mLabelIds = null;
    mKeywords = ListUtils.split(keywordStr, "\\s+");
    mRewriteResult = true;
    mAdjustResultPosition = true;
    if (mSubscription != null) {
      mSubscription.a();
    }
    switch (mSearchMode) {
      case SEARCH_MODE_KEYWORD:
        // With no keywords, mRewriteResult makes updateResultVisibility clear the old results and
        // show history or the guide.
        if (mKeywords.size() == 0) {
          updateResultVisibility();
          return;
        }
        break;
      case SEARCH_MODE_MINE:
      case SEARCH_MODE_ATTENDEE:
        // Mine and attendee modes share one path and differ only in which ids are read. A search
        // needs keywords or at least one attendee.
        mAttendeeIds = mSearchMode == SEARCH_MODE_MINE
            ? mBinding.attendee.getMine() : mBinding.attendee.getSelected();
        if (mKeywords.size() == 0 && mAttendeeIds.size() == 0) {
          updateResultVisibility();
          return;
        }
        // The query is narrowed to calendars that have selected ids. For example, attendees picked
        // in calendars 5 and 9 limit the search to those two.
        calendarIds = ListUtils.keys(mAttendeeIds);
        break;
      case SEARCH_MODE_LABEL:
        mLabelIds = mBinding.label.getSelected();
        if (mKeywords.size() == 0 && mLabelIds.size() == 0) {
          updateResultVisibility();
          return;
        }
        calendarIds = ListUtils.keys(mLabelIds);
        break;
    }

    mAdapter.setKeywords(mKeywords);
    mAdapter.setAttendeeIds(mAttendeeIds);
    mSubscription = Models.instances().search(calendarIds, mKeywords, mAttendeeIds, mLabelIds)
        .compose(bindToLifecycle())
        .a(RxUtils.searchSchedulers())
        .a(() -> {
          updateResultVisibility();
        })
        .c(results -> {
          showResults(results);
          updateResultVisibility();
          if (mAdjustResultPosition) {
            scrollToToday();
          }
        });

    // The log method changes only when a query actually starts.
    updateLogMethod(keywordStr);
  }

  /**
   * The label combines the mode with whether keywords were given. For example, attendee mode with
   * "lunch" gives "text+attendee", and with no text gives "attendee".
   */
  private void updateLogMethod(String keywordStr) {
    switch (mSearchMode) {
      case SEARCH_MODE_KEYWORD:
        mLogMethod = "text";
        break;
      case SEARCH_MODE_MINE:
        mLogMethod = ListUtils.isEmpty(mKeywords)
            ? "myself"
             : "text+myself";
        break;
      case SEARCH_MODE_ATTENDEE:
        mLogMethod = ListUtils.isEmpty(mKeywords)
            ? "attendee"
             : "text+attendee";
        break;
      case SEARCH_MODE_LABEL:
        mLogMethod = ListUtils.isEmpty(mKeywords)
            ? "label"
             : "text+label";
        break;
    }
    // This relies on onCreate setting mLogHistoryKeyword to "" before any search.
    if (!mLogHistoryKeyword.equals(keywordStr)) {
      // 一度履歴をタップし、その結果をもとに再検索した場合は履歴から外す
      // 履歴から再検索した直後はdirectではなく、historyとなる
      mLogHistoryKeyword = "";
    }
  }

  private void showResults(List<OvenInstance> results) {
    // mRewriteResult is consumed here, so only the first batch after a new search replaces the
    // list.
    mAdapter.setInstances(results, mRewriteResult);
    mRewriteResult = false;
  }

  private void updateResultVisibility() {
    // A pending rewrite means a new search produced nothing yet, so stale results are cleared
    // before counting.
    if (mRewriteResult) {
      mRewriteResult = false;
      mAdapter.clear();
    }

    if (mAdapter.getItemCount() > 0) {
      mBinding.resultContainer.setVisibility(View.VISIBLE);
      mBinding.notice.setVisibility(View.GONE);
      mBinding.historyContainer.setVisibility(View.GONE);
    } else {
      mBinding.resultContainer.setVisibility(View.GONE);

      // All three checks are evaluated. With no criteria, history is shown if any exists and the
      // guide otherwise. With criteria but no results, the no-result notice is shown.
      if (ListUtils.isEmpty(mKeywords)
          & ListUtils.isEmptyArray(mAttendeeIds)
          & ListUtils.isEmptyArray(mLabelIds)) {
        if (mHistoryAdapter.getItemCount() > 0) {
          mBinding.historyContainer.setVisibility(View.VISIBLE);
          mBinding.notice.setVisibility(View.GONE);
        } else {
          mBinding.notice.setVisibility(View.VISIBLE);
          mBinding.notice.setText(R.string.search_event_notice_guide);
          mBinding.historyContainer.setVisibility(View.GONE);
        }
      } else {
        mBinding.notice.setVisibility(View.VISIBLE);
        mBinding.notice.setText(R.string.search_event_notice_no_result);
        mBinding.historyContainer.setVisibility(View.GONE);
      }
    }
  }

  private void setupActionBar() {
    mBinding.actionBarTitle.setTextColor(getThemeColor());
    mBinding.actionBarClose.setTextColor(getThemeColor());
    mBinding.actionBarClose.setOnClickListener(view -> finish());
  }

  private void setupKeywordInput() {
    // Keyword text changes are routed into performSearch with a 400 ms window, and the
    // subscription is tied to the DESTROY event.
    RxTextView.a(mBinding.keyword)
        .b(400L, TimeUnit.MILLISECONDS)
        .g(Object::toString)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .b(AndroidSchedulers.mainThread())
        .a(AndroidSchedulers.mainThread())
        .c(keyword -> performSearch(keyword));

    mBinding.keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search key hides the keyboard and searches at once. Returning true consumes
        // the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          SystemUtils.hideSoftKeyboard(SearchEventActivity.this, mBinding.keyword.getWindowToken());
          runSearch();
          return true;
        }
        return false;
      }
    });
  }

  @Override
  protected void setPresenters(List<ViewPresenter> presenters) {
    super.setPresenters(presenters);
    // This registers the presenter for the SEARCH_EVENT_OPTION tooltip, which onCreate later
    // posts, anchored on the search icon.
    presenters.add(new TooltipPopupViewPresenter(TooltipType.SEARCH_EVENT_OPTION,
        new TooltipPopupView.Builder(this), this));
  }

  @Override
  protected void applyWindowBackground() {
    // Do nothing.
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_DELETE_CONFIRM:
        if (resultCode == Activity.RESULT_OK) {
          // The delete runs in the background, and the list and visibility update at once without
          // waiting for it.
          Models.searchHistories().deleteAll()
              .a(RxUtils.backgroundSchedulers())
              .b();
          mHistoryAdapter.clearHistory();
          updateResultVisibility();
        }
    }
  }

  @Override
  public void onBackPressed() {
    // Back closes the first open panel and its cover. The activity finishes only when no panel is
    // open.
    if (mBinding.menuContainer.isOpened()) {
      closeMenuContainer();
      hideSelectCover();
    } else if (mBinding.attendeeContainer.isOpened()) {
      closeAttendeeContainer();
      hideSelectCover();
    } else if (mBinding.labelContainer.isOpened()) {
      closeLabelContainer();
      hideSelectCover();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_event);
    ViewUtils.applyWindowInsets(mBinding.mainContainer);
    ViewUtils.applyStatusBarPadding(mBinding.actionBar);
    // Keyword mode is set before the listeners are wired, so any early search has a valid mode.
    mSearchMode = SEARCH_MODE_KEYWORD;
    setupActionBar();
    setupKeywordInput();
    setupSearchViews();
    setupResultList();
    // This comes after setupResultList because its load callback calls updateResultVisibility,
    // which reads mAdapter.
    setupHistoryList();
    setupKeyboardListener();

    // ツールチップ表示のイベントを投げる
    mBinding.f().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The listener removes itself, so the tooltip is posted once, after the first layout has
        // placed the icon.
        AndroidCompatUtils.removeOnGlobalLayoutListener(mBinding.f(), this);
        EventBus.getDefault()
            .post(new EBShowTooltip(TooltipType.SEARCH_EVENT_OPTION, mBinding.icon));
      }
    });

    // The cover starts faded out and ends up GONE.
    hideSelectCover();

    mLogMethod = "";
    // This must be non-null because updateLogMethod calls equals on it.
    mLogHistoryKeyword = "";

    EventBus.getDefault().post(new EBCompleteTooltip(TooltipType.SEARCH_EVENT));
  }

  @Override
  protected void onDestroy() {
    // Keywords are joined with single spaces before saving, so "lunch   team" is saved as "lunch
    // team". Tracking is sent only if a query ever ran.
    if (mKeywords != null && mKeywords.size() > 0) {
      String keywordStr = TextUtils.join(" ", mKeywords);
      Models.searchHistories().save(keywordStr)
          .a(RxUtils.backgroundSchedulers())
          .b();
    }

    if (!TextUtils.isEmpty(mLogMethod)) {
      new TrackingBuilder(TrackingPage.SEARCH, TrackingAction.QUERY)
          .addParameter("method", mLogMethod)
          .addParameter("referer", TextUtils.isEmpty(mLogHistoryKeyword)
                  ? "direct" : "history").send();
    }

    super.onDestroy();
  }

  /**
   * Events already in the list are skipped. Others are added only if they match the current
   * criteria.
   */
  public void onEvent(EBEventActivityCreate event) {
    if (!isRelevantUpdate(event)) {
      return;
    }

    if (!mAdapter.containsInstance(event.getEventId())) {
      OvenEvent ovenEvent = Models.events().getEvent(event.getEventId());
      if (ovenEvent != null && Models.events().matchesSearch(ovenEvent, mKeywords, mAttendeeIds, mLabelIds)) {
        // 表示中の検索結果に対して、登録したエントリーを追加
        showResults(Models.instances().getInstances(ovenEvent));
      }
      updateResultVisibility();
    }
  }

  /**
   * New events are added if they match the current criteria, with no check for duplicates in the
   * list.
   */
  public void onEvent(EBEventCreate event) {
    if (!isRelevantUpdate(event)) {
      return;
    }

    OvenEvent ovenEvent = Models.events().getEvent(event.getEventId());
    if (ovenEvent != null && Models.events().matchesSearch(ovenEvent, mKeywords, mAttendeeIds, mLabelIds)) {
      // 表示中の検索結果に対して、登録したエントリーを追加
      showResults(Models.instances().getInstances(ovenEvent));
    }
    updateResultVisibility();
  }

  public void onEvent(EBEventDelete event) {
    if (!isRelevantUpdate(event)) {
      return;
    }

    // 表示中の検索結果に対して、エントリーを削除
    mAdapter.removeInstances(event.getEventId());
    updateResultVisibility();
  }

  /**
   * The old rows are removed first, then added back only if the event still exists, is not deleted
   * and still matches. An edited event that no longer matches therefore drops out.
   */
  public void onEvent(EBEventUpdate event) {
    if (!isRelevantUpdate(event)) {
      return;
    }

    mAdapter.removeInstances(event.getEventId());

    // 表示中の検索結果に対して、更新したエントリーを追加
    OvenEvent ovenEvent = Models.events().getEvent(event.getEventId());
    if (ovenEvent != null && !ovenEvent.isDeleted()) {
      if (Models.events().matchesSearch(ovenEvent, mKeywords, mAttendeeIds, mLabelIds)) {
        showResults(Models.instances().getInstances(ovenEvent));
      }
    }
    updateResultVisibility();
  }

}
