/*
 * Shows one event's detail card: a comment timeline, a strip of attendees, buttons to like,
 * attend, invite and add images, and, for public events, an OGP preview whose height can be
 * dragged. Data work is handed to an injected OvenDetailEventFragmentViewModel, which calls back
 * through the Callback overrides here to change counts, list items, dialogs and input state.
 * onCreateView reads the invitation, injects, runs viewModel.init, builds the views and then wires
 * the comment layout, event bindings, visibility and OGP. EventBus handlers refresh the view model
 * and views only for updates about this event or calendar. mCommentAdapter is created in
 * initCommentAdapter and appBarBehavior lazily in updateDetailVisibility; the methods that read
 * them assume those have already run.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityDelete;
import works.jubilee.timetree.constant.eventbus.EBEventActivityUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBSharedEventAttendeeUpdate;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.constant.eventbus.EBUsersUpdate;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseShareDialog;
import works.jubilee.timetree.ui.common.CommonTooltipPresenter;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.ProfileDialogFragment;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.common.TextWatcherAdapter;
import works.jubilee.timetree.ui.common.TooltipPopupView;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.eventedit.BaseEventEditFragment;
import works.jubilee.timetree.ui.feed.RoundActionButton;
import works.jubilee.timetree.ui.feed.RoundCommentView;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.ui.imageselect.ImageMultipleSelectActivity;
import works.jubilee.timetree.ui.publiccalendardetail.NorroTiaNoEventDialogFragment;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventActivity;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;
import works.jubilee.timetree.ui.sharedevent.SharedEventInviteDialogFragment;
import works.jubilee.timetree.ui.sharedeventselectfriend.SelectFriendActivity;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.FragmentUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.NumberUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.PermissionRequestAction;
import works.jubilee.timetree.util.PermissionRequestResult;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.SystemUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * As the view model's Callback, most of the public overrides lower down are thin setters on the
 * bound views that the view model calls when its state changes.
 */
public class OvenDetailEventFragment extends DetailEventFragment implements OvenDetailEventFragmentViewModel.Callback {
    private static final int NO_DETECT_TOUCH_EVENT_TIME_MILLS = 2000;
    private static final String EXTRA_SHARED_EVENT_INVITATION = "shared_event_invitation";
    private static final String EXTRA_EVENT_OPTION = "event_option";
    /**
     * Request codes route results in onActivityResult; each must stay distinct from the others so
     * a result is never handled by the wrong branch.
     */
    private static final int REQUEST_CODE_INVITE_FRIENDS = 105;
    /**
     * Bundle key shared by showDeleteImageConfirmDialog, which puts the activity into the dialog's
     * result data, and the REQUEST_CODE_COMMENT_IMAGE_DELETE branch of onActivityResult, which
     * reads it back.
     */
    private static final String DELETE_CONFIRM_EXTRA_ACTIVITY = "activity";
    private static final int REQUEST_CODE_COMMENT_OPTION = 104;
    static final int REQUEST_CODE_MULTIPLE_IMAGES_PICK = 101;
    private static final int REQUEST_CODE_COMMENT_IMAGE_DELETE = 103;
    // Card behaviour
    DetectableKeyboardConstraintLayout rootContainer;
    /**
     * These package-visible view fields are assigned by OvenDetailEventFragment$$ViewBinder in
     * bind and set to null in unbind, so they are only usable while the view exists.
     */
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    //app bar view at the top above the card
    TextView minimumEventTitle;
    ProgressBar mEventProgressBar;

    // Comment timeline
    RecyclerView mCommentList;
    ViewGroup mCommentInputContainer;
    RoundActionButton inviteButton;
    RoundActionButton attendButton;
    RoundActionButton likeButton;
    RoundActionButton imageButton;
    RoundCommentView mComment;
    ViewGroup mCommentEditContainer;
    EditText mCommentEdit;
    TextView mCommentEditOk;

    EventDetailBorderLayout mEventDetailsContainer;

    View mBottomShadow;
    TextView mFailureInfo;

    LinearLayout mCountContainer;
    TextView mCommentLoadingMessage;
    TextView mCommentCountView;
    View mCommentSeparatorView;
    TextView mImageCountView;
    View mImageSeparatorView;
    TextView mLikeCountView;

    ProgressButton joinSharedEventButton;

    /**
     * Injected in onCreateView just before init; it is null before that, so nothing may reach it
     * earlier.
     */
    @Inject OvenDetailEventFragmentViewModel viewModel;

    /**
     * Cache for getEventOption, parsed from the arguments on first use.
     */
    private OpenEventOption mEventOption = null;

    /**
     * Non-null when the event is opened from a shared-event invitation; showAttendeeDialog
     * switches to the preview dialog in that case.
     */
    private Invitation mInvitation;
    private EventActivityAdapter mCommentAdapter;
    private EventFeedbackPresenter eventFeedbackPresenter;
    private PicSuggestPresenter picSuggestPresenter;

    private LoadingDialogFragment loadingDialog;

    /**
     * OGP drag state used by setupOgpResizeTouch: mTouchY is the last raw Y, mTouchMillis the time
     * of that sample, and mTouchDeltaY the NumberUtils.deltaMillis result, with Float.MAX_VALUE
     * meaning no movement has been measured yet.
     */
    private float mTouchDeltaY;
    private float mTouchY;
    private long mTouchMillis;
    /**
     * Starts true; toggleEventDetail flips it and the comment-list scroll listener sets it from
     * the scroll position, so it decides which end the next toggle scrolls to.
     */
    private boolean mIsDetailShowing = true;
    private boolean mOgpResizing; // OGPの高さを調整中かどうか

    /**
     * Taken from appBarLayout's layout params on the first updateDetailVisibility call; the flag
     * below becomes true once OnPreDrawListener has collapsed the bar, which stops
     * initCommentAdapter from registering that listener again.
     */
    private EventDetailAppBarBehavior appBarBehavior;
    // check whether appBar was finished collapsing
    private boolean isFinishedExpandingAppBarWhenStarted = false;

    /**
     * The option flag is stored only when option is non-null, so getEventOption falls back to flag
     * 0; the invitation is stored even when it is null.
     */
    public static OvenDetailEventFragment newInstance(final long calendarId, final OvenInstance instance, final OpenEventOption option,
                                                      final boolean showEventCalendar, Invitation invitation, boolean fromSearch, String searchLogMethod) {
        final OvenDetailEventFragment fragment = new OvenDetailEventFragment();
        fragment.putEventArguments(calendarId, instance, showEventCalendar);
        fragment.getArguments().putParcelable(EXTRA_SHARED_EVENT_INVITATION, invitation);
        if (option != null) {
            fragment.getArguments().putInt(EXTRA_EVENT_OPTION, option.getFlag());
        }
        fragment.getArguments().putBoolean("search_event", fromSearch);
        fragment.getArguments().putString("search_log_method", searchLogMethod);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The invitation must be read before viewModel.init, which receives it together with the
        // instance and the event option.
        mInvitation = getArguments().getParcelable(EXTRA_SHARED_EVENT_INVITATION);
        AndroidSupportInjection.inject(this);
        // init runs before super.onCreateView builds the views, while viewModel.onCreateView waits
        // until after, so the callbacks it triggers find the bound view fields set.
        viewModel.init(this, mInstance, mInvitation, getEventOption());
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        this.viewModel.onCreateView();
        // Order matters: bindEventViews uses mCommentAdapter, and updateDetailVisibility creates
        // appBarBehavior on its first call.
        setupCommentLayout();
        bindEventViews();
        updateDetailVisibility();
        setupOgpView();
        showPicSuggestOrFeedback();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard and clears the comment focus whenever the fragment leaves the
        // foreground.
        hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model is told to tear down after the parent has destroyed its views.
        this.viewModel.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void createViewPresenterDispatcher(final List<ViewPresenter> viewPresenters) {
        super.createViewPresenterDispatcher(viewPresenters);

        // The comment tooltip is placed above its anchor, while the share tooltip keeps the
        // builder's default placement; both take the event's base color.
        final TooltipPopupView.Builder commentTooltipBuilder = new TooltipPopupView.Builder(getBaseActivity())
                .setAbove(true).setTooltipColor(getBaseColor());
        final TooltipPopupViewPresenter commentTooltipPresenter =
                new TooltipPopupViewPresenter(TooltipType.EVENT_COMMENT, commentTooltipBuilder, this);
        // The touch listener only logs a guide action and returns false, so the tooltip still
        // handles the touch itself.
        commentTooltipPresenter.setOnTooltipTouchListener((v, event) -> {
            new TrackingBuilder(TrackingPage.EVENT_DETAIL, TrackingAction.GUIDE).log();
            return false;
        });
        viewPresenters.add(commentTooltipPresenter);
        final TooltipPopupView.Builder shareTooltipBuilder = new TooltipPopupView.Builder(getBaseActivity())
                .setTooltipColor(getBaseColor());
        final TooltipPopupViewPresenter shareTooltipPresenter =
                new TooltipPopupViewPresenter(TooltipType.EVENT_SHARE, shareTooltipBuilder, this);
        shareTooltipPresenter.setOnTooltipTouchListener((v, event) -> {
            new TrackingBuilder(TrackingPage.EVENT_SHARE, TrackingAction.GUIDE).log();
            return false;
        });
        viewPresenters.add(shareTooltipPresenter);

        // The feedback and pic-suggest presenters are also kept in fields, because
        // showPicSuggestOrFeedback calls them directly later on.
        this.eventFeedbackPresenter = new EventFeedbackPresenter(this);
        viewPresenters.add(this.eventFeedbackPresenter);

        this.picSuggestPresenter = new PicSuggestPresenter(this);
        viewPresenters.add(this.picSuggestPresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the event was opened to focus the comment box, the keyboard request waits 200 ms
        // and runs on the main thread; bindToLifecycle drops the timer if the lifecycle ends
        // first.
        if (getEventOption().isFocusComment()) {
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::showCommentKeyboard);
        }
    }

    /**
     * The timer's tick value is ignored; only the IME show request on mComment matters.
     */
    private void showCommentKeyboard(final Long aLong) throws Exception {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(mComment, 0);
    }

    /**
     * Lazily builds the option from the int stored by newInstance; a missing key yields an option
     * built from flag 0.
     */
    private OpenEventOption getEventOption() {
        if (mEventOption == null) {
            mEventOption = new OpenEventOption(getArguments().getInt(EXTRA_EVENT_OPTION, 0));
        }
        return mEventOption;
    }

    @Override
    public void updateCountView(final int commentCount, final int imageCount, final int likeCount) {
        // When all three counts are zero, only the loading text is replaced by the tip and every
        // count view keeps its current state. Example with comments 2, images 0 and likes 3: the
        // comment count is shown, the image branch hides the comment separator and the image
        // count, and the image separator is shown because a comment count comes before the like
        // count.
        if (commentCount + imageCount + likeCount == 0) {
            mCommentLoadingMessage.setText(getResources().getString(R.string.msg_tip_comment));
            return;
        }

        // 読み込み中・コメントを追加してくださいの表示を消す
        mCommentLoadingMessage.setVisibility(View.GONE);

        // コメント数
        if (commentCount > 0) {
            mCommentCountView.setVisibility(View.VISIBLE);
            mCommentCountView.setText(OvenTextUtils.format(getResources()
                    .getString(R.string.activity_count_comment, String.valueOf(commentCount))));
        } else {
            mCommentCountView.setVisibility(View.GONE);
            mCommentSeparatorView.setVisibility(View.GONE);
        }
        // イメージ数
        if (imageCount > 0) {
            // The comment separator sits between the comment and image counts, so it is visible
            // only when both counts are positive.
            mCommentSeparatorView.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
            mImageCountView.setVisibility(View.VISIBLE);
            mImageCountView.setText(OvenTextUtils.format(getResources()
                    .getString(R.string.activity_count_image, String.valueOf(imageCount))));
        } else {
            mCommentSeparatorView.setVisibility(View.GONE);
            mImageCountView.setVisibility(View.GONE);
        }
        // いいね数
        if (likeCount > 0) {
            // The image separator sits before the like count and is shown when either count before
            // it is visible.
            mImageSeparatorView.setVisibility((commentCount > 0 || imageCount > 0) ?
                    View.VISIBLE : View.GONE);
            mLikeCountView.setVisibility(View.VISIBLE);
            mLikeCountView.setText(OvenTextUtils.format(getResources()
                    .getString(R.string.activity_count_like, String.valueOf(likeCount))));
        } else {
            mImageSeparatorView.setVisibility(View.GONE);
            mLikeCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(final EBEventUpdate event) {
        // Updates for other events are ignored before the parent's handler runs.
        if (!TextUtils.equals(event.getEventId(), mEvent.getId())) return;
        super.onEvent(event);
        viewModel.onEventUpdate(mInstance, mEvent);
        bindEventViews();
        updateDetailVisibility();

        // Keep the app bar collapsed after the update
        if (appBarBehavior.isScrollable()) {
            // Posted to the main looper so the collapse runs after the rebinding above has been
            // handled, keeping a scrollable bar collapsed.
            new Handler().post(this::collapseAppBar);
        }
    }

    private void collapseAppBar() {
        appBarBehavior.setExpanded(false, false);
    }

    @Override
    public void onEvent(final EBEventsUpdate event) {
        // Compares object references: if super.onEvent left mInstance as the same object, nothing
        // is refreshed.
        final OvenInstance before = this.mInstance;
        super.onEvent(event);
        if (before == this.mInstance) return;
        viewModel.onEventUpdate(mInstance, mEvent);
        bindEventViews();
        updateDetailVisibility();
    }

    public void onEvent(final EBSharedEventAttendeeUpdate event) {
        // Any attendee update reloads the attendee list, with no event-id check.
        viewModel.loadAttendees();
    }

    /**
     * User changes can affect names and avatars on the card, so the views are rebound for every
     * such event.
     */
    public void onEvent(final EBUsersUpdate event) {
        bindEventViews();
        updateDetailVisibility();
    }

    public void onEvent(final EBEventActivityUpdate event) {
        if (!TextUtils.equals(event.getEventId(), this.mEvent.getId())) return;
        this.viewModel.loadActivities();
    }

    public void onEvent(final EBEventActivitiesCreateOrUpdate event) {
        // Calendar ids are primitive longs compared with !=, so only activities for this calendar
        // reach the view model.
        if (event.getCalendarId() != getCalendarId()) return;
        this.viewModel.onEventActivitiesUpdate(event.getActivities());
    }

    public void onEvent(final EBEventActivityDelete event) {
        if (!TextUtils.equals(event.getEventId(), this.mEvent.getId())) return;
        this.viewModel.loadActivities();
    }

    /**
     * 参加者リストとコメント入力をセットアップ
     */
    private void setupCommentLayout() {
        // The attendee strip scrolls horizontally and uses the attendee spacing decoration from
        // the event editor.
        final LinearLayoutManager attendeeListLayoutManager = new LinearLayoutManager(getActivity());
        attendeeListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mEventAttendeeList.setLayoutManager(attendeeListLayoutManager);
        this.mEventAttendeeList.addItemDecoration(new BaseEventEditFragment.AttendeeItemDecoration(getContext()));

        // Preview mode uses the FAB margin type, because the comment input is hidden in preview by
        // updateDetailVisibility.
        if (this.viewModel.isPreviewMode()) {
            this.mEventDetailsContainer.setMarginType(EventDetailBorderLayout.Type.FAB);
        } else {
            this.mEventDetailsContainer.setMarginType(EventDetailBorderLayout.Type.COMMENT);
        }

        // コメント入力
        initCommentInputView();
        // This watcher belongs to the edit box for an existing comment; every change is sent to
        // the view model and logged as a comment action.
        this.mCommentEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable editable) {
                OvenDetailEventFragment.this.viewModel.onCommentEditTextChanged(editable.toString());
                CommonTooltipPresenter.logUserAction("comment", getCurrentTrackingPage());
            }
        });

        // The container opens the attendee dialog on click, and the list opens it on a single tap
        // through the GestureDetector below.
        this.mEventAttendeesContainer.setOnClickListener(this::onAttendeeContainerClick);
        // クリック処理
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                showAttendeeDialog();
                return true;
            }
        });
        // The detector's result is ignored and onAttendeeListTouch returns false, so the
        // RecyclerView still receives the touch and can scroll horizontally.
        this.mEventAttendeeList.setOnTouchListener((v, event) -> onAttendeeListTouch(detector, v, event));
    }

    private void onAttendeeContainerClick(final View v) {
        showAttendeeDialog();
    }

    private static boolean onAttendeeListTouch(final GestureDetector detector, final View v, final MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public void initCommentAdapter() {
        // The adapter reads its data from the view model; this callback comes from the view model,
        // so it can run again when the list is rebuilt.
        this.mCommentAdapter = new EventActivityAdapter(getBaseActivity(), this.viewModel);
        this.mCommentList.setAdapter(this.mCommentAdapter);

        // if there are less displayed comments than the screen height, don't collapse AppBarLayout
        if (!isFinishedExpandingAppBarWhenStarted && appBarBehavior.isScrollable()) {
            // Removing before adding keeps the same listener from being registered twice if
            // initCommentAdapter runs more than once.
            coordinatorLayout.getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
            coordinatorLayout.getViewTreeObserver().addOnPreDrawListener(OnPreDrawListener);
        }

        // コメントスクロール時の処理
        this.mCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Counts the list as scrolled to the top when position 0 or 1 is first visible and
                // its top equals its top margin: the shadow is hidden and the detail is marked as
                // showing. The end is reached when first visible plus child count equals the item
                // count. Example: 10 items, first visible 6, 4 children gives 10, so
                // mIsDetailShowing becomes false.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int pos = layoutManager.findFirstVisibleItemPosition();
                int top = 0;
                int marginTop = 0;
                final View topView = layoutManager.findViewByPosition(pos);
                if (topView != null) {
                    marginTop = ((ViewGroup.MarginLayoutParams) topView.getLayoutParams()).topMargin;
                    top = topView.getTop();
                }
                final int count = recyclerView.getAdapter().getItemCount();
                final int last = pos + recyclerView.getChildCount();
                OvenDetailEventFragment.this.mBottomShadow.setVisibility(View.VISIBLE);
                if ((pos == 0 || pos == 1) && top == marginTop) {
                    OvenDetailEventFragment.this.mBottomShadow.setVisibility(View.GONE);
                    OvenDetailEventFragment.this.mIsDetailShowing = true;
                } else {
                    OvenDetailEventFragment.this.mBottomShadow.setVisibility(View.VISIBLE);
                }
                if (count == last) {
                    OvenDetailEventFragment.this.mIsDetailShowing = false;
                }

                // コメント一覧を引き上げたときにOGPの高さも一緒に引き上げる場合
                if (OvenDetailEventFragment.this.mEvent.isKeepPublicEvent() && OvenDetailEventFragment.this.mOgpResizing) {
                    // While an OGP drag is active and the preview still has height it can give up,
                    // an upward scroll is undone with scrollBy(-dx, -dy), so the drag resizes the
                    // OGP instead of moving the list.
                    if (dy > 0 && OvenDetailEventFragment.this.ogpView.getReduceHeight() > 0) {
                        recyclerView.scrollBy(-dx, -dy);
                    }
                }
            }
        });
        // The keyboard listener reports the keyboard height and whether it opened; the handler
        // adjusts the list for it.
        this.rootContainer.setOnKeyboardStateListener(this::onKeyboardStateChanged);
    }

    private void onKeyboardStateChanged(final int height, final boolean opened) {
        // The scroll is deferred to a later main-thread message instead of running inside the
        // keyboard-state callback.
        new Handler().post(() -> scrollCommentListForKeyboard(opened, height));
    }

    private void scrollCommentListForKeyboard(final boolean opened, final int height) {
        // Returns without doing anything once the binder has cleared the list, for a message that
        // arrives after the view is gone.
        if (this.mCommentList == null) return;
        // Any running fling is stopped first so it does not fight the manual scrollBy below.
        this.mCommentList.stopScroll();
        if (opened) { // keyboard opened
            // An opening keyboard collapses a scrollable app bar at once, without animation.
            if (appBarBehavior.isScrollable()) {
                appBarBehavior.setExpanded(false, false);
            }

            // keyboardの高さの分のスクロールエリアがあるときだけスクロールする
            if (this.mCommentList.canScrollVertically(-1)) {
                this.mCommentList.scrollBy(0, height);
            }
        } else { // keyboard closed
            // keyboardの高さの分のスクロールエリアがあるときだけスクロールする
            if (this.mCommentList.canScrollVertically(1)) {
                this.mCommentList.scrollBy(0, height);
            }
        }
    }

    private void setupOgpView() {
        // Only public events have an OGP preview; for other events no listener is set and setInit
        // is never called.
        if (!this.mEvent.isPublicEvent()) return;
        this.ogpView.setOnActionListener(new PublicEventOgpView.OnActionListener() {

            @Override
            public void onLoaded(final PublicEvent event) {
                // The OGP view is visible only for kept public events, but the resize touch
                // handler and the title update run for every loaded public event.
                OvenDetailEventFragment.this.validPublicEvent = true;
                OvenDetailEventFragment.this.ogpView.setVisibility(OvenDetailEventFragment.this.mEvent.isKeepPublicEvent() ? View.VISIBLE : View.GONE);
                OvenDetailEventFragment.this.setupOgpResizeTouch();
                OvenDetailEventFragment.this.publicEventTitle = event.getTitle();
                OvenDetailEventFragment.this.updatePublicEventTitle();

                // OGPの表示を調整
                if (!TextUtils.isEmpty(event.getImageCoverWithStatus())) {
                    // A cover image fixes the OGP to the oven_image_height dimension, using it as
                    // the layout height, the maximum height and the added height.
                    final float height = getResources().getDimensionPixelOffset(R.dimen.oven_image_height);
                    DataBindingUtils.setLayoutHeight(OvenDetailEventFragment.this.ogpView, height);
                    PublicEventOgpView.setMaxHeight(OvenDetailEventFragment.this.ogpView, height);
                    OvenDetailEventFragment.this.ogpView.addHeight(height);
                }
                OvenDetailEventFragment.this.ogpView.adjustViewFlag();
                OvenDetailEventFragment.this.publicEventContainer.setOnClickListener(v -> onPublicEventClick(event, v));
            }

            private void onPublicEventClick(final PublicEvent event, final View v) {
                // A deleted event, or a suspended one viewed by someone who is not a manager, gets
                // the no-event dialog; otherwise PublicEventActivity opens.
                if (event.isDeleted() || (event.isSuspended() && !event.isManager())) {
                    FragmentUtils.showDialog(getFragmentManager(), NorroTiaNoEventDialogFragment.newInstance(), "no_public_event");
                } else {
                    startActivity(PublicEventActivity.newIntent(getBaseActivity(), mEvent.getPublicEventId()));
                }
                // The tracking call runs in both branches, with the referer set to KEEP or EVENT
                // depending on whether the event is kept.
                final TrackingBuilder builder = new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL);
                builder.setReferer(mEvent.isKeep() ? TrackingPage.KEEP : TrackingPage.EVENT).log();
            }

            @Override
            public void onCompleted() {
            }
        });
        PublicEventOgpView.setInit(this.ogpView, this.mEvent.getPublicEventId(), false);
    }

    /**
     * ogp-viewのブロック、スライドイベントの登録
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupOgpResizeTouch() {
        // DOWN or MOVE: the first sample only starts the drag and sets the sentinel. Later samples
        // add deltaY to the OGP height when canResizeOgp allows, and store a rate from
        // NumberUtils.deltaMillis. UP, CANCEL or OUTSIDE: the rate is computed here if it is still
        // the sentinel, slideHeight runs when its absolute value is above a quarter of the screen
        // height (1920 px gives 480), and the drag ends. Returning false lets the list keep
        // handling each event.
        this.mCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (OvenDetailEventFragment.this.mOgpResizing) {
                            final float deltaY = event.getRawY() - OvenDetailEventFragment.this.mTouchY;
                            if (canResizeOgp(deltaY)) {
                                OvenDetailEventFragment.this.ogpView.addHeight(deltaY);
                            }
                            OvenDetailEventFragment.this.mTouchDeltaY = NumberUtils.deltaMillis(
                                    deltaY, OvenDetailEventFragment.this.mTouchMillis);
                        } else {
                            OvenDetailEventFragment.this.mOgpResizing =
                                    true;
                            OvenDetailEventFragment.this.mTouchDeltaY = Float.MAX_VALUE;
                        }
                        OvenDetailEventFragment.this.mTouchY = event.getRawY();
                        OvenDetailEventFragment.this.mTouchMillis = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        // The sentinel still being set means no movement was measured, so the rate
                        // comes from this final point and the last stored sample.
                        if (OvenDetailEventFragment.this.mTouchDeltaY == Float.MAX_VALUE) {
                            OvenDetailEventFragment.this.mTouchDeltaY = NumberUtils.deltaMillis(
                                    event.getRawY() - OvenDetailEventFragment.this.mTouchY, OvenDetailEventFragment
                                            .this.mTouchMillis);
                        }
                        if (OvenDetailEventFragment.this.mOgpResizing) {
                            final int screenHeight = ScreenUtils.getSystemHeight(getContext());
                            // screenHeight / 4 is integer division before it is compared with the
                            // float rate.
                            if (Math.abs(OvenDetailEventFragment.this.mTouchDeltaY) > (screenHeight / 4) &&
                                    canResizeOgp(OvenDetailEventFragment.this.mTouchDeltaY)) {
                                OvenDetailEventFragment.this.ogpView.slideHeight(OvenDetailEventFragment.this
                                        .mTouchDeltaY);
                            }
                        }
                        OvenDetailEventFragment.this.mOgpResizing = false;
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Dragging up (deltaY negative) may resize only while the list can still scroll down, and
     * dragging down only when the list's scroll offset is exactly 0. Zero delta, and every other
     * case, returns false.
     */
    private boolean canResizeOgp(final float deltaY) {
        if (deltaY < 0 && this.mCommentList.canScrollVertically(1)) return true;
        if (deltaY > 0 && this.mCommentList.computeVerticalScrollOffset() == 0) return true;
        return false;
    }

    @Override
    public void startImagePreviewActivity(final ArrayList<String> imageUrlList, final int currentIndex) {
        startActivity(ImagePreviewActivity.newIntent(getContext(), imageUrlList, currentIndex));
        // Kept events log under KEEP_DETAIL; all others use the shared or normal detail page from
        // getCurrentTrackingPage.
        new TrackingBuilder(this.mEvent.isKeep() ? TrackingPage.KEEP_DETAIL : getCurrentTrackingPage(), TrackingAction.VIEW_IMAGE).log();
    }

    @Override
    public void initAttendeesAdapter(final List<? extends CalendarUser> users) {
        // The raw List cast passes the wildcard list to the adapter's constructor as an unchecked
        // conversion.
        final BaseEventEditFragment.AttendeeListAdapter adapter = new BaseEventEditFragment.AttendeeListAdapter(getActivity(), (List) users);
        adapter.setOnUserImageClickListener(this::onAttendeeImageClick);
        mEventAttendeeList.setAdapter(adapter);
    }

    private void onAttendeeImageClick(final CalendarUser user) {
        // The clicked user is ignored; any avatar tap goes to the view model's attendee-list
        // handler.
        this.viewModel.onAttendeeListClick();
    }

    private void bindEventViews() {
        // Failure info appears with the base color only when the sync status is 1 or 3, and is
        // hidden for every other value.
        if (this.mEvent.getSyncStatus() == 3 || this.mEvent.getSyncStatus() == 1) {
            this.mFailureInfo.setVisibility(View.VISIBLE);
            this.mFailureInfo.setBackgroundColor(getBaseColor());
        } else {
            this.mFailureInfo.setVisibility(View.GONE);
        }

        this.mCommentAdapter.notifyDataSetChanged();
        int lastCommentItemIndex = 0;
        // For an empty adapter the range end stays 0 rather than going to -1.
        if (this.mCommentAdapter.getItemCount() > 0) {
            lastCommentItemIndex = this.mCommentAdapter.getItemCount() - 1;
        }
        this.mCommentAdapter.notifyItemRangeChanged(0, lastCommentItemIndex);
        this.mEventProgressBar.getIndeterminateDrawable()
                .setColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP);

        AndroidCompatUtils.setRippleBackgroundColorFilter(this.joinSharedEventButton, getBaseColor());
        // The join click listener is set again on every bind, which replaces the previous one.
        this.joinSharedEventButton.setOnClickListener(this::onJoinSharedEventClick);

        // updateLikeViews also refreshes the first comment-list item, and applyEventColors sets
        // the like checked state again from the view model.
        this.updateLikeViews(this.mEvent, this.viewModel.isLiked());
        applyEventColors();
    }

    private void onJoinSharedEventClick(final View v) {
        this.viewModel.onSharedEventPreviewJoinClick();
    }

    /**
     * コメント入力欄：初期設定
     */
    public void initCommentInputView() {
        // Shared events show the invite button and hide attend, and other events do the reverse;
        // like and image are always shown, which matches the collapsed state restored by
        // collapseComment.
        this.mComment.setInitialIconState();

        // shared events show the invite button, others the attend button
        if (this.mEvent.isSharedEvent()) {
            this.inviteButton.setVisibility(View.VISIBLE);
            this.attendButton.setVisibility(View.GONE);
        } else {
            this.inviteButton.setVisibility(View.GONE);
            this.attendButton.setVisibility(View.VISIBLE);
        }
        this.likeButton.setVisibility(View.VISIBLE);
        this.imageButton.setVisibility(View.VISIBLE);

        this.mComment.getCommentContainerView().setOnClickListener(this::onCommentContainerClick);
        this.mComment.getCommentView().setOnFocusChangeListener(this::onCommentFocusChanged);
        this.mComment.getArrowIcon().setOnClickListener(this::onArrowIconClick);
        this.mComment.getSendIcon().setOnClickListener(this::onSendIconClick);

        this.mComment.getCommentView().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable editable) {
                OvenDetailEventFragment.this.viewModel.onCommentTextChanged(editable.toString());
                // The text is trimmed first, so a comment made only of whitespace counts as having
                // no text.
                OvenDetailEventFragment.this.mComment.setHasText(editable.toString().trim().length() > 0);
            }
        });
    }

    private void onCommentContainerClick(final View v) {
        // The keyboard is requested only if the comment view actually took focus.
        if (this.mComment.getCommentView().requestFocus()) {
            SystemUtils.showKeyboard(getContext(), this.mComment.getCommentView());
        }
    }

    private void onCommentFocusChanged(final View v, final boolean hasFocus) {
        // Focus changes that arrive after the binder has nulled mComment are ignored.
        if (this.mComment != null)
            updateMenuViewByFocus(hasFocus);
    }

    private void onArrowIconClick(final View v) {
        collapseComment();
    }

    private void onSendIconClick(final View v) {
        // The raw text goes to the view model, which decides whether to send it.
        this.viewModel.onCommentSubmitClick(this.mComment.getText());
    }

    /**
     * コメント入力欄を折りたたむ
     */
    public void collapseComment() {
        // Undoes what updateMenuViewByFocus hides: keyboard closed, input collapsed and the action
        // buttons for this event type shown again.
        hideKeyboard();
        this.mComment.setIsExpanded(false);
        this.mComment.setChatIconVisibilityByConditions();
        if (this.mEvent.isSharedEvent()) {
            this.inviteButton.setVisibility(View.VISIBLE);
        } else {
            this.attendButton.setVisibility(View.VISIBLE);
        }
        this.likeButton.setVisibility(View.VISIBLE);
        this.imageButton.setVisibility(View.VISIBLE);
    }

    /**
     * イベント操作メニューのビューを更新
     *
     * @param hasFocus フォーカス状態
     */
    public void updateMenuViewByFocus(final boolean hasFocus) {
        this.mComment.setChatIconVisibilityByConditions();
        // Only gaining focus changes the layout; losing focus leaves the buttons hidden until
        // collapseComment runs.
        if (hasFocus) {
            this.mComment.setIsExpanded(true);
            if (this.mEvent.isSharedEvent()) {
                this.inviteButton.setVisibility(View.GONE);
            } else {
                this.attendButton.setVisibility(View.GONE);
            }
            this.likeButton.setVisibility(View.GONE);
            this.imageButton.setVisibility(View.GONE);
        }
    }

    /**
     * ボタンとコメント欄にイベントの色を適用
     * 押下中はイベントの色、通常時はデフォルトの色
     */
    private void applyEventColors() {
        // Android picks the first matching state set: pressed gives the event's display color, and
        // any other state (the negated attribute) gives oven_text_primary.
        final ColorStateList colorStateList = new ColorStateList(new int[][] {
                new int[] { android.R.attr.state_pressed },
                new int[] { -android.R.attr.state_pressed }
        }, new int[] {
                this.mEvent.getDisplayColor(),
                AndroidCompatUtils.getResourceColor(getContext(), R.color.oven_text_primary)
        });

        this.imageButton.setTextColor(colorStateList);
        this.inviteButton.setTextColor(colorStateList);
        // Like and attend always use the display color and show their state through setChecked,
        // from the view model and from mEvent respectively.
        this.likeButton.setTextColor(this.mEvent.getDisplayColor());
        this.likeButton.setChecked(this.viewModel.isLiked());
        this.attendButton.setTextColor(this.mEvent.getDisplayColor());
        this.attendButton.setChecked(this.mEvent.isAttended());
        this.mComment.setColor(this.mEvent.getDisplayColor());
    }

    @Override
    public void onSharedEventPreviewJoinSuccess(final Invitation invitation) {
        // The new calendar and event ids come from the invitation's event; both bus posts go out
        // before the toast, the tracking call and finishing the activity.
        final long newCalendarId = invitation.getEvent().getCalendarId();
        final String eventId = invitation.getEvent().getId();
        EventBus.getDefault().post(new EBEventCreate(newCalendarId, eventId, 1));
        EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED);

        ToastUtils.show(R.string.msg_shared_event_after_join);
        new TrackingBuilder(TrackingPage.INBOX_INVITATION_DETAIL, TrackingAction.JOIN).log();
        getActivity().finish();
    }

    @Override
    public void onSharedEventPreviewJoinError(final Throwable e) {
        ToastUtils.showCommonError(e);
    }

    @Override
    void updateViews() {
        super.updateViews();

        // The collapsed bar title uses the instance's display title in the base color; detail
        // visibility is then recomputed for the updated event.
        this.minimumEventTitle.setText(this.mInstance.getDisplayTitle());
        this.minimumEventTitle.setTextColor(getBaseColor());

        updateDetailVisibility();
    }

    /**
     * Recomputes which detail rows are visible: reminders only for events that are not kept and
     * have at least one reminder, repeat by whether its text is empty, attendees when there are
     * any and the calendar has several users, and the calendar row from the show_event_calendar
     * argument. Preview mode then overrides several of these rows. The app-bar behavior is created
     * once and has its minimum height refreshed on every call.
     */
    private void updateDetailVisibility() {
        // Reminder
        if (!this.mEvent.isKeep() && this.mEvent.getRemindersList().size() > 0) {
            this.mEventReminderContainer.setVisibility(View.VISIBLE);
        } else {
            this.mEventReminderContainer.setVisibility(View.GONE);
        }

        // Repeat
        updateVisibilityByText(this.mEventRRule, this.mEventRRuleContainer);

        // attendees
        if (this.mEvent.getAttendeesArray().length > 0 && this.isMultiUsersCalendar()) {
            this.mEventAttendeesContainer.setVisibility(View.VISIBLE);
        } else {
            this.mEventAttendeesContainer.setVisibility(View.GONE);
        }

        // Always set visible first; the preview branch below can hide it again.
        this.mEventInfoLabelContainer.setVisibility(View.VISIBLE);

        if (getArguments().getBoolean("show_event_calendar", false)) {
            this.mEventCalendarContainer.setVisibility(View.VISIBLE);
        } else {
            this.mEventCalendarContainer.setVisibility(View.GONE);
        }

        if (this.viewModel.isPreviewMode()) {
            this.joinSharedEventButton.setVisibility(View.VISIBLE);
            this.mCountContainer.setVisibility(View.VISIBLE);
            this.mEventInfoLabelContainer.setVisibility(View.GONE);
            this.mCommentInputContainer.setVisibility(View.GONE);
        }

        final int verticalMarginNormal = getResources().getDimensionPixelSize(R.dimen.spacing_normal_3);
        final int verticalMarginSmall = getResources().getDimensionPixelSize(R.dimen.spacing_small_1);

        // Padding depends on the attendee visibility decided above, so this step must come after
        // that row is set.
        if (this.mEventAttendeesContainer.getVisibility() == View.VISIBLE) {
            this.mEventInfoLabelContainer.setPadding(0, verticalMarginNormal, 0, verticalMarginNormal);
        } else {
            this.mEventInfoLabelContainer.setPadding(0, verticalMarginSmall, 0, verticalMarginSmall);
        }

        if (this.appBarBehavior == null) {
            // The cast requires the layout to give appBarLayout an EventDetailAppBarBehavior,
            // otherwise it fails with a ClassCastException.
            appBarBehavior = (EventDetailAppBarBehavior)((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            appBarBehavior.initView(coordinatorLayout, appBarLayout);
            //enable scrolling for appBarLayout only when event is neither a public event nor a preview
            appBarBehavior.setScrollable(!this.mEvent.isPublicEvent() && !this.viewModel.isPreviewMode());

            // canDrag returning false means touches on the app bar itself never drag it; only the
            // behavior's own calls move it.
            appBarBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }
        if (appBarBehavior.isScrollable()) {
            appBarBehavior.updateMinHeight();
        }
    }

    private void showPicSuggestOrFeedback() {
        // With the pic-suggest option the check runs at once; with focus-comment nothing is shown;
        // otherwise the check waits 2000 ms.
        if (this.getEventOption().isPicSuggest()) {
            this.picSuggestPresenter.showPicSuggestIfMatched(this.mInstance).compose(RxUtils.applyMaybeSchedulers()).compose(this.bindToLifecycle()).subscribe();
        } else if (!this.getEventOption().isFocusComment()) {
            // singleElement turns the timer stream into a Maybe; bindToLifecycle drops it if the
            // fragment's lifecycle ends before the 2000 ms pass.
            Observable.timer(2000, TimeUnit.MILLISECONDS).flatMapMaybe(this::checkPicSuggestOrFeedback).singleElement().compose(RxUtils.applyMaybeSchedulers()).compose(this.bindToLifecycle()).subscribe();
        }
    }

    private MaybeSource checkPicSuggestOrFeedback(final Long aLong) throws Exception {
        // If the user has touched the host's root container, a plain Unit is emitted and no dialog
        // is shown; otherwise the pic-suggest and feedback checks run in sequence. The cast
        // requires the host to be a DetailEventActivity.
        if (((DetailEventActivity) this.requireActivity()).mRootContainer.isTouched()) return Maybe.just(Unit.INSTANCE);
        else
            return Maybe.concat(this.picSuggestPresenter.showPicSuggestIfMatched(this.mInstance), this.eventFeedbackPresenter.showEventFeedbackDialogIfNeeded(this.mEvent)).singleElement();
    }

    @Override
    public void showAttendeeDialog() {
        // An invitation means the event is only being previewed, so the preview variant of the
        // attendee dialog is used.
        if (this.mInvitation != null) {
            super.showPreviewAttendeeDialog();
        } else {
            super.showAttendeeDialog();
        }
    }

    @Override
    public void updateLikeViews(final OvenEvent event, final boolean liked) {
        this.likeButton.setChecked(liked);
        // Position 0 of the comment list is refreshed as well as the button.
        this.mCommentAdapter.notifyItemChanged(0);
    }

    @Override
    public void updateAttendViews(final OvenEvent event, final boolean attend) {
        this.attendButton.setChecked(attend);
        // Changing attendance reloads the attendee list so the strip matches the new state.
        this.viewModel.loadAttendees();
    }

    private void updateVisibilityByText(final TextView textView, final View parentView) {
        final CharSequence text = textView.getText();
        // Null and empty text both hide the whole row.
        if (text == null || TextUtils.isEmpty(text.toString())) {
            parentView.setVisibility(View.GONE);
        } else {
            parentView.setVisibility(View.VISIBLE);
        }
    }

    public void onLikeClick(final View view) {
        // The button stays disabled for one second on top of the binder's debounce; the delayed
        // re-enable runs even if the view model call fails.
        view.setEnabled(false);
        new Handler().postDelayed(() -> reenableLikeView(view), TimeUnit.SECONDS.toMillis(1));
        this.viewModel.onLikeClick();
    }

    /**
     * Static, so the delayed lambda captures only the view and not the fragment.
     */
    private static void reenableLikeView(final View view) {
        view.setEnabled(true);
    }

    public void onInviteClick(final View view) {
        this.viewModel.onInviteClick();
    }

    public void onAttendClick(final View view) {
        view.setEnabled(false);
        new Handler().postDelayed(() -> reenableAttendView(view), TimeUnit.SECONDS.toMillis(1));
        this.viewModel.onAttendClick();
    }

    private static void reenableAttendView(final View view) {
        view.setEnabled(true);
    }

    @Override
    public void clearCommentInput() {
        hideKeyboard();
        this.mComment.setText(null);
    }

    public void onImageClick(final View view) {
        // A Granted result opens the multi-image picker, a Rejected one shows its message, and any
        // other result type is ignored; the comment action is logged before the permission answer
        // arrives.
        PermissionRequestAction.ReadStorage.INSTANCE.request(getBaseActivity()).compose(bindToLifecycle())
                .subscribe(this::onImagePermissionResult);
        CommonTooltipPresenter.logUserAction("comment", getCurrentTrackingPage());
    }

    private void onImagePermissionResult(final PermissionRequestResult result) throws Exception {
        if (result instanceof PermissionRequestResult.Granted) {
            startActivityForResult(ImageMultipleSelectActivity
                    .newIntent(getActivity(), 10, 0, getBaseColor()),
                    REQUEST_CODE_MULTIPLE_IMAGES_PICK);
        } else if (result instanceof PermissionRequestResult.Rejected) {
            getBaseActivity().showPermissionDialog(((PermissionRequestResult.Rejected) result).getMessage());
        }
    }

    public void clickCommentEdit() {
        // Scrolls to the last comment when there is one; with an empty list only the action is
        // logged.
        if (this.mCommentAdapter.getItemCount() > 0) {
            this.mCommentList.smoothScrollToPosition(this.mCommentAdapter.getItemCount() - 1);
        }
        CommonTooltipPresenter.logUserAction("comment", getCurrentTrackingPage());
    }

    public void submitCommentEdit() {
        // The text is handed to the view model even when offline; the network check afterwards
        // only shows a toast.
        final String toString = this.mCommentEdit.getText().toString();
        this.viewModel.onCommentEditSubmitClick(toString);
        final DeviceManager deviceManager = DeviceManager.getInstance();
        final boolean isNetworkConnected = deviceManager.isNetworkConnected();
        if (!isNetworkConnected) {
            ToastUtils.showLong(R.string.msg_common_network_error);
        }
    }

    public void cancelCommentEdit() {
        this.viewModel.onCommentEditCancelClick();
    }

    @Override
    public void hideKeyboard() {
        this.mComment.getCommentView().clearFocus();
        SystemUtils.hideKeyboard(getContext(), this.mComment.getApplicationWindowToken());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reads data only when the result is RESULT_OK, so cancelled results with no
        // intent are never dereferenced.
        switch (requestCode) {
            case REQUEST_CODE_MULTIPLE_IMAGES_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked paths arrive under selected_image_path_list and go straight to
                    // the view model.
                    final ArrayList<String> pathList = data.getStringArrayListExtra("selected_image_path_list");
                    this.viewModel.onEventActivityMultiImagesPicked(pathList);
                }
                break;

            case REQUEST_CODE_COMMENT_IMAGE_DELETE:
                if (resultCode == Activity.RESULT_OK) {
                    final OvenEventActivity activity = data.getParcelableExtra(DELETE_CONFIRM_EXTRA_ACTIVITY);
                    this.viewModel.onCommentDeleteSubmitClick(activity);
                }
                break;

            case REQUEST_CODE_COMMENT_OPTION:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing menu_index gives -1, which falls through to the no-op default.
                    final int menuIndex = data.getIntExtra("menu_index", -1);
                    final OvenEventActivity activity = data.getParcelableExtra("selected_event_activity");
                    switch (menuIndex) {
                        case 0: // コピー
                            this.copyToClipboard(activity.getComment());
                            break;
                        case 1: // 編集
                            this.viewModel.onStartCommentEdit(activity);
                            break;
                        case 2: // 削除
                            this.viewModel.onCommentDeleteSubmitClick(activity);
                            break;
                        default:
                            break;
                    }
                }
                break;

            case REQUEST_CODE_INVITE_FRIENDS:
                if (resultCode == Activity.RESULT_OK) {
                    // After friends are invited, event activities for the event's calendar are
                    // fetched again.
                    Models.eventActivities().fetchUpdatedObjects(this.mEvent.getCalendarId());
                }
                break;

            default:
                break;
        }
    }

    public void toggleEventDetail() {
        // Showing: mark hidden and scroll to the last comment if there is one. Hidden: mark
        // showing, scroll to the top and log an open action; the scroll listener may change the
        // flag again.
        if (this.mIsDetailShowing) {
            this.mIsDetailShowing = false;
            if (this.mCommentAdapter.getItemCount() > 0) {
                this.mCommentList.smoothScrollToPosition(this.mCommentAdapter.getItemCount() - 1);
            }
        } else {
            this.mIsDetailShowing = true;
            this.mCommentList.smoothScrollToPosition(0);
            new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.OPEN).log();
        }
    }

    public void onFailureInfoClick() {
        final PopupMenu popupMenu = new PopupMenu(getActivity(), this.mFailureInfo);
        popupMenu.getMenuInflater().inflate(R.menu.menu_failure_info, popupMenu.getMenu());
        // The delete entry is found by position 2, so the item order in menu_failure_info must
        // keep delete third.
        popupMenu.getMenu().getItem(2).setVisible(this.viewModel.isDeleteMenuEnabled());
        popupMenu.setOnMenuItemClickListener(this::onEventMenuItemSelected);
        popupMenu.show();
    }

    private boolean onEventMenuItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_resend:
                this.resendEvent();
                break;

            case R.id.menu_edit:
                // Before the editor opens, the sync status is set to 1 and the event is saved to
                // the calendar's event model.
                this.mEvent.setSyncStatus(1);
                Models.getEventModel(getCalendarId()).updateToDB(this.mEvent);
                this.openEventEditor(true);
                break;

            case R.id.menu_delete:
                this.deleteEvent();
                break;

            default:
                break;
        }
        // Returning false tells PopupMenu the click was not consumed here.
        return false;
    }

    @Override
    public void showCommentMenu(final View view, final OvenEventActivity activity) {
        final CommentMenuDialogFragment dialogFragment = CommentMenuDialogFragment.newInstance(getActivity(), view,
                this.mCommentInputContainer, activity);
        // Making this fragment the target sends the dialog's result to onActivityResult under
        // REQUEST_CODE_COMMENT_OPTION.
        dialogFragment.setTargetFragment(this, REQUEST_CODE_COMMENT_OPTION);
        dialogFragment.show(getFragmentManager(), null);
    }

    @Override
    public void startSelectFriendActivity(final OvenEvent event) {
        startActivityForResult(SelectFriendActivity.newIntent(getBaseActivity(), event), REQUEST_CODE_INVITE_FRIENDS);
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.INVITE).log();
    }

    public boolean isCommentEditing() {
        return this.viewModel.isCommentEditing();
    }

    @Override
    public void showCommentEdit(final OvenEventActivity activity) {
        // The edit container replaces the normal input while an existing comment is edited;
        // hideCommentEdit swaps them back and clears the text.
        this.mCommentInputContainer.setVisibility(View.GONE);
        this.mCommentEditContainer.setVisibility(View.VISIBLE);
        this.mCommentEdit.setText(activity.getComment());
        this.mCommentEdit.requestFocus();
    }

    @Override
    public void hideCommentEdit() {
        this.mCommentInputContainer.setVisibility(View.VISIBLE);
        this.mCommentEditContainer.setVisibility(View.GONE);
        this.mCommentEdit.setText(null);
        this.mCommentEdit.clearFocus();
    }

    private void resendEvent() {
        // Local calendars log an error and return without changing anything.
        if (isLocalCalendar()) {
            Logger.e("resend called in local calendar");
            return;
        }
        // The status is set to 1 and saved before the sync request, so the event is queued again
        // even when offline, where only the toast is added.
        this.mEvent.setSyncStatus(1);

        Models.ovenEvents().updateToDB(this.mEvent);
        Models.ovenEvents().syncUpdatedObjects();

        final DeviceManager deviceManager = DeviceManager.getInstance();
        final boolean isNetworkConnected = deviceManager.isNetworkConnected();
        if (!isNetworkConnected) {
            ToastUtils.showLong(R.string.msg_common_network_error);
        }
    }

    @Override
    public TrackingPage getCurrentTrackingPage() {
        // Shared events track under SHARED_EVENT_DETAIL; everything else, kept events included,
        // uses EVENT_DETAIL.
        return this.mEvent.isSharedEvent() ?
                TrackingPage.SHARED_EVENT_DETAIL : TrackingPage.EVENT_DETAIL;
    }

    @Override
    public void showProfileDialog(final CalendarUser user) {
        ProfileDialogFragment.newInstance(user, TrackingPage.COMMENT)
                .show(getFragmentManager(), null);
    }

    @Override
    public void showCommentTooltip() {
        EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_COMMENT, this.imageButton));
    }

    @Override
    public void copyToClipboard(final String comment) {
        ShareUtils.copyToClipBoard(getContext(), comment);
        ToastUtils.show(R.string.msg_common_copy_to_clipboard);
    }

    @Override
    public void showDeleteImageConfirmDialog(final OvenEventActivity activity) {
        final Bundle extras = new Bundle();
        // The activity rides in the dialog's result data under DELETE_CONFIRM_EXTRA_ACTIVITY, so
        // the confirmed result can be sent to the view model from onActivityResult.
        extras.putParcelable(DELETE_CONFIRM_EXTRA_ACTIVITY, activity);
        final ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment.Builder()
                .setTitle(R.string.label_delete_activity_confirm).setSubMessage(R.string.label_delete_activity_confirm_sub)
                .setPositiveButton(R.string.label_delete).setNegativeButton(R.string.label_cancel)
                .setIcon(2131624665).setResultData(extras).build();
        dialogFragment.setTargetFragment(this, REQUEST_CODE_COMMENT_IMAGE_DELETE);
        dialogFragment.show(getFragmentManager(), null);
    }

    @Override
    public void showSharedEventInviteDialog(final BaseShareDialog.Tab tab, final String eventTitle, final String imageUrl) {
        SharedEventInviteDialogFragment.newInstance(this.mEvent.getDisplayTitle(), imageUrl, tab).show(getFragmentManager(), "invite");
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.INVITE_URL).log();
    }

    @Override
    public void showLoadingDialog() {
        // At most one loading dialog is shown at a time; hideLoadingDialog dismisses it and clears
        // the field so the next call creates a fresh one.
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialogFragment.newInstance();
            this.loadingDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    @Override
    public void openEventUrl(final String url) {
        new TrackingBuilder(getCurrentTrackingPage(), TrackingAction.URL).log();
        IntentUtils.launchChromeCustomTabs(getActivity(), url, true);
    }

    @Override
    public void showToast(final int resId, final int length) {
        Toast.makeText(getContext(), resId, length).show();
    }

    @Override
    public void showErrorToast(final Throwable throwable) {
        ToastUtils.showCommonError(throwable);
    }

    @Override
    public void setCommentInputAlpha(final float alpha) {
        this.mCommentInputContainer.setAlpha(alpha);
    }

    @Override
    public void setEventInstance(final OvenInstance instance) {
        // The event is always taken from the new instance so the two stay in step, and the first
        // comment-list item is refreshed.
        this.mInstance = instance;
        this.mEvent = instance.getOvenEvent();

        notifyCommentItemChanged(0);
    }

    @Override
    public void setCommentSendButtonEnabled(final boolean enabled) {
        this.mComment.getSendIcon().setEnabled(enabled);
    }

    @Override
    public void setCommentSendButtonTextColor(final ColorStateList textColor) {
        this.mComment.getSendIcon().setTextColor(textColor);
    }

    @Override
    public void setCommentEditSendButtonTextColor(final int color) {
        this.mCommentEditOk.setTextColor(color);
    }

    @Override
    public void setCommentEditSendButtonTextStyle(final int style) {
        this.mCommentEditOk.setTypeface(null, style);
    }

    @Override
    public void notifyCommentItemInserted(final int position) {
        this.mCommentAdapter.notifyItemInserted(position);
    }

    @Override
    public void notifyCommentItemChanged(final int position) {
        this.mCommentAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyCommentItemRemoved(final int position) {
        this.mCommentAdapter.notifyItemRemoved(position);
    }

    @Override
    public void smoothScrollCommentListToPosition(final int position) {
        this.mCommentList.smoothScrollToPosition(position);
    }

    @Override
    public void scrollCommentListToPosition(final int position) {
        this.mCommentList.scrollToPosition(position);
    }

    @Override
    public void showNorroTiaNoEventDialog() {
        NorroTiaNoEventDialogFragment.newInstance().show(getFragmentManager(), "no_public_event");
    }

    @Override
    public void startPublicEventActivity(final long eventId) {
        startActivity(PublicEventActivity.newIntent(getBaseActivity(), eventId));
    }

    @Override
    public void setCountViewVisibility(final int visibility) {
        this.mCountContainer.setVisibility(visibility);
    }

    @Override
    public void setCommentLoadingMessageText(final int resId) {
        this.mCommentLoadingMessage.setText(resId);
    }

    @Override
    public void setCommentLoadingMessageVisibility(final int visibility) {
        this.mCommentLoadingMessage.setVisibility(visibility);
    }

    @Override
    public void setCommentCountViewVisibility(final int visibility) {
        this.mCommentCountView.setVisibility(visibility);
    }

    @Override
    public void setCommentCountViewText(final String text) {
        this.mCommentCountView.setText(text);
    }

    @Override
    public void setCommentSeparatorViewVisibility(final int visibility) {
        this.mCommentSeparatorView.setVisibility(visibility);
    }

    @Override
    public void setImageCountViewVisibility(final int visibility) {
        this.mImageCountView.setVisibility(visibility);
    }

    @Override
    public void setImageSeparatorViewVisibility(final int visibility) {
        this.mImageSeparatorView.setVisibility(visibility);
    }

    @Override
    public void setLikeCountViewVisibility(final int visibility) {
        this.mLikeCountView.setVisibility(visibility);
    }

    @Override
    public void setLikeCountViewText(final String text) {
        this.mLikeCountView.setText(text);
    }

    @Override
    public void setEventProgressBarVisibility(final int visibility) {
        this.mEventProgressBar.setVisibility(visibility);
    }

    @Override
    public void setAttendeesContainerVisibility(final int visibility) {
        this.mEventAttendeesContainer.setVisibility(visibility);
    }

    @Override
    public void setJoinButtonVisibility(final int visibility) {
        this.joinSharedEventButton.setVisibility(visibility);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_event;
    }

    /**
     * collapses the app bar once the last fully visible comment
     * reaches the comment input, then removes itself
     */
    private ViewTreeObserver.OnPreDrawListener OnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // An adapter that is missing or empty skips the check, but the listener is still
            // removed below.
            if (mCommentAdapter != null && mCommentAdapter.getItemCount() > 0) {
                final LinearLayoutManager manager = (LinearLayoutManager) mCommentList.getLayoutManager();

                View view = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition());

                // Compares the on-screen bottom of the last fully visible comment with the top of
                // the comment input. Example: Y 1500 plus height 120 gives 1620, at or past an
                // input at 1600, so the bar collapses without animation and the flag stops any
                // later registration.
                if (view != null && ScreenUtils.getOnScreenY(view) + view.getHeight() >= ScreenUtils.getOnScreenY(mComment)) {
                    appBarBehavior.setExpanded(false, false);
                    isFinishedExpandingAppBarWhenStarted = true;
                }
            }

            // Removal happens on every path, so the check runs only once per registration; a short
            // list that never reaches the input leaves the bar expanded.
            coordinatorLayout.getViewTreeObserver().removeOnPreDrawListener(this);

            // Returning false cancels the current drawing pass, so this frame is skipped.
            return false;
        }
    };
}
