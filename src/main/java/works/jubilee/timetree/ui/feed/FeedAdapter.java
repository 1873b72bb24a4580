/*
 * Feeds a RecyclerView with feed items: event instance cards, ad slots, a single "today" card,
 * picture-suggestion cards, and a footer row that always comes after the list. Batches arrive
 * through addFeedItemsAfter, which appends them, places the today card before the first instance
 * dated earlier than today, and merges ads waiting in a position-keyed map. addAds only registers
 * ads; they enter the list when mergeAds runs. getItemCount is the list size plus one, so
 * getItemViewType treats the last position as the footer and maps every other position to the
 * list. Event cards hold an inline comment box whose drafts are kept per event ID across
 * rebinding, and clicks, focus and new-line changes go to listeners the caller sets.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.annimon.stream.Stream;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.R;
import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewFeedListFooterBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.TodayItem;
import works.jubilee.timetree.repository.ad.Ad;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. TYPE_OVEN_INSTANCE is the fallback for any list
     * item that is not an ad, today or pic-suggest item, and onCreateViewHolder's default branch
     * builds an event card for it.
     */
    private static final int TYPE_OVEN_INSTANCE = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_TODAY = 3;
    private static final int TYPE_PIC_SUGGEST = 4;

    /**
     * Only when this is set does onCommentFocusChanged forward focus changes and restyle the menu
     * container; while it is null the background is left as it is.
     */
    private OnEditTextFocusChangeListener onEditTextFocusChangeListener;

    private Context mContext;
    private OvenCalendar mCalendar;
    private int mBaseColor;
    /**
     * Checked for null in both click handlers, and also handed to the today card view on each
     * bind.
     */
    private OnEventInstanceClickListener mEventSelectedListener;
    /**
     * Called without a null check each time an event card is bound, so it must be set before the
     * first event card is bound.
     */
    private FeedVisibleItemListener mFeedVisibleItemListener;
    public List<OvenEvent> ovenEvents;
    /**
     * フィードに表示するアイテム
     */
    private List<FeedItem> mItems;
    /**
     * 今日の見出し、イベントカード
     */
    private FeedTodayItem feedTodayItem;
    /**
     * 位置とAdを保持して広告枠を保持しておく
     */
    private SparseArray<Ad> positionAdMap = new SparseArray<>();
    /**
     * 広告マージログ制御用（広告が2回以上マージされないようにする）
     */
    private SparseBooleanArray mergedAdPositions = new SparseBooleanArray();

    /**
     * コメント下書き保持用
     */
    private Map<String, String> draftComments = new HashMap<>();

    /**
     * The comment watcher checks this for null before reporting line changes.
     */
    private OnEditTextNewLineChangeListener onEditTextNewLineListener;
    /**
     * True when the constructor gets a null calendar. It picks the tracking page in mergeAds and
     * decides whether binding reads mCalendar.getId(), which keeps that call off a null calendar.
     */
    private boolean mIsMergedCalendar;

    /**
     * フッタービューの表示有無
     */
    private boolean isFooterVisible;

    /**
     * The today card starts with no TodayItem (setTodayItem fills it later) and is not in mItems
     * until addFeedItemsAfter places it. Ads passed here are only registered in positionAdMap;
     * they are inserted on the first addFeedItemsAfter or addAdsWithNotify.
     */
    public FeedAdapter(Context context, OvenCalendar ovenCalendar, int color, List<Ad> ads, long todayUTCMillis, List<OvenInstance> todayInstanceList, String todayMessage) {
        this.mItems = new ArrayList<>();
        this.mContext = context;
        this.mCalendar = ovenCalendar;
        this.mBaseColor = color;
        this.mIsMergedCalendar = mCalendar == null;
        this.feedTodayItem = new FeedTodayItem(todayUTCMillis, null, todayInstanceList, todayMessage);
        addAds(ads);
    }

    /**
     * フッターの表示有無を更新する
     */
    public void updateFooterVisibility(boolean isFooterVisible) {
        // 表示状態が変わらない場合、処理しない
        if (this.isFooterVisible == isFooterVisible) {
            // Skipping an unchanged state avoids a needless footer refresh.
            return;
        }
        this.isFooterVisible = isFooterVisible;
        // メインスレッドで通知する
        Handler handler = new Handler(Looper.getMainLooper());
        // The flag is updated before posting, so the footer bind the posted refresh triggers reads
        // the new value; posting to the main looper lets callers on other threads use this method.
        handler.post(this::refreshFooter);
    }

    private void refreshFooter() {
        try {
            // The footer is always the last adapter position, which is 0 when mItems is empty. If
            // the targeted notify throws, a full refresh is done instead.
            notifyItemChanged(getItemCount() - 1);
        } catch (IndexOutOfBoundsException ignore) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a batch to the end of the feed. An empty batch appends the today card at the end if
     * it has not been placed, so a feed with nothing older than today still shows it last.
     */
    public void addFeedItemsAfter(List<FeedItem> feedItems) {
        // 追加するデータが無い場合
        if (feedItems.size() == 0) {
            // 今日のアイテムが追加されてない場合 最後に表示する
            if (!mItems.contains(feedTodayItem)) {
                mItems.add(feedTodayItem);
                notifyItemInserted(mItems.size() - 1);
            }
            return;
        }

        // Captured before appending; the range notified below starts here and covers the batch
        // plus any today card and ads inserted in this call.
        int startPosition = mItems.size();
        mItems.addAll(feedItems);

        // 今日のアイテムが未追加の場合 今日より前の最初のアイテムの位置に挿入する
        if (!mItems.contains(feedTodayItem)) {
            // Inserts the today card before the first instance or pic-suggest item dated before
            // today. For a batch [A tomorrow, B yesterday] the list becomes [A, Today, B]; if
            // every item is later than today, nothing is inserted and the card waits for a later
            // batch or an empty one.
            int i = 0;
            for (FeedItem f : mItems) {
                if ((f instanceof FeedOvenInstanceItem || f instanceof FeedPicSuggestItem)
                        && f.getDisplayAt() < feedTodayItem.getTodayUTCMillis()) {
                    mItems.add(i, feedTodayItem);
                    // Breaking right after the insert keeps the for-each iterator from advancing
                    // over the changed list, which would throw ConcurrentModificationException.
                    break;
                }
                i++;
            }
        }

        mergeAds();
        // Total growth in this call: batch size, plus 1 if the today card went in, plus any merged
        // ads.
        int itemCount = mItems.size() - startPosition;
        try {
            notifyItemRangeInserted(startPosition, itemCount);
        } catch (IndexOutOfBoundsException e) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list item at position; the index must be within mItems, since only the notify
     * call is inside the try. A null item is ignored.
     */
    public void setInstance(int position, FeedOvenInstanceItem feedOvenInstanceItem) {
        if (feedOvenInstanceItem == null) {
            return;
        }
        mItems.set(position, feedOvenInstanceItem);
        try {
            notifyItemChanged(position);
        } catch (IndexOutOfBoundsException ignore) {
            notifyDataSetChanged();
        }

        // If the same event is also shown in the today card, its instance there is replaced at the
        // same index so the card keeps its order, and the card is redrawn.
        int todayPosition = getTodayInstancePosition(feedOvenInstanceItem.getInstance().getEventId());
        if (todayPosition > -1) {
            feedTodayItem.getTodayInstances().remove(todayPosition);
            feedTodayItem.getTodayInstances().add(todayPosition, feedOvenInstanceItem.getInstance());
            int itemPosition = getTodayItemPosition();
            if (itemPosition > -1) {
                notifyItemChanged(itemPosition);
            }
        }
    }

    /**
     * Removes the first event card with this ID and, independently, the matching entry in the
     * today card; either may be absent.
     */
    public void delInstance(String eventId) {
        int instancePosition = getInstancePosition(eventId);
        if (instancePosition >= 0) {
            mItems.remove(instancePosition);
            notifyItemRemoved(instancePosition);
        }
        int todayPosition = getTodayInstancePosition(eventId);
        if (todayPosition > -1) {
            feedTodayItem.getTodayInstances().remove(todayPosition);
            int itemPosition = getTodayItemPosition();
            if (itemPosition > -1) {
                notifyItemChanged(itemPosition);
            }
        }
    }

    /**
     * Removes by list index without touching the today card or checking the range.
     */
    public void delInstance(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The counter starts at -1 and is increased before each test, so the first item is 0. Only the
     * first match is returned; the index equals the adapter position because the footer comes
     * after the list.
     */
    public int getInstancePosition(String eventId) {
        int position = -1;
        for (FeedItem item : mItems) {
            position++;
            if (item instanceof FeedOvenInstanceItem && eventId.equals(((FeedOvenInstanceItem) item).getInstance().getEventId())) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Same scan as getInstancePosition, but for pic-suggest items.
     */
    public int getPicSuggestPosition(String eventId) {
        int position = -1;
        for (FeedItem item : mItems) {
            position++;
            if (item instanceof FeedPicSuggestItem && eventId.equals(((FeedPicSuggestItem) item).getInstance().getEventId())) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Scans adapter positions through getItemViewType; the footer position never matches
     * TYPE_TODAY.
     */
    private int getTodayItemPosition() {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            if (getItemViewType(i) == TYPE_TODAY) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns an index into the today card's own instance list, not an adapter position.
     */
    private int getTodayInstancePosition(String eventId) {
        int i = 0;
        for (OvenInstance todayInstance : feedTodayItem.getTodayInstances()) {
            if (todayInstance.getEventId().equals(eventId)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Finds the first ad item whose creative ID matches, or -1.
     */
    public int getAdInstancePosition(String creativeId) {
        int position = -1;
        for (Object item : mItems) {
            position++;
            if (item instanceof FeedAdItem && creativeId.equals(((FeedAdItem) item).getAd().getCreativeId())) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Registers ads by position without touching mItems. The stream handles one element at a time,
     * so when several ads share a position the first one is stored and the rest are filtered out,
     * whether they come in this call or a later one.
     */
    public void addAds(List<Ad> ads) {
        Stream.of(ads)
                .filter(this::isAdPositionFree)
                .forEach(this::putAdAtPosition);
    }

    /**
     * 広告枠を作成できる条件に合致しているか
     *
     * @param ad 作成したい広告枠
     * @return true: 広告枠を作成できる false: 広告枠を作成できない
     */
    private boolean isAdPositionFree(Ad ad) {
        // SparseArray.get returns null for a key that was never put.
        return positionAdMap.get(ad.getAdPosition()) == null;
    }

    /**
     * 広告枠を作成
     *
     * @param ad 作成したい広告枠
     */
    private void putAdAtPosition(Ad ad) {
        positionAdMap.put(ad.getAdPosition(), ad);
    }

    /**
     * 広告枠作成+フィードに挿入して通知する
     *
     * @param ads フィードに表示する広告
     */
    public void addAdsWithNotify(List<Ad> ads) {
        // Registers the ads, then merges whatever slots now fit into the list.
        addAds(ads);
        // itemcountが変わってないと、notifyDataSetChangedの処理は飛ばす
        int itemCount = mItems.size();
        mergeAds();
        // Notifies only when mergeAds actually inserted items.
        if (mItems.size() - itemCount > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * 広告枠のデータをマージ
     */
    private void mergeAds() {
        // SparseArray keys come in ascending order, so lower slots go in first and later keys
        // count them. With slots 3 and 8 and 10 items, the ad at 3 makes 11 items and the ad at 8
        // lands at index 8 of that list. A key equal to the list size appends; a larger key waits
        // for more items.
        for (int i = 0; i < positionAdMap.size(); i++) {
            int key = positionAdMap.keyAt(i);
            Ad ad = positionAdMap.get(key);

            // mergedAdPositions uses the same key that putAdAtPosition used, so each slot is
            // inserted and logged at most once.
            if (!mergedAdPositions.get(ad.getAdPosition()) && mItems.size() >= key) {
                mItems.add(key, new FeedAdItem(ad));
                mergedAdPositions.put(ad.getAdPosition(), true);

                TrackingPage trackingPage = mIsMergedCalendar ? TrackingPage.MERGED_CALENDAR_FEED : TrackingPage.CALENDAR_FEED;

                TrackingBuilder builder = new TrackingBuilder(trackingPage, TrackingAction.AD_INSERTED);
                // The log records the one-based slot number.
                builder.addParam("success", ad.getOneBasedAdPosition());
                builder.log();
            }
        }
    }

    /**
     * Delegates to FeedItemView's static like cache.
     */
    public void removeLikeCache(String eventId) {
        FeedItemView.removeLikeCache(eventId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer is inflated from a layout, through data binding; the other card views
        // are built in code with mContext and given RecyclerView layout params, since they have no
        // parent when created.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_AD:
                // AD
                FeedAdItemView adItemView = new FeedAdItemView(mContext);
                adItemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                return new AdViewHolder(adItemView);
            case TYPE_TODAY:
                // 今日の見出し、イベントカード
                FeedTodayItemView feedTodayItemView = new FeedTodayItemView(mContext);
                feedTodayItemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                return new TodayViewHolder(feedTodayItemView);
            case TYPE_FOOTER:
                // フッター
                ViewFeedListFooterBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_feed_list_footer, parent, false);
                return new FooterViewHolder(binding);
            case TYPE_PIC_SUGGEST:
                // ピクサジ
                FeedPicSuggestItemView feedPicSuggestItemView = new FeedPicSuggestItemView(mContext);
                feedPicSuggestItemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                return new PicSuggestViewHolder(feedPicSuggestItemView);
            default:
                // 通常のイベント
                FeedItemView eventItemView = new FeedItemView(mContext);
                eventItemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                return new EventViewHolder(eventItemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against positions past the item count.
        if (position >= getItemCount()) {
            return;
        }
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_AD:
                FeedAdItemView adItemView = (FeedAdItemView) ((AdViewHolder) holder).itemView;
                FeedAdItem adItem = (FeedAdItem) getItem(position);
                // The value -20 is kept for merged calendars; otherwise the calendar's own ID is
                // passed.
                long calendarId = -20;
                if (!mIsMergedCalendar) {
                    // マージカレンダーでない場合のみカレンダーIDを渡す
                    calendarId = mCalendar.getId();
                }
                adItemView.init(adItem.getAd(), calendarId, mBaseColor);
                break;
            case TYPE_FOOTER:
                ViewFeedListFooterBinding binding = ((FooterViewHolder) holder).binding;
                // Shimmer runs only while the footer is visible and is stopped when it is hidden.
                binding.footerContainer.setVisibility(isFooterVisible ? View.VISIBLE : View.GONE);
                if (isFooterVisible) {
                    binding.shimmer.startShimmerAnimation();
                } else {
                    binding.shimmer.stopShimmerAnimation();
                }
                break;
            case TYPE_TODAY:
                FeedTodayItemView feedTodayItemView = (FeedTodayItemView) holder.itemView;
                // Reads the today card's date, instances, header message and TodayItem fresh on
                // each bind, so changes made through setInstance, delInstance or setTodayItem show
                // after notifyItemChanged.
                FeedTodayItem feedTodayItem = (FeedTodayItem) getItem(position);
                feedTodayItemView.setDate(feedTodayItem.getTodayUTCMillis());
                feedTodayItemView.setCalendarColor(mBaseColor);
                feedTodayItemView.setInstances(feedTodayItem.getTodayInstances());
                feedTodayItemView.setHeaderMessage(feedTodayItem.getTodayMessage());
                feedTodayItemView.setTodayItem(feedTodayItem.getTodayItem());
                feedTodayItemView.setOnEventSelectedListener(mEventSelectedListener);
                break;
            case TYPE_PIC_SUGGEST:
                FeedPicSuggestItemView feedPicSuggestItemView = (FeedPicSuggestItemView) holder.itemView;
                FeedPicSuggestItem feedPicSuggestItem = (FeedPicSuggestItem) getItem(position);
                feedPicSuggestItemView.setPicSuggest(feedPicSuggestItem);
                // The click listener is set on every bind so a recycled view opens the item now
                // bound to it.
                feedPicSuggestItemView.setOnClickListener(view -> onPicSuggestClicked(feedPicSuggestItem, view));
                break;
            default:
                // Covers TYPE_OVEN_INSTANCE, and casts whatever item getItemViewType did not
                // classify to FeedOvenInstanceItem.
                EventViewHolder eventViewHolder = (EventViewHolder) holder;
                FeedOvenInstanceItem feedOvenInstanceItem = (FeedOvenInstanceItem) getItem(position);
                FeedItemView feedItemView = (FeedItemView) eventViewHolder.itemView;
                long cId = -20;
                if (!mIsMergedCalendar) {
                    // マージカレンダーでない場合のみカレンダーIDを渡す
                    cId = mCalendar.getId();
                }
                feedItemView.init(feedOvenInstanceItem, cId, mBaseColor);

                // A deleted event's card is made not clickable and gets no click listener in this
                // bind.
                if (feedOvenInstanceItem.getInstance().getOvenEvent().isDeleted()) {
                    feedItemView.setClickable(false);
                } else {
                    feedItemView.setOnClickListener(view -> onInstanceClicked(feedOvenInstanceItem, view));
                }

                // Reports the instance as visible on every bind, including rebinds of the same
                // card.
                mFeedVisibleItemListener.visibleItem(feedOvenInstanceItem.getInstance());

                RoundCommentView menuCommentView = feedItemView.getMenuCommentView();
                EditText commentView = menuCommentView.getCommentView();
                View menuContainer = feedItemView.getMenuContainer();
                // Null when no draft was saved for this event.
                String draftComment = draftComments.get(feedOvenInstanceItem.getInstance().getEventId());
                // The previous bind's watcher is removed before setText, so restoring this draft
                // does not fire it and one EditText never holds watchers from several binds.
                if (eventViewHolder.commentWatcher != null) {
                    commentView.removeTextChangedListener(eventViewHolder.commentWatcher);
                }
                commentView.setText(draftComment);
                // Expands the comment input when a draft exists or the card is already expanded;
                // otherwise resets the menu.
                if (TextUtils.isEmpty(draftComment) && !feedItemView.isExpandComment()) {
                    // ふつうはメニュー非表示、コメント入力を開いたときのみ表示する
                    feedItemView.initMenuView();
                } else {
                    // 下書きがある場合はコメント入力を展開する
                    feedItemView.expandComment();
                }
                commentView.setOnFocusChangeListener((view, b) -> onCommentFocusChanged(feedOvenInstanceItem, feedItemView, menuContainer, view, b));
                // Compares newline counts before and after each edit, each capped at MAX_LINE (7).
                // Going from 2 to 3 newlines reports addLine; above the cap both counts stay 7, so
                // going from 8 to 9 or 8 to 7 reports nothing, while 7 to 6 reports removeLine.
                eventViewHolder.commentWatcher = new TextWatcherAdapter() {
                    int beforeNewLineCount;
                    final int MAX_LINE = 7;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        super.beforeTextChanged(s, start, count, after);
                        beforeNewLineCount = 0;
                        for (char c : s.toString().toCharArray()) {
                            if (c == '\n' && beforeNewLineCount < MAX_LINE) {
                                beforeNewLineCount++;
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        RoundCommentView menuCommentView = feedItemView.getMenuCommentView();
                        // Trimming makes whitespace-only text count as empty;
                        // updateMenuViewByFocus relies on this flag to decide whether to keep a
                        // draft.
                        menuCommentView.setHasText(s.toString().trim().length() > 0);
                        int afterNewLineCount = 0;
                        for (char c : s.toString().toCharArray()) {
                            if (c == '\n' && afterNewLineCount < MAX_LINE) {
                                afterNewLineCount++;
                            }
                        }
                        boolean addLine = false;
                        boolean removeLine = false;
                        if (beforeNewLineCount < afterNewLineCount) {
                            addLine = true;
                        }
                        if (beforeNewLineCount > afterNewLineCount) {
                            removeLine = true;
                        }
                        if (onEditTextNewLineListener != null && (addLine || removeLine)) {
                            onEditTextNewLineListener.onEditTextNewLineChange(addLine, removeLine);
                        }
                    }
                };
                commentView.addTextChangedListener(eventViewHolder.commentWatcher);
                menuCommentView.getSendIcon().setOnClickListener(view -> onCommentSend(feedItemView, menuCommentView, feedOvenInstanceItem, view));
                menuCommentView.getArrowIcon().setOnClickListener(view -> onArrowClicked(feedItemView, view));
                menuCommentView.getCommentContainerView().setOnClickListener(view -> onCommentContainerClicked(commentView, view));
                // Events with a deactivation time get a delete tooltip request over EventBus,
                // posted 100 ms after binding.
                if (feedOvenInstanceItem.getInstance().getOvenEvent().getDeactivatedAt() != null) {
                    // 未来に消されるイベント、ツールチップを表示
                    feedItemView.postDelayed(() -> showDeleteTooltip(feedItemView), 100);
                }
                break;
        }
    }

    /**
     * Opens the instance like a normal click, but with the pic-suggest option switched on.
     */
    private void onPicSuggestClicked(FeedPicSuggestItem feedPicSuggestItem, View view) {
        if (mEventSelectedListener != null) {
            OpenEventOption option = OpenEventOption.getDefault();
            option.setPicSuggest(true);
            mEventSelectedListener.onEventInstanceClick(feedPicSuggestItem.getInstance(), TrackingPage.FEED, option);
        }
    }

    private void onInstanceClicked(FeedOvenInstanceItem feedOvenInstanceItem, View view) {
        if (mEventSelectedListener != null) {
            mEventSelectedListener.onEventInstanceClick(feedOvenInstanceItem.getInstance(), TrackingPage.FEED, OpenEventOption.getDefault());
        }
    }

    /**
     * Forwards the focus change with the item and card view, which are the arguments
     * updateMenuViewByFocus takes. The rounded background is applied on focus and cleared on blur.
     */
    private void onCommentFocusChanged(FeedOvenInstanceItem feedOvenInstanceItem, FeedItemView feedItemView, View menuContainer, View view, boolean b) {
        if (onEditTextFocusChangeListener != null) {
            onEditTextFocusChangeListener.onEditTextFocusChange(view, b, feedOvenInstanceItem, feedItemView);
            if (b) {
                menuContainer.setBackgroundResource(R.drawable.round_comment_background);
            } else {
                menuContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * After the card sends the comment, any saved draft for the event is dropped so a later rebind
     * does not restore it.
     */
    private void onCommentSend(FeedItemView feedItemView, RoundCommentView menuCommentView, FeedOvenInstanceItem feedOvenInstanceItem, View view) {
        feedItemView.sendComment(menuCommentView, feedOvenInstanceItem.getInstance());
        if (draftComments.get(feedOvenInstanceItem.getInstance().getEventId()) != null) {
            draftComments.remove(feedOvenInstanceItem.getInstance().getEventId());
        }
    }

    private static void onArrowClicked(FeedItemView feedItemView, View view) {
        feedItemView.collapseComment();
    }

    /**
     * The keyboard is shown only if the field actually took focus.
     */
    private void onCommentContainerClicked(EditText commentView, View view) {
        if (commentView.requestFocus()) {
            SystemUtils.showKeyboard(mContext, commentView);
        }
    }

    private static void showDeleteTooltip(FeedItemView feedItemView) {
        EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_DELETE, feedItemView));
    }

    /**
     * On focus loss, non-blank text is saved as this event's draft; otherwise the draft is dropped
     * and the field emptied. On focus gain, drafts are left alone. Drafts live only in this
     * adapter's map, so they survive view recycling but not a new adapter.
     */
    public void updateMenuViewByFocus(boolean hasFocus, FeedOvenInstanceItem feedOvenInstanceItem, FeedItemView feedItemView) {
        RoundCommentView menuCommentView = feedItemView.getMenuCommentView();
        String eventId = feedOvenInstanceItem.getInstance().getEventId();
        if (!hasFocus) {
            if (menuCommentView.hasText()) {
                draftComments.put(eventId, menuCommentView.getCommentView().getText().toString());
            } else {
                draftComments.remove(eventId);
                menuCommentView.getCommentView().setText("");
            }
        }
        feedItemView.updateMenuViewByFocus(hasFocus);
    }

    @Override
    public int getItemCount() {
        // フッタービュー分も含む
        return mItems.size() + 1;
    }

    /**
     * Counts only event instance items, not pic-suggest items, ads or the today card.
     */
    public int getOvenInstanceCount() {
        return (int) Stream.of(mItems).filter(FeedAdapter::isOvenInstanceItem).count();
    }

    private static boolean isOvenInstanceItem(FeedItem item) {
        return item instanceof FeedOvenInstanceItem;
    }

    /**
     * Indexes mItems directly, so it must never be given the footer position.
     */
    private FeedItem getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The footer check comes first, so with an empty list position 0 is the footer and mItems is
     * not read.
     */
    @Override
    public int getItemViewType(int position) {
        // 最後はフッタービュー
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        FeedItem feedItem = mItems.get(position);
        if (feedItem instanceof FeedAdItem) {
            return TYPE_AD;
        }
        if (feedItem instanceof FeedTodayItem) {
            return TYPE_TODAY;
        }
        if (feedItem instanceof FeedPicSuggestItem) {
            return TYPE_PIC_SUGGEST;
        }
        return TYPE_OVEN_INSTANCE;
    }

    /**
     * Updates the shared today object, then notifies only if the card is already in the list;
     * otherwise the new data appears when the card is first bound.
     */
    public void setTodayItem(TodayItem todayItem) {
        feedTodayItem.setTodayItem(todayItem);
        int i = 0;
        for (FeedItem feedItem : mItems) {
            if (feedItem instanceof FeedTodayItem) {
                notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    public void setOnEventSelectedListener(OnEventInstanceClickListener listener) {
        mEventSelectedListener = listener;
    }

    public void setFeedVisibleItemListener(FeedVisibleItemListener listener) {
        mFeedVisibleItemListener = listener;
    }

    public void setOnEditTextFocusChangeListener(OnEditTextFocusChangeListener listener) {
        onEditTextFocusChangeListener = listener;
    }

    public void setOnEditTextNewLineListener(OnEditTextNewLineChangeListener listener) {
        onEditTextNewLineListener = listener;
    }

    /**
     * Keeps the watcher added by the last bind so the next bind can remove it from the reused
     * EditText.
     */
    private static class EventViewHolder extends RecyclerView.ViewHolder {
        TextWatcherAdapter commentWatcher;

        EventViewHolder(FeedItemView itemView) {
            super(itemView);
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(FeedAdItemView itemView) {
            super(itemView);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so binding can reach the container and shimmer views without looking them up.
         */
        final ViewFeedListFooterBinding binding;

        FooterViewHolder(ViewFeedListFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class TodayViewHolder extends RecyclerView.ViewHolder {
        TodayViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class PicSuggestViewHolder extends RecyclerView.ViewHolder {
        PicSuggestViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the clicked instance together with the page and open options: the pic-suggest flag
     * for suggestion cards, the defaults for event cards.
     */
    public interface OnEventInstanceClickListener {
        void onEventInstanceClick(OvenInstance ovenInstance, TrackingPage trackingPage, OpenEventOption option);
    }

    public interface FeedVisibleItemListener extends EventListener {
        void visibleItem(OvenInstance ovenInstance);
    }

    /**
     * Called with the focused EditText, the new focus state and the card it belongs to.
     */
    public interface OnEditTextFocusChangeListener {
        void onEditTextFocusChange(View view, boolean b, FeedOvenInstanceItem feedOvenInstanceItem, FeedItemView feedItemView);
    }

    /**
     * The flags report whether the capped newline count rose or fell; they are never both true.
     */
    public interface OnEditTextNewLineChangeListener {
        void onEditTextNewLineChange(boolean addLine, boolean removeLine);
    }
}
