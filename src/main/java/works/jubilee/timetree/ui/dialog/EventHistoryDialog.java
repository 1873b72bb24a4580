/*
 * Shows a popup for picking a past event title: an editable title field on top, and a list of
 * saved histories that fills in one entry at a time after the dialog fades in. Typing updates the
 * title and keyword, and a 300 ms debounce on the shared Handler pushes the keyword to the adapter
 * and refreshes the empty-list notice. Tapping an entry copies it into the result and dismisses
 * the dialog. Deleting an entry removes it from the adapter, the store and the local list while
 * keeping the animation cursor in step. The title, keyword and chosen entry are read back through
 * the getters after dismissal.
 */
package works.jubilee.timetree.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.EventHistoryAdapter;
import works.jubilee.timetree.ui.widget.InterceptKeyEditText;
import works.jubilee.timetree.ui.widget.TextWatcherAdapter;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.LabelHelper;

/**
 * タイトル履歴ポップアップダイアログ
 */
public class EventHistoryDialog extends BaseDialog {

    View mDialogContainer;
    View mDialogBase;
    InterceptKeyEditText mTitleView;
    RecyclerView mHistoryList;
    TextView mNoHistory;
    private String mTitle;
    private String mKeyword;
    /**
     * This is the dialog's own copy of the histories passed in. The adapter starts empty and
     * receives entries from this list during the entry animation, and deletions are mirrored here.
     */
    private List<EventHistory> mEventHistories;
    private EventHistoryAdapter mAdapter;
    /**
     * This Handler is bound to the looper of the thread that builds the dialog, and it runs the
     * keyword debounce.
     */
    private final Handler mHandler = new Handler();
    // ベースカラー
    private int mBaseColor;
    // キーワードをAdapterへ通知する予定時刻
    private long mKeywordNotifyTime;
    // アニメーションで追加済みの最後のItem位置
    private int mAnimeItemIndex;
    // Result
    private EventHistory mEventHistory;

    /**
     * Constructor.
     *
     * @param context Context
     * @param title initial title
     * @param keyword initial match keyword
     */
    public EventHistoryDialog(Context context, String title, String keyword, List<EventHistory> histories) {
        super(context, 2131689835);
        setContentView(2131427481);
        // Binding has to follow setContentView so the views exist, and has to precede every method
        // below that touches the bound fields.
        ButterKnife.bind(this);
        mTitle = title;
        mKeyword = keyword;
        mEventHistories = new ArrayList<EventHistory>(histories);

        // The list is set up first so that mAdapter exists before the delete handler or the
        // debounce runnable can reach it.
        setupHistoryList();
        setupListeners();

        // The listeners are already attached here, but setText writes mTitle itself, so the
        // watcher's equality check ignores it and no debounce starts. mBaseColor is still 0 at
        // this point; setPositiveTextColor repaints the title later.
        refreshTitle();
        updateNoHistoryVisibility();
        // Places the cursor after the last character of the initial title.
        mTitleView.setSelection(mTitleView.getText().length());

        // フェードイン後に履歴を順に追加する
        mDialogContainer.startAnimation(createFadeInAnimation());
        mDialogContainer.setVisibility(View.VISIBLE);
    }

    /**
     * アニメーション
     *
     * @return {@link android.view.animation.AlphaAnimation}
     */
    private Animation createFadeInAnimation() {
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(250);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation pAnimation) {
                // The cursor is reset to -1 so that the first update adds index 0.
                mAnimeItemIndex = -1;
                if (mEventHistories.isEmpty()) {
                    return;
                }
                // Animates an index from 0 to the last position at 30 ms per entry. For example, 5
                // histories run from 0 to 4 over 150 ms. An empty list has already returned above.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mEventHistories.size() - 1);
                valueAnimator.setDuration(mEventHistories.size() * 30);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator pValueAnimator) {
                        // Once the dialog is dismissed, later updates add nothing.
                        if (isShowing()) {
                            int value = (int) pValueAnimator.getAnimatedValue();
                            if (mAnimeItemIndex < value) {
                                // Adds every index from just after the cursor up to the current
                                // value, so frames that skip values still add all entries in
                                // order. The size bound covers entries deleted while the animation
                                // runs. Example: with the cursor at 1 and a value of 4, indexes 2,
                                // 3 and 4 are added.
                                for (int i = mAnimeItemIndex + 1; i <= value && i < mEventHistories.size(); i++) {
                                    mAdapter.addHistory(mEventHistories.get(i));
                                }
                                mAnimeItemIndex = value;
                            }
                        }
                    }
                });
                valueAnimator.start();
            }

            public void onAnimationRepeat(Animation pAnimation) {
            }

            public void onAnimationStart(Animation pAnimation) {
            }
        });
        return alphaAnimation;
    }

    private void setupListeners() {
        mTitleView.setOnKeyListener(new InterceptKeyEditText.OnKeyListener() {
            @Override public boolean onPreImeKey(int keyCode) {
                // Dismissing and returning true marks the back key as handled, so the field does
                // not process it further.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        mTitleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action closes the dialog, and the caller then reads the
                // typed title through the getters.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        mTitleView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only real changes count; text equal to mTitle, such as the text written by
                // refreshTitle, is ignored.
                if (!TextUtils.equals(mTitle, s.toString())) {
                    mTitle = s.toString();
                    // The placeholder hint shows only while the field is empty.
                    mTitleView.setHint(mTitle.length() == 0 ? getContext().getString(2131624275) : "");
                    mKeyword = mTitle;
                    // A zero deadline means no runnable is pending, so only the first keystroke of
                    // a burst posts one; later keystrokes just move the deadline. Example: keys at
                    // 0 ms and 200 ms set the deadline to 300 and then 500. The run at 300 reposts
                    // itself for 200 ms and notifies at 500.
                    if (0 == mKeywordNotifyTime) {
                        mKeywordNotifyTime = System.currentTimeMillis() + 300;
                        mHandler.postDelayed(notifyKeywordChange, 300);
                    } else {
                        mKeywordNotifyTime = System.currentTimeMillis() + 300;
                    }
                }
            }
        });
    }

    private void setupHistoryList() {
        mHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, and entries arrive through the fade-in animation.
        mAdapter = new EventHistoryAdapter(getContext(), new ArrayList<EventHistory>(), mKeyword);
        mAdapter.setListener(new EventHistoryAdapter.OnEventHistoryListener() {
            @Override public void onEntryClick(EventHistory pEventHistory) {
                // The result object is created on the first tap and reused after that. It stays
                // null if no entry is ever tapped.
                if (null == mEventHistory) {
                    mEventHistory = new EventHistory();
                }
                mEventHistory.setId(pEventHistory.getId());
                mEventHistory.setTitle(pEventHistory.getTitle());
                mEventHistory.setAllDay(pEventHistory.getAllDay());
                mEventHistory.setLocation(pEventHistory.getLocation());
                mEventHistory.setNote(pEventHistory.getNote());
                mEventHistory.setLabelId(pEventHistory.getLabelId());
                // The base color is taken from the entry's calendar and label, replacing the color
                // set through setPositiveTextColor.
                mBaseColor = LabelHelper.getLabelColor(pEventHistory.getCalendarId(), pEventHistory.getLabelId());
                // EventHistoryDialogFragment.onDismiss then reads this result through
                // getEventHistory().
                dismiss();
            }

            @Override public void onEntryDelete(EventHistory pEventHistory) {
                mAdapter.removeHistory(pEventHistory.getId());
                Models.eventHistories().delete(pEventHistory);
                int index = mEventHistories.indexOf(pEventHistory);
                if (index >= 0) {
                    mEventHistories.remove(index);
                    // Removing an entry that was already added shifts the later ones down by one,
                    // so the cursor moves back too. Example: with indexes 0 to 3 added (cursor 3),
                    // deleting index 1 sets the cursor to 2, and the next update resumes with the
                    // entry now at index 3. An entry not yet added is just removed and never
                    // shown.
                    if (index <= mAnimeItemIndex) {
                        mAnimeItemIndex--;
                    }
                }
                updateNoHistoryVisibility();
            }
        });
        mHistoryList.setAdapter(mAdapter);
    }

    private void refreshTitle() {
        // The text is replaced only when it differs, so otherwise the cursor and the watcher are
        // left untouched.
        if (!TextUtils.equals(mTitleView.getText(), mTitle)) {
            mTitleView.setText(mTitle);
        }
        mTitleView.setTextColor(mBaseColor);
        mTitleView.setHint(TextUtils.isEmpty(mTitle) ? getContext().getString(2131624275) : "");
        // The hint uses the base color at half alpha.
        mTitleView.setHintTextColor(ColorUtils.applyAlpha(0.5f, mBaseColor));
    }

    private void updateNoHistoryVisibility() {
        boolean historyExist = false;
        for (EventHistory eventHistory : mEventHistories) {
            // An empty keyword is contained in every string, so with an empty keyword the notice
            // shows only when there are no histories at all.
            if (eventHistory.getTitle().contains(mKeyword) || eventHistory.getSearchText().contains(mKeyword)) {
                historyExist = true;
                break;
            }
        }
        mNoHistory.setVisibility(historyExist ? View.GONE : View.VISIBLE);
    }

    @Override protected int getLayoutResId() {
        return 2131427482;
    }

    /**
     * Besides the base class handling, the color becomes the title's text color and, at half
     * alpha, its hint color.
     */
    @Override public void setPositiveTextColor(int color) {
        super.setPositiveTextColor(color);
        mBaseColor = color;
        refreshTitle();
    }

    /**
     * Notify keyword to adapter if it no longer type in.
     */
    private Runnable notifyKeywordChange = new Runnable() {
        // Because this is an instance field initializer, it is assigned before the constructor
        // body runs, so it is ready when the watcher posts it.
        @Override public void run() {
            // After the dialog is dismissed, a pending run does nothing.
            if (isShowing()) {
                long now = System.currentTimeMillis();
                // If the deadline has passed, the keyword reaches the adapter, the notice is
                // refreshed and zero marks nothing pending. Otherwise the runnable reposts itself
                // for the remaining time.
                if (now >= mKeywordNotifyTime) {
                    mAdapter.setKeyword(mKeyword);
                    updateNoHistoryVisibility();
                    mKeywordNotifyTime = 0;
                } else {
                    mHandler.postDelayed(this, mKeywordNotifyTime - now);
                }
            }
        }
    };

    public void clickDialogContainer() {
        // Taps on the outer container, outside the base, close the dialog.
        dismiss();
    }

    /**
     * The handler is empty, but having a click listener makes the base clickable, so taps on it
     * are consumed there and do not reach the container that dismisses.
     */
    public void clickDialogBase() {
        // noop
    }

    /**
     * Returns the current title text as tracked by the watcher.
     */
    public String initViews() {
        return mTitle;
    }

    public String getKeyword() {
        return mKeyword;
    }

    /**
     * This is null unless an entry was tapped.
     */
    public EventHistory getEventHistory() {
        return mEventHistory;
    }
}
