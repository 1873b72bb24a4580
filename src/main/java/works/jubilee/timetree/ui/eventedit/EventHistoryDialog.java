/*
 * Lets the user type an event title while matching past events appear below it, and records either
 * the typed text or a chosen history for the caller to read after dismissal. The list starts
 * empty; once the container has faded in, histories are fed to the adapter one by one. Typing
 * updates mTitle and mKeyword at once, but the adapter's filter and the empty-state text change
 * only after a 300 ms pause. Deleting removes the history from the adapter, from storage and from
 * the local copy, and keeps the reveal index in step.
 */
package works.jubilee.timetree.ui.eventedit;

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
import works.jubilee.timetree.ui.common.BaseDialog;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.LabelHelper;

public class EventHistoryDialog extends BaseDialog {

    View mDialogContainer;
    View mDialogBase;
    InterceptKeyEditText mTitleView;
    RecyclerView mHistoryList;
    TextView mNoHistory;

    /**
     * Posts the delayed keyword update on the thread that built the dialog.
     */
    private final Handler mHandler = new Handler();
    private String mTitle;
    private String mKeyword;
    private int mBaseColor;
    private EventHistory mEventHistory;
    private EventHistoryAdapter mAdapter;
    private List<EventHistory> mEventHistories;
    /**
     * Index in mEventHistories of the last item handed to the adapter by the reveal; -1 once the
     * fade-in ends.
     */
    private int mAnimeItemIndex;
    /**
     * Zero means no keyword update is pending; otherwise it holds the time at which the update
     * should apply.
     */
    private long mKeywordNotifyTime;
    /**
     * If typing moved the deadline later, the runnable re-posts itself for the time left. Posted
     * at t, a second keystroke at t+200 sets the deadline to t+500, so the run at t+300 waits 200
     * ms more.
     */
    private Runnable notifyKeywordChange = new Runnable() {
        @Override
        public void run() {
            if (!isShowing()) return;

            long now = System.currentTimeMillis();
            if (now >= mKeywordNotifyTime) {
                mAdapter.setKeyword(mKeyword);
                updateNoHistoryVisibility();
                mKeywordNotifyTime = 0;
            } else {
                mHandler.postDelayed(this, mKeywordNotifyTime - now);
            }
        }
    };

    public EventHistoryDialog(Context context, String title, String keyword, List<EventHistory> eventHistories) {
        super(context, 2131689837);
        setContentView(2131427500);
        ButterKnife.bind(this);

        mTitle = title;
        mKeyword = keyword;
        // Copied so later removals do not touch the caller's list.
        mEventHistories = new ArrayList<EventHistory>(eventHistories);

        setupHistoryList();
        setupListeners();
        updateTitleView();
        updateNoHistoryVisibility();

        // Puts the cursor after the preset title.
        mTitleView.setSelection(mTitleView.getText().length());

        // The fade-in's end starts the staggered reveal of the list.
        mDialogContainer.startAnimation(initViews());
        mDialogContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBaseColor(int baseColor) {
        super.setBaseColor(baseColor);
        mBaseColor = baseColor;
        // Title text and hint colors follow the new base color.
        updateTitleView();
    }

    @Override
    protected int getLayoutResId() {
        return 2131427501;
    }

    public void clickDialogContainer() {
        dismiss();
    }

    public void clickDialogBase() {
    }

    /**
     * Builds a 250 ms fade-in whose end drives a ValueAnimator from 0 to size-1 over 30 ms per
     * item. Each update adds every item from the last added index up to the current value, so
     * frames that skip values still add all items in order. With 5 items over 150 ms, a jump from
     * 0 to 3 adds items 1, 2 and 3 together.
     */
    private Animation initViews() {
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(250);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimeItemIndex = -1;
                if (mEventHistories.isEmpty()) return;
                final ValueAnimator va = ValueAnimator.ofInt(0, mEventHistories.size() - 1);
                va.setDuration(mEventHistories.size() * 30);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // After dismissal the remaining updates add nothing.
                        if (!isShowing()) return;

                        int update = (Integer) animation.getAnimatedValue();
                        if (mAnimeItemIndex < update) {
                            // The size bound keeps a deletion during the reveal from reading past
                            // the end.
                            for (int i = mAnimeItemIndex + 1; i <= update && i < mEventHistories.size(); i++) {
                                mAdapter.notifyItemAdded(mEventHistories.get(i));
                            }
                            mAnimeItemIndex = update;
                        }
                    }
                });
                va.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private void setupListeners() {
        // Back pressed in the title field dismisses the dialog; returning true marks the key as
        // handled.
        mTitleView.setOnKeyListener(new InterceptKeyEditText.OnPreImeKeyListener() {
            @Override
            public boolean onKey(int keyCode) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        mTitleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                // Ignores changes that leave the text equal to mTitle, such as the setText in
                // updateTitleView.
                if (TextUtils.equals(mTitle, s.toString())) return;

                mTitle = s.toString();
                mTitleView.setHint(mTitle.length() == 0 ? getContext().getString(2131624297) : "");
                mKeyword = mTitle;

                // Only the first keystroke posts the runnable; later ones just push the deadline
                // 300 ms past the newest keystroke.
                if (mKeywordNotifyTime == 0) {
                    mKeywordNotifyTime = System.currentTimeMillis() + 300;
                    mHandler.postDelayed(notifyKeywordChange, 300);
                } else {
                    mKeywordNotifyTime = System.currentTimeMillis() + 300;
                }
            }
        });
    }

    private void setupHistoryList() {
        mHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets its own empty list and is filled only by the reveal.
        mAdapter = new EventHistoryAdapter(getContext(), new ArrayList<EventHistory>(), mKeyword);
        mAdapter.setOnEventHistoryListener(new EventHistoryAdapter.OnEventHistoryListener() {
            @Override
            public void onSelect(EventHistory eventHistory) {
                // One history object is reused across selections, and only the fields copied below
                // are set on it. dismiss then lets the fragment read it through getEventHistory.
                if (mEventHistory == null) {
                    mEventHistory = new EventHistory();
                }
                mEventHistory.setId(eventHistory.getId());
                mEventHistory.setTitle(eventHistory.getTitle());
                mEventHistory.setAllDay(eventHistory.getAllDay());
                mEventHistory.setStartAt(eventHistory.getStartAt());
                mEventHistory.setEndAt(eventHistory.getEndAt());
                mEventHistory.setLocalLabelId(eventHistory.getLocalLabelId());
                mBaseColor = LabelHelper.getColor(eventHistory.getCalendarId(), eventHistory.getLocalLabelId());
                dismiss();
            }

            @Override
            public void onDelete(EventHistory eventHistory) {
                // The adapter and mEventHistories hold the same history objects, so indexOf finds
                // the removed one. Shifting the reveal index keeps the next item added correct:
                // with items 0 to 3 revealed, deleting item 1 moves the index to 2, so the next
                // one added is the old item 4.
                mAdapter.notifyItemRemoved(eventHistory.getId());
                Models.eventHistory().delete(eventHistory);
                int index = mEventHistories.indexOf(eventHistory);
                if (index >= 0) {
                    mEventHistories.remove(index);
                    if (index <= mAnimeItemIndex) mAnimeItemIndex--;
                }
                updateNoHistoryVisibility();
            }
        });
        mHistoryList.setAdapter(mAdapter);
    }

    private void updateTitleView() {
        // Sets the text only when it differs, which avoids a needless text-change pass.
        if (!TextUtils.equals(mTitleView.getText(), mTitle)) {
            mTitleView.setText(mTitle);
        }
        mTitleView.setTextColor(mBaseColor);
        mTitleView.setHint(TextUtils.isEmpty(mTitle) ? getContext().getString(2131624297) : "");
        // The hint uses the base color at half alpha.
        mTitleView.setHintTextColor(ColorUtils.getARGBColor(0.5f, mBaseColor));
    }

    /**
     * Checks the full copy, including items not yet revealed. An empty keyword matches any title,
     * since every string contains "", so the empty-state text shows only when the list is empty.
     */
    private void updateNoHistoryVisibility() {
        boolean found = false;
        for (EventHistory eventHistory : mEventHistories) {
            if (eventHistory.getTitle().contains(mKeyword) || eventHistory.getReading().contains(mKeyword)) {
                found = true;
                break;
            }
        }
        mNoHistory.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    /**
     * Read by the fragment when the dialog is dismissed.
     */
    public String getTitle() {
        return mTitle;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public EventHistory getEventHistory() {
        return mEventHistory;
    }
}
