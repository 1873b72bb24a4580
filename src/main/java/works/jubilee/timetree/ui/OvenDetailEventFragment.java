/*
 * Shows one event's detail screen along with its comment and activity list, attendees, like and
 * join buttons, image comments and, for public events, a resizable preview card. onCreate switches
 * to a read-only preview mode when an invitation is among the arguments. onCreateView then builds
 * the comment adapter, refreshes the event views, loads the cached activities and, for shared
 * events, runs the remote activity and attendee loads. Long presses and option dialogs record the
 * chosen activity in mSelectedActivity, and onActivityResult acts on it according to the request
 * code. EventBus handlers filter by event or calendar id and reload the list. Acting on one
 * occurrence of a recurring event first splits it into a single event through
 * refreshEventInstance.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.google.ical.values.DateValue;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.constant.AttachmentType;
import works.jubilee.timetree.core.navigation.OpenEventOption;
import works.jubilee.timetree.constant.OvenEventActivityType;
import works.jubilee.timetree.constant.OvenEventType;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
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
import works.jubilee.timetree.db.InvitationActivities;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenEventActivityImage;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.responselistener.EventResponseListener;
import works.jubilee.timetree.ui.dialog.CommentMenuDialogFragment;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.ProfileDialogFragment;
import works.jubilee.timetree.ui.presenter.CommonTooltipPresenter;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.EventActivityAdapter;
import works.jubilee.timetree.ui.widget.EventDetailBorderLayout;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.ProgressButton;
import works.jubilee.timetree.ui.widget.PublicEventOgpView;
import works.jubilee.timetree.ui.widget.TooltipPopupView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.EventUtils;
import works.jubilee.timetree.util.FileUtils;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.Logger;
import works.jubilee.timetree.util.NumberUtils;
import works.jubilee.timetree.util.OvenEventActivityUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RecurUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.ViewUtils;

/**
 * The view fields have no modifier so that the binder class in the same package can assign them
 * and later set them to null.
 */
public class OvenDetailEventFragment extends DetailEventFragment {
    ProgressButton mJoinButton;
    ProgressBar mEventProgressBar;

    RecyclerView mCommentList;
    ViewGroup mCommentInputContainer;
    EditText mComment;
    ViewGroup mCommentContainer;
    IconTextView mCommentSendButton;
    ViewGroup mCommentEditContainer;
    EditText mCommentEdit;
    TextView mCommentEditOk;
    IconTextView mCameraIcon;
    EventDetailBorderLayout mEventDetailsContainer;
    View mBottomShadow;
    View mFailureInfo;
    TextView mFailureInfoText;

    LinearLayout mCountContainer;
    TextView mCommentLoadingMessage;
    TextView mCommentCountView;
    View mCommentSeparatorView;
    TextView mImageCountView;
    View mImageSeparatorView;
    TextView mLikeCountView;

    /**
     * Argument keys: the invitation being null or not decides preview mode, and the option value
     * is read lazily by getEventOption.
     */
    private static final String EXTRA_SHARED_EVENT_INVITATION = "shared_event_invitation";
    private static final String EXTRA_EVENT_OPTION = "event_option";

    /**
     * Each dialog, picker or activity started from here carries one of these codes as its target
     * request code, and onActivityResult dispatches on them.
     */
    private static final int REQUEST_CODE_IMAGE_SOURCE = 101;
    private static final int REQUEST_CODE_IMAGE_PICK = 102;
    private static final int REQUEST_CODE_COMMENT_IMAGE_DELETE = 103;
    private static final int REQUEST_CODE_COMMENT_OPTION = 104;
    private static final int REQUEST_CODE_INVITE_FRIENDS = 105;

    /**
     * setEventArguments runs first because the calls after it write into the Bundle from
     * getArguments(), which must already exist.
     */
    public static OvenDetailEventFragment newInstance(long calendarId, OvenInstance instance, OpenEventOption eventOption, boolean showCalendar, Invitation invitation, boolean isSearch, String searchLogMethod) {
        OvenDetailEventFragment fragment = new OvenDetailEventFragment();
        fragment.setEventArguments(calendarId, instance, showCalendar);
        // A null invitation is stored as is; onCreate reads it back and stays out of preview mode.
        fragment.getArguments().putParcelable(EXTRA_SHARED_EVENT_INVITATION, invitation);
        // When no option is given the key is left unset, and getEventOption later falls back to
        // the value 0.
        if (eventOption != null) {
            fragment.getArguments().putInt(EXTRA_EVENT_OPTION, eventOption.getValue());
        }
        fragment.getArguments().putBoolean("search_event", isSearch);
        fragment.getArguments().putString("search_log_method", searchLogMethod);
        return fragment;
    }

    private EventActivityAdapter mCommentAdapter;
    /**
     * The activities handed to the comment adapter; reloadActivities and the remote loads replace
     * the whole list rather than editing it in place.
     */
    private List<OvenEventActivity> mActivities;
    private List<CalendarUser> mAttendees;
    private Invitation mInvitation;
    /**
     * Set only in preview mode and read by updateCountViews for the comment, image and like
     * totals.
     */
    private InvitationActivities mInvitationActivities;

    private OpenEventOption mEventOption = null;
    /**
     * True while the list is scrolled to its top; toggleEventDetail flips it and the scroll
     * listener in onCreateView keeps it in step with the real position.
     */
    private boolean mIsDetailShowing = true;
    /**
     * Guards endEditComment so that leaving edit mode runs once even when the edit text's watcher
     * triggers it again.
     */
    private boolean mIsEditMode = false;
    /**
     * Set once in onCreate from whether an invitation was passed; most interactions return early
     * when it is true.
     */
    private boolean mIsPreviewMode = false;

    /**
     * The activity picked by a long press; it must be set before a comment menu or delete dialog
     * opens, because their results act on it.
     */
    private OvenEventActivity mSelectedActivity = null;

    /**
     * Shared events fetch their attendees through the model, while other events build the list
     * from the attendee ids stored on the event.
     */
    @Override
    protected void hideAttendees() {
        if (mEvent.isSharedEvent()) {
            loadAttendees();
        } else {
            showAttendeesFromEvent();
        }
    }

    /**
     * Builds the attendee load that onCreateView combines with the activity load; the load does
     * not start until that combined chain subscribes.
     */
    private Completable buildAttendeeLoad() {
        // Reset before any early return, so showAttendeeList later sees an empty list rather than
        // a stale one or null.
        mAttendees = new ArrayList<>();
        if (!mEvent.isSharedEvent()) {
            return Completable.a();
        }

        if (isFailedEvent()) {
            return Completable.a();
        }

        // In preview the attendees come from the invitation id, since the event is not yet in the
        // user's calendars.
        if (mIsPreviewMode) {
            // The lambda parameter shadows the field, which is why the assignment goes through
            // this.
            return Models.events()
                    .loadInvitationAttendees(mInvitation.getId())
                    .c(users -> Stream.a(users).a(user -> user.getAttendStatus() == 1).e())
                    .a(bindToLifecycle())
                    .a(RxUtils.applySchedulers())
                    .b(mAttendees -> this.mAttendees = mAttendees)
                    .c(ToastUtils::showError)
                    .c();
        }
        return Models.events()
                .loadAttendees(mEvent)
                .c(users -> Stream.a(users).a(user -> user.getAttendStatus() == 1).e())
                .a(bindToLifecycle())
                .a(RxUtils.applySchedulers())
                .b(mAttendees -> this.mAttendees = mAttendees)
                .c(ToastUtils::showError)
                .c();
    }

    /**
     * Builds the activity load that onCreateView runs together with the attendee load.
     */
    private Completable buildActivityLoad() {
        if (!mEvent.isSharedEvent()) {
            return Completable.a();
        }

        if (isFailedEvent()) {
            return Completable.a();
        }

        // The preview branch keeps the whole invitation result for the count row, and its
        // predicate keeps only activities whose parent id is null.
        if (mIsPreviewMode) {
            return Models.eventActivities().loadForInvitation(mInvitation)
                    .a(bindToLifecycle())
                    .a(RxUtils.applySchedulers())
                    .b(invitationActivities -> {
                        mInvitationActivities = invitationActivities;
                        mActivities = Stream.a(mInvitationActivities.getActivities()).a(activity -> activity.getParentId() == null).e();
                    })
                    .c(ToastUtils::showError)
                    .c();
        }
        // Relies on reloadActivities having already filled mActivities; onCreateView calls it
        // before this method, and calling them the other way round would dereference null. If the
        // first cached activity is a system post message, no fetch is made.
        if (!mActivities.isEmpty() && mActivities.get(0).getType().equals(OvenEventActivityType.SYSTEM_POST_MESSAGE)) {
            return Completable.a();
        }
        // The predicate drops empty results, so an empty fetch leaves the cached list alone. A
        // non-empty one replaces mActivities, clears the adapter's liked cache and redraws the
        // header row.
        return Models.eventActivities().fetch(mEvent.getId())
                .a(events -> !events.isEmpty())
                .a(bindToLifecycle())
                .a(RxUtils.applyObservableSchedulers())
                .a(ToastUtils::showError)
                .b(mActivities -> {
                    this.mActivities = mActivities;
                    mCommentAdapter.setLikedCache(null);
                    refreshCommentAdapter();
                })
                .k()
                .c();
    }

    /**
     * Checks for one sync action together with the same two failure status codes that
     * refreshEventViews2 uses for its failure banner; failed events skip both remote loads and the
     * automatic share prompt.
     */
    private boolean isFailedEvent() {
        return mEvent.getSyncAction() == 4 && (mEvent.getFailureStatus() == 1 || mEvent.getFailureStatus() == 3);
    }

    /**
     * Rebuilds mActivities from local storage. In preview mode, or while the instance is not
     * synced, the list stays empty.
     */
    private void reloadActivities() {
        mActivities = new ArrayList<>();

        if (!mIsPreviewMode && mInstance.isSynced()) {
            // Deleted activities are kept only when their failure status is one of the two failure
            // codes, so activities that failed to sync stay visible.
            mActivities = Stream.a(Models.eventActivities().loadByEventId(mEvent.getId()))
                    .a(activity -> !activity.isDeleted()
                            || activity.getFailureStatus() == 1
                            || activity.getFailureStatus() == 3)
                    .e();

            showActivityList();
            // Scrolls to the newest row only if there is more than one activity and the last one
            // is a user comment. The target comes from the adapter's item count, not the size of
            // mActivities.
            if (mActivities.size() > 1 && mActivities.get(mActivities.size() - 1).getType() == OvenEventActivityType.USER_COMMENT) {
                mCommentList.scrollToPosition(mCommentAdapter.getItemCount() - 1);
            }

            if (!mActivities.isEmpty()) {
                // Recording the newest activity lets the event's last-activity id follow what the
                // user has just seen.
                saveLastActivity(mActivities.get(mActivities.size() - 1));
            }
        }
    }

    /**
     * Fills the invitation summary row, in which each count view and its separator appear only
     * when they have something to separate.
     */
    private void updateCountViews() {
        if (mInvitation == null) {
            mCountContainer.setVisibility(View.GONE);
        } else {
            mCountContainer.setVisibility(View.VISIBLE);

            int commentCount = 0;
            int imageCount = 0;
            int likeCount = 0;
            if (mInvitationActivities != null) {
                commentCount = mInvitationActivities.getCommentCount();
                imageCount = mInvitationActivities.getImageCount();
                likeCount = mInvitationActivities.getLikeCount();
            }

            // With all three counts at zero, the loading message gets its not-loaded text, and the
            // count views keep their layout visibility.
            int count = commentCount + imageCount + likeCount;
            if (count == 0) {
                mCommentLoadingMessage.setText(getResources().getString(R.string.comment_not_loaded));
            } else {
                mCommentLoadingMessage.setVisibility(View.GONE);
                if (commentCount > 0) {
                    mCommentCountView.setVisibility(View.VISIBLE);
                    mCommentCountView.setText(OvenTextUtils.fromHtml(getResources().getString(R.string.comment_count, String.valueOf(commentCount))));
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                    mCommentSeparatorView.setVisibility(View.GONE);
                }
                if (imageCount > 0) {
                    // Worked case: comments 2, images 0, likes 3 shows the comment count, hides
                    // both the comment separator and the image count, shows the image separator
                    // because comments exist, and shows the like count.
                    mCommentSeparatorView.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
                    mImageCountView.setVisibility(View.VISIBLE);
                    mImageCountView.setText(OvenTextUtils.fromHtml(getResources().getString(R.string.image_count, String.valueOf(imageCount))));
                } else {
                    mCommentSeparatorView.setVisibility(View.GONE);
                    mImageCountView.setVisibility(View.GONE);
                }
                if (likeCount > 0) {
                    mImageSeparatorView.setVisibility((commentCount > 0 || imageCount > 0) ? View.VISIBLE : View.GONE);
                    mLikeCountView.setVisibility(View.VISIBLE);
                    mLikeCountView.setText(OvenTextUtils.fromHtml(getResources().getString(R.string.like_count, String.valueOf(likeCount))));
                } else {
                    mImageSeparatorView.setVisibility(View.GONE);
                    mLikeCountView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replaces the adapter's data and redraws everything; callers use this after bulk reloads
     * instead of item-level notifications.
     */
    private void showActivityList() {
        mCommentList.setVisibility(View.VISIBLE);
        mCommentAdapter.setActivities(mActivities);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before refreshEventViews2 and reloadActivities, because both use the adapter
     * created in setUpCommentAdapter.
     */
    private void setUpCommentViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEventAttendeeList.setLayoutManager(layoutManager);
        mEventAttendeeList.addItemDecoration(new BaseEventEditFragment.AttendeeItemDecoration(getActivity()));

        // WRAP_CONTENT lets the detail block size itself to the event's content rather than a
        // fixed height from the layout.
        mEventDetailsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (mIsPreviewMode) {
            mEventDetailsContainer.setMarginType(EventDetailBorderLayout.Type.FAB);
        } else {
            mEventDetailsContainer.setMarginType(EventDetailBorderLayout.Type.COMMENT);
        }

        setUpCommentAdapter();

        mComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String body = editable.toString();
                // Whitespace-only text counts as length 0, so the send button stays disabled for
                // blank comments.
                int length = body.trim().length();
                updateSendButton(length);
            }
        });
        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no selected activity there is nothing to edit, so the edit UI is closed;
                // the mIsEditMode guard keeps this from repeating.
                if (mSelectedActivity == null) {
                    endEditComment();
                } else {
                    String body = editable.toString();
                    // OK is enabled only for non-blank text that differs from the original.
                    // Starting from "hi", typing "hi " enables it, since the comparison is
                    // untrimmed, while the "hi" that beginEditComment puts in keeps it disabled.
                    boolean isEnabled = body.trim().length() > 0
                            && !mSelectedActivity.getMessage().equals(body);
                    updateEditOkStyle(isEnabled);
                    CommonTooltipPresenter.complete("comment", getTrackingPage());
                }
            }
        });
        mCommentEditOk.setTextColor(getThemeColor());
    }

    private void setUpCommentAdapter() {
        // A new adapter is created for each view, taking the current mEvent and mode; setEvent
        // keeps it up to date later.
        mCommentAdapter = new EventActivityAdapter(getBaseActivity(), mEvent, mIsPreviewMode);
        mCommentAdapter.setUserClickListener(user -> {
            ProfileDialogFragment.newInstanceWithDefaultOptions(user, TrackingPage.COMMENT).show(getFragmentManager(), null);
        });
        mCommentAdapter.setActivityClickListener(new EventActivityAdapter.OnEventActivityClickListener() {
            @Override
            public void onActivityLongClick(View anchor, OvenEventActivity activity, int viewType) {
                if (mIsPreviewMode) {
                    return;
                }

                // Long presses are ignored while a comment is being edited, so mSelectedActivity
                // cannot change under the open editor.
                if (isEditingComment()) {
                    return;
                }

                LocalUser localUser = Models.localUser().getUser();

                switch (viewType) {
                    // For view type 2, another user's message is copied to the clipboard, and the
                    // user's own message opens the comment menu.
                    case 2:
                        if (localUser.getId() != activity.getUserId()) {
                            ShareUtils.copyToClipboard(getActivity(), activity.getMessage());
                            ToastUtils.show(R.string.comment_copied);
                        } else {
                            mSelectedActivity = activity;
                            showCommentMenu(anchor);
                        }
                        break;
                    // For view type 3, only the author gets a delete confirmation; the selection
                    // is stored first because the dialog's result deletes mSelectedActivity.
                    case 3:
                        if (localUser.getId() != activity.getUserId()) {
                            return;
                        } else {
                            mSelectedActivity = activity;

                            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment.Builder()
                                    .setTitle(R.string.delete_image_confirm)
                                    .setSubMessage(R.string.delete_image_confirm_sub_message)
                                    .setPositiveButton(R.string.delete_confirm)
                                    .setNegativeButton(R.string.cancel)
                                    .setIcon(R.drawable.ic_confirm_delete)
                                    .build();
                            confirmDialogFragment.setTargetFragment(OvenDetailEventFragment.this, REQUEST_CODE_COMMENT_IMAGE_DELETE);
                            showDialog(confirmDialogFragment, "delete_image_confirm");
                        }
                        break;
                }
            }

            @Override
            public void onActivityClick(OvenEventActivity activity, int viewType) {
                if (mIsPreviewMode) {
                    return;
                }

                switch (viewType) {
                    // Only view type 3 reacts to a short tap, by opening the image viewer at that
                    // activity.
                    case 3:
                        showActivityImages(activity);
                        break;
                }
            }
        });
        mCommentAdapter.setEventButtonClickListener(new EventActivityAdapter.OnEventButtonClickListener() {
            @Override
            public void onLikeButtonClick(View anchor) {
                onLikeClick(anchor);
            }

            @Override
            public void onAttendButtonClick(View anchor) {
                onJoinClick(anchor);
            }

            @Override
            public void onLineClick() {
                shareToLine();
            }

            @Override
            public void onKakaotalkClick() {
                shareToKakaoTalk();
            }

            @Override
            public void onFacebookClick() {
                shareToFacebook();
            }

            @Override
            public void onCopyClick() {
                showCalendarSelectDialog();
            }

            @Override
            public void onShareClick() {
                shareToOther();
            }

            @Override
            public void onInviteClick() {
                inviteFriends();
            }

            @Override
            public void onInviteWithUrlClick() {
                shareByDefaultTab();
            }

            @Override
            public void onLocationClick() {
                openVenueMap();
            }

            @Override
            public void onUrlClick() {
                openUrl();
            }

            @Override
            public void onEventLikeClick() {
                // The liked-users list is not shown in preview mode, the same as the other
                // interactions.
                if (mIsPreviewMode) {
                    return;
                }
                showLikedUsersDialog();
            }
        });
        mCommentList.setAdapter(mCommentAdapter);
    }

    /**
     * length is the trimmed length passed in by the watcher, so any positive value enables sending
     * and uses the theme color.
     */
    private void updateSendButton(int length) {
        if (length > 0) {
            mCommentSendButton.setEnabled(true);
            mCommentSendButton.setTextColor(getThemeColor());
        } else {
            mCommentSendButton.setEnabled(false);
            mCommentSendButton.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.gray_2));
        }
    }

    /**
     * Hides the container when the text view is empty, so rows with no value take no space.
     */
    private void setVisibilityByText(TextView v, View container) {
        if (v.getText() != null && !TextUtils.isEmpty(v.getText().toString())) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the picked file as a calendar attachment and then posts an image activity for it
     * through createActivity. The first lambda dims the input row to half opacity, and the result
     * and error lambdas restore full opacity.
     */
    private void attachImageFile(File file) {
        ImageUtils.uploadImage(file.getAbsolutePath(), mEvent.getCalendarId(), AttachmentType.CALENDAR)
                .a(RxUtils.applySchedulers())
                .a(bindToLifecycle())
                .a(disposable -> mCommentInputContainer.setAlpha(0.5f))
                .a(attachment -> {
                    OvenEventActivity activity = OvenEventActivityUtils.createImageActivity(mEvent.getCalendarId(), mEvent.getId(), attachment);
                    createActivity(activity);
                    mCommentInputContainer.setAlpha(1.0f);
                }, e -> {
                    // A CancellationException is ignored here, and any other error is passed to
                    // RxUtils.handleError.
                    if (!(e instanceof CancellationException)) {
                        mCommentInputContainer.setAlpha(1.0f);
                        RxUtils.handleError(e);
                    }
                });
    }

    /**
     * Resizing the card is allowed while the finger moves up and the list can still scroll down,
     * or while it moves down and the list is at offset 0. A delta of -12 with more content below
     * returns true.
     */
    private boolean canResizeOgp(float delta) {
        return (delta < 0 && mCommentList.canScrollVertically(1))
                || (delta > 0 && mCommentList.computeVerticalScrollOffset() == 0);
    }

    /**
     * Returns true only when a recurring or birthday-parent instance was split into a new single
     * event. In that case the listener is handed to the create call, so callers run their
     * follow-up there; otherwise they must run it themselves.
     */
    private boolean refreshEventInstance(CommonResponseListener listener) {
        boolean repeat = false;

        // 繰り返しイベントのこの回を単独のイベントとして保存し、元のイベントからその日付を除外する
        if (needsInstanceRefresh()) {
            // The old event is taken before mEvent is reassigned, because the excluded date must
            // be added to the original series.
            OvenEvent oldEvent = mInstance.getEvent();
            mEvent = EventUtils.toSingleEvent(mInstance.getEvent(), mInstance.getStartAt());
            Models.events().create(mEvent, true, listener);
            mInstance = Models.instances().toInstance(mEvent);
            // The new instance is written back into the arguments so that a recreated fragment
            // opens the single event and not the series.
            getArguments().putParcelable("instance", mInstance);
            DateValue date = RecurUtils.toDateValue(mInstance.getStartAt(), DateTimeZone.UTC);
            // Birthday parents record the date with their own exclusion method and update, while
            // ordinary series use addExcludeDate and save.
            if (oldEvent.getEventType() == OvenEventType.BIRTHDAY_PARENT) {
                oldEvent.addBirthdayExcludeDate(date);
                Models.events().update(oldEvent);
            } else {
                oldEvent.addExcludeDate(date);
                Models.events().save(oldEvent);
            }

            repeat = true;
        }

        return repeat;
    }

    /**
     * Only public events get the preview card; for others ogpView keeps its layout state.
     */
    private void setUpOgpView() {
        if (!mEvent.isPublicEvent()) {
            return;
        }
        ogpView.setVisibility(mEvent.isOgpVisible() ? View.VISIBLE : View.GONE);
        ogpView.setOnActionListener(new PublicEventOgpView.OnActionListener() {
            @Override
            public void onEventSelected(PublicEvent publicEvent) {
                // Resize handling is attached only once an event has been selected, so the list's
                // touch listener stays unset until the card has content.
                setUpOgpResizeTouch();

                publicEventTitle = publicEvent.getTitle();
                updateOgpView();
                if (!TextUtils.isEmpty(publicEvent.getImageUrl())) {
                    // When the event has an image, the card height, the stored offset and the
                    // applied delta all take the card image height, so the three agree.
                    float heightOffset = getResources().getDimensionPixelOffset(R.dimen.card_image_height);
                    DataBindingUtils.setHeight(ogpView, heightOffset);
                    PublicEventOgpView.setHeightOffset(ogpView, heightOffset);
                    ogpView.applyHeightDelta(heightOffset);
                }

                ogpView.updateInfoVisibility();
            }
        });
        PublicEventOgpView.setEventId(ogpView, mEvent.getPublicEventId());
        PublicEventOgpView.setAnimationIn(ogpView, true);
    }

    /**
     * Gesture state is shared between the touch listener below and the scroll listener in
     * onCreateView, which reads mOgpResizing to block list scrolling during a resize.
     */
    private boolean mOgpResizing;
    private float mTouchY;
    private float mTouchDeltaY;
    private long mTouchMillis;

    private void setUpOgpResizeTouch() {
        mCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The first DOWN or MOVE only starts tracking and sets MAX_VALUE as a sign
                    // that no velocity has been measured yet. Later events apply the change in raw
                    // Y since the previous event and update the velocity.
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (mOgpResizing) {
                            float delta = event.getRawY() - mTouchY;
                            if (canResizeOgp(delta)) {
                                ogpView.applyHeightDelta(delta);
                            }
                            mTouchDeltaY = NumberUtils.calculateVelocity(delta, mTouchMillis);
                        } else {
                            mOgpResizing = true;
                            mTouchDeltaY = Float.MAX_VALUE;
                        }
                        mTouchY = event.getRawY();
                        mTouchMillis = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        // If the finger lifted without a MOVE, the velocity is computed once from
                        // the lift point, so a quick tap-and-release still has a value.
                        if (mTouchDeltaY == Float.MAX_VALUE) {
                            mTouchDeltaY = NumberUtils.calculateVelocity(event.getRawY() - mTouchY, mTouchMillis);
                        }
                        if (mOgpResizing) {
                            int viewPortHeight = ViewUtils.getDisplayHeight(getContext());
                            // A fling animates the card only when its velocity is above a quarter
                            // of the display height, for example above 500 on a 2000-pixel
                            // display, and the direction is allowed by canResizeOgp.
                            if ((Math.abs(mTouchDeltaY)) > viewPortHeight / 4 && canResizeOgp(mTouchDeltaY)) {
                                ogpView.animateHeight(mTouchDeltaY);
                            }
                        }
                        mOgpResizing = false;
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // happens alongside the resize.
                return false;
            }
        });
    }

    /**
     * Looks up each stored attendee id among the calendar's users; if none are found, the attendee
     * row is hidden.
     */
    private void showAttendeesFromEvent() {
        List<CalendarUser> attendees = Stream.a(mEvent.getAttendeeIds()).b(id ->
                Models.calendarUsers().find(getCalendarId(), id)).c().e();
        if (attendees.size() == 0) {
            mEventAttendeesContainer.setVisibility(View.GONE);
        } else {
            BaseEventEditFragment.AttendeeListAdapter adapter = new BaseEventEditFragment.AttendeeListAdapter(getActivity(), attendees);
            mEventAttendeesContainer.setOnClickListener(view -> showAttendeeListDialog());
            // The GestureDetector turns a single tap on the list into opening the dialog, because
            // the RecyclerView would otherwise swallow the tap meant for the container.
            final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    showAttendeeListDialog();
                    return true;
                }
            });
            mEventAttendeeList.setOnTouchListener((v, event) -> {
                detector.onTouchEvent(event);
                return false;
            });
            mEventAttendeeList.setAdapter(adapter);
        }

    }

    /**
     * Reloads attendees from the model and redraws them; preview mode is skipped because those
     * attendees come from the invitation load instead.
     */
    private void loadAttendees() {
        if (mIsPreviewMode) {
            return;
        }

        Models.calendarUsers().loadAttendees(mEvent.getId())
                .a(bindToLifecycle())
                .a(RxUtils.applySchedulers())
                .d(attendees -> {
                    mAttendees = attendees;
                    showAttendeeList();
                });
    }

    /**
     * An empty list returns before touching the views, so any adapter or listeners set earlier
     * stay in place.
     */
    private void showAttendeeList() {
        if (mAttendees.isEmpty()) {
            return;
        }

        BaseEventEditFragment.AttendeeListAdapter adapter = new BaseEventEditFragment.AttendeeListAdapter(getActivity(), mAttendees);
        mEventAttendeesContainer.setOnClickListener(view -> showAttendeeListDialog());
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                showAttendeeListDialog();
                return true;
            }
        });
        mEventAttendeeList.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
        mEventAttendeeList.setAdapter(adapter);
    }

    private void refreshEventViews2() {
        // The failure banner appears only for the two failure status codes, drawn in the theme
        // color.
        if (mEvent.getFailureStatus() == 1 || mEvent.getFailureStatus() == 3) {
            mFailureInfo.setVisibility(View.VISIBLE);
            mFailureInfo.setBackgroundColor(getThemeColor());
        } else {
            mFailureInfo.setVisibility(View.GONE);
        }
        mCommentAdapter.setEvent(mEvent);
        mCommentAdapter.notifyDataSetChanged();
        int startPos = 0;
        if (mCommentAdapter.getItemCount() > 0) {
            startPos = mCommentAdapter.getItemCount() - 1;
        }
        // The range covers all rows except the last. With 5 items, rows 0 to 3 are notified.
        mCommentAdapter.notifyItemRangeChanged(0, startPos);

        mCameraIcon.setTextColor(getThemeColor());

        mEventProgressBar.getIndeterminateDrawable().setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP);

        AndroidCompatUtils.setBackgroundTint(mJoinButton, getThemeColor());
        // Accepting the invitation shows progress, and on success it posts the create and
        // invitation-updated events, reports the join and closes the activity. Errors other than
        // cancellation stop the progress and show the error.
        mJoinButton.setOnClickListener(view -> {
            mJoinButton.setShowProgress(true);
            Models.invitations().accept(mInvitation.getId())
                    .a(RxUtils.applySchedulers())
                    .a(bindToLifecycle())
                    .a(invitation -> {
                        long userId = Models.localUser().getUser().getUserId();
                        String calendarId = invitation.getCalendar().getId();
                        EventBus.getDefault().post(new EBEventCreate(userId, calendarId, 1));
                        EventBus.getDefault().post(EBKey.SHARED_EVENT_INVITATION_UPDATED);

                        ToastUtils.show(R.string.invitation_accepted);

                        new TrackingBuilder(TrackingPage.INBOX_INVITATION_DETAIL, TrackingAction.JOIN).send();

                        getActivity().finish();
                    }, e -> {
                        if (!(e instanceof CancellationException)) {
                            mJoinButton.setShowProgress(false);
                            ToastUtils.showError(e);
                            RxUtils.handleError(e);
                        }
                    });
        });

        // コメント欄を更新してみる
        refreshCommentAdapter();

    }

    /**
     * Sets which info rows appear; it is called after each refresh because preview mode and
     * attendee state can change what is shown.
     */
    private void updateEventInfoVisibility() {
        if (mEvent.isKeep() || mEvent.getReminders().size() <= 0) {
            mEventReminderContainer.setVisibility(View.GONE);
        } else {
            mEventReminderContainer.setVisibility(View.VISIBLE);
        }

        setVisibilityByText(mEventRRule, mEventRRuleContainer);

        // The attendee row appears only when the event has attendee ids and the calendar has more
        // than one user.
        if (mEvent.getAttendeeIdArray().length <= 0 || !isMultiUsersCalendar()) {
            mEventAttendeesContainer.setVisibility(View.GONE);
        } else {
            mEventAttendeesContainer.setVisibility(View.VISIBLE);
        }

        mEventInfoLabelContainer.setVisibility(View.VISIBLE);
        if (getArguments().getBoolean("show_event_calendar", false)) {
            mEventCalendarContainer.setVisibility(View.VISIBLE);
        } else {
            mEventCalendarContainer.setVisibility(View.GONE);
        }

        // 招待時の変更
        if (mIsPreviewMode) {
            mJoinButton.setVisibility(View.VISIBLE);
            mCountContainer.setVisibility(View.VISIBLE);
            mEventInfoLabelContainer.setVisibility(View.GONE);
            mCommentInputContainer.setVisibility(View.GONE);
        }

        // 出席者が存在すれば間の余白を広めに設定
        int marginCommentSize = getResources().getDimensionPixelSize(R.dimen.fab_margin_comment);
        int marginDefaultSize = getResources().getDimensionPixelSize(R.dimen.margin_default);

        // Reads the visibility set just above, so the margin code must stay after the attendee
        // check.
        if (mEventAttendeesContainer.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mEventInfoLabelContainer.getLayoutParams();
            params.setMargins(0, marginCommentSize, 0, marginCommentSize);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mEventInfoLabelContainer.getLayoutParams();
            params.setMargins(0, marginDefaultSize, 0, marginDefaultSize);
        }
    }

    /**
     * Only row 0 is notified, which redraws the event header (likes, attendance, counts) without
     * rebinding the activity rows.
     */
    private void refreshCommentAdapter() {
        mCommentAdapter.setEvent(mEvent);
        mCommentAdapter.notifyItemChanged(0);
    }

    private boolean needsInstanceRefresh() {
        return mInstance.getEvent().isRecurring()
                || mInstance.getEvent().getEventType() == OvenEventType.BIRTHDAY_PARENT;
    }

    /**
     * Splits the instance without waiting for the create call, for callers that don't need a
     * callback.
     */
    private boolean syncInstance() {
        return refreshEventInstance(null);
    }

    private void hideKeyboard() {
        // Focus is cleared before the keyboard is hidden, so the comment field does not bring it
        // back.
        mComment.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mComment.getApplicationWindowToken(), 0);
    }

    /**
     * The delete is made through the model even when offline; the toast only tells the user that
     * it has not been sent yet.
     */
    private void deleteSelectedActivity() {
        if (mSelectedActivity != null) {
            Models.eventActivities().delete(mSelectedActivity);
            if (!DeviceManager.getInstance().isNetworkAvailable()) {
                ToastUtils.showLong(R.string.event_create_error);
            }
        }
    }

    private void inviteFriends() {
        // The result comes back as REQUEST_CODE_INVITE_FRIENDS, and onActivityResult then
        // refreshes the calendar's activities.
        startActivityForResult(SelectFriendActivity.createIntent(getBaseActivity(), mEvent), REQUEST_CODE_INVITE_FRIENDS);
        new TrackingBuilder(getTrackingPage(), TrackingAction.INVITE).send();
    }

    /**
     * Needs mSelectedActivity to be set, since its message and id are read here; the comment
     * menu's edit choice is the only caller.
     */
    private void beginEditComment() {
        mIsEditMode = true;
        mCommentInputContainer.setVisibility(View.GONE);

        mCommentEditContainer.setVisibility(View.VISIBLE);
        // setText triggers the edit watcher with the unchanged message, which leaves the OK button
        // disabled until the text changes.
        mCommentEdit.setText(mSelectedActivity.getMessage());
        mCommentEdit.requestFocus();

        mCommentAdapter.setEditingComment(mSelectedActivity.getId());
    }

    private void endEditComment() {
        if (!mIsEditMode) {
            return;
        }
        // The flag is cleared before the text, so if the watcher calls endEditComment again, the
        // guard above makes it return.
        mIsEditMode = false;
        mCommentEdit.setText(null);
        mCommentEdit.clearFocus();
        mSelectedActivity = null;
        mCommentInputContainer.setVisibility(View.VISIBLE);
        mCommentEditContainer.setVisibility(View.GONE);
        mCommentAdapter.clearEditPosition();
    }

    /**
     * For the combined local view this only logs. Otherwise it sets the event's sync status to 1,
     * saves it and starts a sync.
     */
    private void resendEvent() {
        if (isAllEvents()) {
            Logger.d("resend called in local calendar");
        } else {
            mEvent.setSyncStatus(1);
            Models.events().update(mEvent);
            Models.events().sync();

            if (!DeviceManager.getInstance().isNetworkAvailable()) {
                ToastUtils.showLong(R.string.event_create_error);
            }
        }
    }

    private void updateEditOkStyle(boolean isEnabled) {
        if (isEnabled) {
            mCommentEditOk.setTextColor(getThemeColor());
            mCommentEditOk.setTypeface(null, Typeface.BOLD);
        } else {
            mCommentEditOk.setTextColor(ColorUtils.TEXT_LIGHTGRAY);
            mCommentEditOk.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void saveLastActivity(OvenEventActivity lastActivity) {
        // The id is written only when the event already has a last-activity id and the new one
        // differs; a null id is left as it is.
        if (mEvent.getLastActivityId() != null && !lastActivity.getId().equals(mEvent.getLastActivityId())) {
            mEvent.setLastActivityId(lastActivity.getId());
            Models.events().update(mEvent);
        }
    }

    /**
     * Collects every image of every activity, taking the local file if it exists and the URL
     * otherwise, and opens the viewer at the tapped activity.
     */
    private void showActivityImages(final OvenEventActivity activity) {
        List<String> imagePaths = new ArrayList<>();
        int clickedItem = 0;
        for (OvenEventActivity eventActivity : mActivities) {
            if (eventActivity.getImages() != null) {
                for (OvenEventActivityImage image : eventActivity.getImages()) {
                    try {
                        File imageFile = FileUtils.getImageFile(image.getFileName());
                        if (imageFile.exists()) {
                            imagePaths.add(imageFile.getAbsolutePath());
                        } else {
                            imagePaths.add(image.getUrl());
                        }
                    } catch (IOException e) {
                        Logger.d(e);
                        imagePaths.add(image.getUrl());
                    }
                }
            }
            if (TextUtils.equals(activity.getId(), eventActivity.getId())) {
                // Points at the last image of the matching activity. With activities A (2 images)
                // and B (1 image), tapping A gives index 1 and tapping B gives index 2.
                clickedItem = imagePaths.size() - 1;
            }
        }
        startActivity(ImagePreviewActivity.createIntent(getContext(), imagePaths, clickedItem));

        new TrackingBuilder(mEvent.isKeep() ? TrackingPage.KEEP_DETAIL : getTrackingPage(), TrackingAction.VIEW_IMAGE).send();
    }

    private void createActivity(OvenEventActivity activity) {
        // Activities in this calendar id are not sent; the call only logs.
        if (activity.getCalendarId().longValue() == -10L) {
            Logger.d("createEventActivity called in local calendar");
        } else {
            // Kept events drop their recurrence instead of being split, while other events go
            // through syncInstance, which may replace mEvent with a single event.
            if (mInstance.getEvent().isKeep()) {
                if (mInstance.getEvent().isRecurring()) {
                    mInstance.getEvent().setRecurrences("[]");
                    Models.events().update(mInstance.getEvent());
                }
            } else {
                syncInstance();
            }
            // The event id is set after the split, so the activity is attached to the new single
            // event rather than the series.
            activity.setEventId(mEvent.getId());
            Models.eventActivities().create(activity);

            new TrackingBuilder(getTrackingPage(), TrackingAction.COMMENT).addLogger(TrackingBuilder.APPS_FLYER_LOGGER)
                    .putBoolean("text", !TextUtils.isEmpty(activity.getMessage()))
                    .putBoolean("image", activity.getImages().size() > 0)
                    .send();

            AppManager.getInstance().onCommentPosted();

            if (!DeviceManager.getInstance().isNetworkAvailable()) {
                ToastUtils.showLong(R.string.event_create_error);
            }
        }
    }

    private void showCommentMenu(View anchor) {
        // The dialog returns a menu index under REQUEST_CODE_COMMENT_OPTION, and onActivityResult
        // acts on mSelectedActivity.
        CommentMenuDialogFragment fragment = CommentMenuDialogFragment.newInstance(getActivity(), anchor, mCommentInputContainer);
        fragment.setTargetFragment(this, REQUEST_CODE_COMMENT_OPTION);
        showDialog(fragment, "comment_menu");
    }

    /**
     * Checks the edit container's visibility rather than mIsEditMode, so it matches what the user
     * sees.
     */
    boolean isEditingComment() {
        return mCommentEditContainer.getVisibility() == View.VISIBLE;
    }

    public void submitTextComment() {
        hideKeyboard();
        String body = mComment.getText().toString();
        // The check uses the trimmed text, while the comment is posted untrimmed with its original
        // spacing.
        if (TextUtils.isEmpty(body.trim())) {
            return;
        }
        mComment.setText(null);
        mComment.clearFocus();
        OvenEventActivity activity = OvenEventActivityUtils.createCommentActivity(getCalendarId(), mEvent.getId(), body);
        createActivity(activity);
    }

    public void selectImageSource() {
        // The chosen source comes back as REQUEST_CODE_IMAGE_SOURCE, and onActivityResult then
        // calls pickImage.
        ImageSourceSelectDialogFragment fragment = ImageSourceSelectDialogFragment.newInstance(false);
        fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        showDialog(fragment, "source");
        CommonTooltipPresenter.complete("comment", getTrackingPage());
    }

    public void clickCommentEdit() {
        if (mCommentAdapter.getItemCount() > 0) {
            mCommentList.smoothScrollToPosition(mCommentAdapter.getItemCount() - 1);
        }
        CommonTooltipPresenter.complete("comment", getTrackingPage());
    }

    public void submitCommentEdit() {
        String body = mCommentEdit.getText().toString();
        // Blank edits are ignored with the editor left open and the keyboard still up.
        if (TextUtils.isEmpty(body.trim())) {
            return;
        }
        hideKeyboard();
        if (mSelectedActivity != null) {
            mSelectedActivity.setMessage(body);
            Models.eventActivities().update(mSelectedActivity);
        }
        endEditComment();
        if (!DeviceManager.getInstance().isNetworkAvailable()) {
            ToastUtils.showLong(R.string.event_create_error);
        }
    }

    public void cancelCommentEdit() {
        hideKeyboard();
        endEditComment();
    }

    /**
     * Scrolls to the last row to hide the details or to row 0 to show them; the scroll listener
     * also updates the flag as the user scrolls.
     */
    public void toggleEventDetail() {
        if (mIsDetailShowing) {
            mIsDetailShowing = false;
            if (mCommentAdapter.getItemCount() > 0) {
                mCommentList.smoothScrollToPosition(mCommentAdapter.getItemCount() - 1);
            }
        } else {
            mIsDetailShowing = true;
            mCommentList.smoothScrollToPosition(0);
            new TrackingBuilder(getTrackingPage(), TrackingAction.OPEN).send();
        }
    }

    public void onOgpContainerClick() {
        startActivity(PublicEventActivity.createIntent(getBaseActivity(), mEvent.getPublicEventId()));
        new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                .setReferer(mEvent.isKeep() ? TrackingPage.KEEP : TrackingPage.EVENT)
                .send();
    }

    public void onFailureInfoClick() {
        PopupMenu popup = new PopupMenu(getActivity(), mFailureInfoText);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_event_failure_list, popup.getMenu());

        // Menu item 2 is hidden for shared events the current user did not write; for all other
        // events it is shown.
        if (mEvent.isSharedEvent() && !Models.localUser().isCurrentUser(mEvent.getAuthorId())) {
            popup.getMenu().getItem(2).setVisible(false);
        } else {
            popup.getMenu().getItem(2).setVisible(true);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        deleteEvent();
                        break;
                    case R.id.menu_resend:
                        resendEvent();
                        break;
                    case R.id.menu_edit:
                        // Before the editor opens, the sync status is set to 1 and saved through
                        // the calendar's event model.
                        mEvent.setSyncStatus(1);
                        Models.calendarEvents(getCalendarId()).update(mEvent);

                        startEditActivity(true);
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    @Override
    public TrackingPage getTrackingPage() {
        return mEvent.isSharedEvent() ? TrackingPage.SHARED_EVENT_DETAIL : TrackingPage.EVENT_DETAIL;
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenterList) {
        super.setPresenters(presenterList);

        TooltipPopupView.Builder builder = new TooltipPopupView.Builder(getBaseActivity())
                .setAbove(true)
                .setTooltipColor(getThemeColor());
        TooltipPopupViewPresenter tooltip = new TooltipPopupViewPresenter(TooltipType.EVENT_COMMENT, builder, this);
        tooltip.setOnTouchListener((anchor, event) -> {
            new TrackingBuilder(TrackingPage.EVENT_DETAIL, TrackingAction.GUIDE).send();
            return false;
        });
        presenterList.add(tooltip);

        TooltipPopupView.Builder builder2 = new TooltipPopupView.Builder(getBaseActivity()).setTooltipColor(getThemeColor());
        TooltipPopupViewPresenter tooltip2 = new TooltipPopupViewPresenter(TooltipType.EVENT_SHARE, builder2, this);
        tooltip2.setOnTouchListener((anchor, event) -> {
            new TrackingBuilder(TrackingPage.EVENT_SHARE, TrackingAction.GUIDE).send();
            return false;
        });
        presenterList.add(tooltip2);
    }

    @Override
    public void onEvent(EBUsersUpdate event) {
        refreshEventViews2();
        updateEventInfoVisibility();
    }

    @Override
    public void onEvent(EBEventsUpdate event) {
        // The old instance is kept so a refresh runs only if the parent's handler replaced
        // mInstance.
        OvenInstance oldInstance = mInstance;
        super.onEvent(event);
        if (oldInstance != mInstance) {
            refreshEventViews2();
            updateEventInfoVisibility();
        }
    }

    public void onEvent(EBSharedEventAttendeeUpdate event) {
        hideAttendees();
    }

    @Override
    public void onEvent(EBEventUpdate event) {
        // Updates for other events are dropped before the parent's handler runs.
        if (!TextUtils.equals(event.getEventId(), mEvent.getId())) {
            return;
        }

        super.onEvent(event);
        refreshEventViews2();
        updateEventInfoVisibility();
    }

    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        if (event.getCalendarId() == getCalendarId()) {
            Iterator<OvenEventActivity> iterator = event.getActivities().iterator();
            // One matching activity is enough to reload this event's list, and break keeps it to a
            // single reload per bus event.
            while (iterator.hasNext()) {
                OvenEventActivity activity = iterator.next();
                if (TextUtils.equals(activity.getEventId(), mEvent.getId())) {
                    reloadActivities();
                    mCommentAdapter.setLikedCache(null);
                    refreshCommentAdapter();
                    break;
                }
            }
        }
    }

    public void onEvent(EBEventActivityCreate event) {
        if (TextUtils.equals(event.getEventId(), mEvent.getId())) {
            OvenEventActivity activity = Models.eventActivities().load(event.getActivityId());
            // If the adapter's count does not grow, for example when it skips the activity,
            // nothing is notified. Going from 4 to 5 items inserts at position 4 and scrolls
            // there.
            int startPosition = mCommentAdapter.getItemCount();
            mCommentAdapter.addActivity(activity);
            if (startPosition != mCommentAdapter.getItemCount()) {
                int endPosition = 0;
                if (mCommentAdapter.getItemCount() > 0) {
                    endPosition = mCommentAdapter.getItemCount() - 1;
                }
                mCommentAdapter.notifyItemInserted(endPosition);
                mCommentList.smoothScrollToPosition(endPosition);
            }
        }
    }

    public void onEvent(EBEventActivityDelete event) {
        if (TextUtils.equals(event.getEventId(), mEvent.getId())) {
            reloadActivities();
        }
    }

    public void onEvent(EBEventActivityUpdate event) {
        if (TextUtils.equals(event.getEventId(), mEvent.getId())) {
            reloadActivities();
            mCommentAdapter.setLikedCache(null);
            refreshCommentAdapter();
        }
    }

    @Override
    protected int loadCalendarIds() {
        return R.layout.fragment_oven_detail_event;
    }

    /**
     * Disables the tapped view for one second to stop repeated toggles, then inverts the adapter's
     * current like state.
     */
    public void onLikeClick(final View view) {
        view.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, TimeUnit.SECONDS.toMillis(1));

        final boolean isLiked = !mCommentAdapter.isLiked();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Models.events().like(mEvent, isLiked, new EventResponseListener(null) {
                    @Override
                    public boolean onSuccess(OvenEvent created) {
                        Models.eventActivities().syncActivities(Long.valueOf(mEvent.getCalendarId()), null);
                        return false;
                    }
                });
            }
        };

        // When the instance is split, the like waits for the new event's create response;
        // otherwise it is sent straight away.
        if (!refreshEventInstance(new CommonResponseListener() {
            @Override
            public boolean onResponse(JSONObject response) throws JSONException {
                runnable.run();
                return false;
            }
        })) {
            runnable.run();
        }

        new TrackingBuilder(getTrackingPage(), isLiked ? TrackingAction.LIKE : TrackingAction.UNLIKE)
                .putString("purpose", getCalendarModel().get(getCalendarId()).getPurpose())
                .putInt("member_count", Models.calendarUsers().getUsers(getCalendarId()).size())
                .send();

        // The UI updates before the server replies. A count of 7 becomes 8 on like and 6 on
        // unlike.
        mCommentAdapter.setLikedCache(isLiked);
        mEvent.setLikeCount(mEvent.getLikeCount() + (isLiked ? 1 : -1));

        refreshCommentAdapter();
    }

    @Override
    void refreshEventViews() {
        super.refreshEventViews();
        updateEventInfoVisibility();
    }

    /**
     * Works like onLikeClick, with attend or leave chosen by inverting the event's current
     * attendance.
     */
    public void onJoinClick(final View view) {
        view.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, TimeUnit.SECONDS.toMillis(1));

        final boolean isAttend = !mEvent.isAttending();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isAttend) {
                    Models.events().attend(mEvent, new EventResponseListener(null) {
                        @Override
                        public boolean onSuccess(OvenEvent created) {
                            Models.eventActivities().syncActivities(Long.valueOf(mEvent.getCalendarId()), null);
                            return false;
                        }
                    });
                } else {
                    Models.events().leave(mEvent, new EventResponseListener(null) {
                        @Override
                        public boolean onSuccess(OvenEvent created) {
                            Models.eventActivities().syncActivities(Long.valueOf(mEvent.getCalendarId()), null);
                            return false;
                        }
                    });
                }
            }
        };

        if (!refreshEventInstance(new CommonResponseListener() {
            @Override
            public boolean onResponse(JSONObject response) throws JSONException {
                runnable.run();
                return false;
            }
        })) {
            runnable.run();
        }

        new TrackingBuilder(getTrackingPage(), isAttend ? TrackingAction.JOIN : TrackingAction.UNJOIN).send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                // The chosen source starts the picker and is reported under the cover tracking
                // page.
                ImagePickFragment.Source source = (ImagePickFragment.Source) intent.getSerializableExtra("source");
                if (source != null) {
                    pickImage(source);
                    switch (source) {
                        case ALBUM:
                            new TrackingBuilder(TrackingPage.COVER, TrackingAction.LIBRARY).send();
                            break;
                        case CAMERA:
                            new TrackingBuilder(TrackingPage.COVER, TrackingAction.CAMERA).send();
                            break;
                    }
                }

                break;
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    File file = (File) intent.getSerializableExtra("picked_file");
                    attachImageFile(file);
                } else {
                    // A cancel with no error extra is silent; the toast appears only when the
                    // picker reports an error.
                    ImagePickFragment.Error error = (ImagePickFragment.Error) intent.getSerializableExtra("error");
                    if (error != null) {
                        ToastUtils.show(R.string.error_pick_image);
                    }
                }
                break;
            case REQUEST_CODE_COMMENT_IMAGE_DELETE:
                if (resultCode == Activity.RESULT_OK) {
                    deleteSelectedActivity();
                }
                // The selection is cleared whether the deletion was confirmed or not.
                mSelectedActivity = null;
                break;
            case REQUEST_CODE_COMMENT_OPTION:
                if (resultCode == Activity.RESULT_OK) {
                    // Index 2 opens the editor and keeps the selection for submitCommentEdit, 3
                    // deletes it, and 1 copies its text.
                    switch (intent.getIntExtra("menu_index", -1)) {
                        case 2:
                            beginEditComment();
                            break;
                        case 3:
                            deleteSelectedActivity();
                            mSelectedActivity = null;
                            break;
                        case 1:
                            ShareUtils.copyToClipboard(getActivity(), mSelectedActivity.getMessage());
                            ToastUtils.show(R.string.comment_copied);
                            mSelectedActivity = null;
                            break;
                    }
                }
                break;
            case REQUEST_CODE_INVITE_FRIENDS:
                if (resultCode == Activity.RESULT_OK) {
                    Models.eventActivities().refresh(Long.valueOf(mEvent.getCalendarId()));
                }
                break;
        }
    }

    public void pickImage(ImagePickFragment.Source source) {
        hideKeyboard();
        // The picker is added as a fragment with no UI, tagged "picker", and returns its file
        // through the target request code.
        ImagePickFragment fragment = ImagePickFragment.newInstance(true, source, getClass());
        fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
        getFragmentManager().beginTransaction().add(fragment, "picker").commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent sets up mEvent before the unread check below, and preview mode is fixed here,
        // before onCreateView and everything that branches on it.
        super.onCreate(savedInstanceState);
        mInvitation = getArguments().getParcelable(EXTRA_SHARED_EVENT_INVITATION);
        mIsPreviewMode = mInvitation != null;

        // 未読フラグが付いていたら外す
        if (mEvent.getUnreadCount() > 0) {
            Models.events().markAsRead(mEvent);
        }

        if (mIsPreviewMode) {
            new TrackingBuilder(TrackingPage.INBOX_INVITATION_DETAIL).send();
        } else {
            new TrackingBuilder(getTrackingPage()).send();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout and binds views first, so the calls below can use the
        // bound fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        setUpCommentViews();
        refreshEventViews2();
        updateEventInfoVisibility();

        Models.localUser().incrementEventOpenCount();

        if (!mIsPreviewMode) {
            boolean commentCompleted = TooltipPopupViewPresenter.isTooltipCompleted(TooltipType.EVENT_COMMENT);
            int openEventCount = Models.localUser().getEventOpenCount();
            // The comment tooltip is posted 100 ms later, from the 15th event opened until it has
            // been completed.
            if (!commentCompleted && openEventCount >= 15) {
                Observable.a(100, TimeUnit.MILLISECONDS)
                        .a(bindToLifecycle())
                        .a(AndroidSchedulers.mainThread())
                        .c(val -> EventBus.getDefault().post(new EBShowTooltip(TooltipType.EVENT_COMMENT, mCameraIcon)));
            }
        }

        // Must run before buildActivityLoad below, which reads mActivities.
        reloadActivities();

        setUpOgpView();

        mCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // During a card resize, downward list scrolling is reversed while the card is
                // still reduced, so the gesture resizes the card instead.
                if (mEvent.isOgpVisible() && mOgpResizing && dy > 0 && ogpView.getReduceHeight() > 0) {
                    recyclerView.scrollBy(-dx, -dy);
                } else {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItem);
                    int firstVisibleItemTop = firstVisibleItemView == null ? 0 : firstVisibleItemView.getTop();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    int visibleItemCount = recyclerView.getChildCount();
                    if (firstVisibleItem == 0 && firstVisibleItemTop == 0) {
                        mBottomShadow.setVisibility(View.INVISIBLE);
                        mIsDetailShowing = true;
                    } else {
                        mBottomShadow.setVisibility(View.VISIBLE);
                    }
                    // Reaching the end marks the details as hidden. With 10 items, 4 visible and
                    // the first at 6, 6 + 4 equals 10.
                    if (totalItemCount == visibleItemCount + firstVisibleItem) {
                        mIsDetailShowing = false;
                    }
                }
            }
        });

        if (mEvent.isSharedEvent()) {
            mEventProgressBar.setVisibility(View.VISIBLE);
            Completable build = Completable.b(buildActivityLoad(), buildAttendeeLoad());
            build.a(bindToLifecycle())
                    .a(RxUtils.applyCompletableSchedulers())
                    .a(e -> {
                        // A cancellation only logs. Any other failure still hides the progress bar
                        // and shows whatever activities, attendees and counts are loaded.
                        if (e instanceof CancellationException) {
                            Logger.error(e);
                        } else {
                            mEventProgressBar.setVisibility(View.GONE);
                            showActivityList();
                            loadAttendees();
                            updateCountViews();
                        }
                    })
                    .b(() -> {
                        mEventProgressBar.setVisibility(View.GONE);
                        mEventAttendeesContainer.setVisibility(View.VISIBLE);
                        showActivityList();
                        showAttendeeList();
                        if (mActivities.size() > 0) {
                            saveLastActivity(mActivities.get(mActivities.size() - 1));
                        }
                        updateCountViews();
                    })
                    .b();
        }

        // The share screen opens automatically after one second when the open option asks for it,
        // unless the event failed to sync.
        if (getEventOption().shouldShowShare() && !isFailedEvent()) {
            Observable.a(1000, TimeUnit.MILLISECONDS)
                    .a(bindToLifecycle())
                    .a(AndroidSchedulers.mainThread())
                    .c(val -> shareByDefaultTab());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mCommentList != null) {
            // Detaching the adapter first lets the list release its adapter before the view is
            // torn down.
            mCommentList.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mComment.requestFocus();

        // The keyboard is shown after 200 ms when the open option asks for it.
        if (getEventOption().shouldShowKeyboard()) {
            Observable.a(200, TimeUnit.MILLISECONDS)
                    .a(bindToLifecycle())
                    .a(AndroidSchedulers.mainThread())
                    .c(val -> {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(mComment, 0);
                    });
        }
    }

    private OpenEventOption getEventOption() {
        if (mEventOption == null) {
            // Built on first use from the arguments, with 0 when no option was passed.
            mEventOption = new OpenEventOption(getArguments().getInt(EXTRA_EVENT_OPTION, 0));
        }
        return mEventOption;
    }

    @Override
    public void showAttendeeListDialog() {
        // With an invitation, the attendee-select dialog opens instead of the plain list.
        if (mInvitation != null) {
            super.showAttendeeSelectDialog();
        } else {
            super.showAttendeeListDialog();
        }
    }
}
