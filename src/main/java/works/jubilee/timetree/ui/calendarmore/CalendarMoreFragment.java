/*
 * Shows one calendar's cover (image, note and base color) above its member list, and handles
 * changing or deleting the cover image and removing a member. onCreate loads mCalendar by id, and
 * onCreateView binds the views and calls refresh. refresh loads the members off the main thread,
 * then loads the calendar author's id, and only then builds an InviteMemberListAdapter. The
 * image-source dialog, the image picker and the member-delete dialog each report back through
 * onActivityResult under their own request code. EBCalendarUpdate events for this calendar reload
 * the members and redraw the cover.
 */
package works.jubilee.timetree.ui.calendarmore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.calendar.ClickableScrollView;
import works.jubilee.timetree.ui.common.CommonTooltipPresenter;
import works.jubilee.timetree.ui.common.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.ProfileDialogFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ImagePickFragment;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class CalendarMoreFragment extends BaseCalendarFragment {
    /**
     * Each request code is set as the target-fragment code of one child, so onActivityResult can
     * tell which child answered.
     */
    private static final int REQUEST_CODE_IMAGE_SOURCE = 10;
    private static final int REQUEST_CODE_IMAGE_PICK = 11;
    private static final int REQUEST_CODE_USER_DELETE = 14;

    /**
     * Loaded once in onCreate and read without a null check afterwards; deleteCoverImage also
     * mutates it in place.
     */
    private OvenCalendar mCalendar;

    /**
     * These view fields stay package-private so the view binder in the same package can assign
     * them and later null them.
     */
    View mCoverImageContainer;
    ClickableScrollView mCoverNoteContainer;
    ImageView mCoverImage;
    View mEmptyIcon;
    View mCoverShadow;
    TextView mCoverTitle;
    TextView mCoverNote;
    RecyclerView mMemberList;

    View mTooltipMarker;

    /**
     * Created in createViewPresenterDispatcher; onCreateView configures it and relies on it
     * already existing.
     */
    private CommonTooltipPresenter ctpCalendarSetting;

    public static CalendarMoreFragment newInstance(long calendarId) {
        CalendarMoreFragment fragment = new CalendarMoreFragment();
        // The id is stored on the fragment itself, so a recreated fragment still knows which
        // calendar it shows.
        setCalendarIdExtra(fragment, calendarId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCalendar = getCalendarModel().load(getCalendarId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_more, container, false);
        // Binding has to come before refresh, because updateCover writes to the bound views
        // immediately.
        bindViews(view);

        refresh();

        // カレンダー情報画面開いた回数をカウントアップ
        Models.localUsers().addCalendarMoreOpenCount();

        // カレンダー情報画面開いたTooltip表示
        ctpCalendarSetting.setEnable(Models.localUsers().getCalendarMoreOpenCount() >= 10);
        // The open count is incremented before the check, so the opening that brings the count to
        // 10 is the first one with the tooltip enabled. The tooltip is anchored to mTooltipMarker
        // and drawn on grey5, with the calendar's base color as its text color.
        ctpCalendarSetting.setAnchorView(mTooltipMarker);
        ctpCalendarSetting.setBaseColor(AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(), R.color.grey5));
        ctpCalendarSetting.setTextColor(getBaseColor());
        ctpCalendarSetting.setTrackingPage(TrackingPage.CALENDAR_SETTING);

        return view;
    }

    @Override
    protected void createViewPresenterDispatcher(List<ViewPresenter> viewPresenters) {
        super.createViewPresenterDispatcher(viewPresenters);

        ctpCalendarSetting = new CommonTooltipPresenter(getBaseActivity(), "calendar_setting", R.string.calendar_setting_tooltip);
        // Adding the presenter to the list lets the base class dispatch to it along with the other
        // presenters.
        viewPresenters.add(ctpCalendarSetting);
    }

    private void refresh() {
        // Members arrive asynchronously while the cover is drawn synchronously, so the cover
        // appears first.
        loadMembers();
        updateCover();
    }

    private void showMemberList(List<CalendarUser> users) {
        // The author id is loaded off the main thread. The id decides both the admin
        // mark in the list and who may long-click.
        Models.calendarUsers().loadCalendarAuthorId(getCalendarId())
                .compose(RxUtils.applySingleSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(adminUserId -> {
        // Every member result builds a fresh adapter with the current users and author id instead
        // of updating the old one.
        InviteMemberListAdapter adapter = new InviteMemberListAdapter(getActivity(), mCalendar, users, adminUserId);
        adapter.setBaseColor(getBaseColor());
        adapter.setOnInviteClickListener(CalendarMoreFragment::onInviteClick);
        adapter.setOnUserClickListener(this::showUserProfile);
        long userId = Models.localUsers().getUser().getId();
        // Only when the current user is the calendar's author is long-click wired, so no one else
        // can start a member deletion.
        if (adminUserId == userId) {
            adapter.setOnUserLongClickListener(user -> onMemberLongClick(userId, user));
        }
        // unbind sets this field to null, so a result that lands after that is dropped instead of
        // dereferenced.
        if (mMemberList != null) {
            if (mMemberList.getAdapter() == null) {
                mMemberList.setAdapter(adapter);
            } else {
                // Later loads swap adapters with removeAndRecycleExistingViews set to true, so
                // rows from the old adapter are recycled instead of reused.
                mMemberList.swapAdapter(adapter, true);
            }
        }
                });
    }

    /**
     * The first invite tap marks the invite tooltip complete and posts TOOLTIP_UPDATED once. Every
     * tap, the first included, then posts the invite request.
     */
    private static void onInviteClick(View view) {
        if (!AppManager.getInstance().isCompleteTooltipInvite()) {
            AppManager.getInstance().completeTooltipInvite();
            EventBus.getDefault().post(EBKey.TOOLTIP_UPDATED);
        }
        EventBus.getDefault().post(EBKey.REQ_CALENDAR_MEMBER_INVITE);
    }

    private void showUserProfile(CalendarUser user) {
        ProfileDialogFragment.newInstance(user, TrackingPage.MEMBER).show(getFragmentManager(), "profile");
    }

    /**
     * self is the id captured when the adapter was built, not read again at click time.
     */
    private void onMemberLongClick(long self, CalendarUser user) {
        // 自分は影響を受けないようにする。
        if (self != user.getId()) {
            showUserDeleteDialog(user.getId());
        }
    }

    /**
     * The title is always hidden. The image is first set with the no_photo fallback. When the
     * badge is empty, the empty icon shows and the shadow is hidden. When the badge is set, the
     * image is set again through the two-argument overload and the shadow shows instead.
     */
    private void updateCover() {
        mCoverTitle.setVisibility(View.GONE);
        ImageUtils.setCalendarImage(mCoverImage, mCalendar, false, R.drawable.no_photo);
        if (StringUtils.isEmpty(mCalendar.getBadge())) {
            mEmptyIcon.setVisibility(View.VISIBLE);
            mCoverShadow.setVisibility(View.GONE);
        } else {
            ImageUtils.setCalendarImage(mCoverImage, mCalendar);
            mEmptyIcon.setVisibility(View.GONE);
            mCoverShadow.setVisibility(View.VISIBLE);
        }

        mCoverImageContainer.setBackgroundColor(getBaseColor());
        mCoverNote.setText(mCalendar.getDescription());
        // The listener is set again on each redraw; tapping the note area opens the cover image
        // source chooser.
        mCoverNoteContainer.setOnClickListener(this::onCoverNoteClick);
    }

    private void onCoverNoteClick(View v) {
        selectImageSource();
    }

    /**
     * Two loads are chained: the users found here are passed to showMemberList, which then loads
     * the author id.
     */
    private void loadMembers() {
        Models.calendarUsers().loadByCalendarId(getCalendarId())
                .compose(RxUtils.applySingleSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(this::showMemberList);
    }

    @Override
    public void onStop() {
        // Clears the new-user flag for this calendar whenever the screen stops, before the base
        // class handles onStop.
        Models.calendarUsers().clearNewUserFlag(getCalendarId());
        super.onStop();
    }

    @Subscribe
    public void onEvent(EBCalendarUpdate event) {
        // Events for other calendars are ignored.
        if (event.getCalendarId() != getCalendarId()) { return; }
        loadMembers();
        updateCover();
    }

    public void selectImageSource() {
        // The dialog is told whether a cover badge currently exists.
        ImageSourceSelectDialogFragment fragment = ImageSourceSelectDialogFragment.newInstance(!StringUtils.isEmpty(mCalendar.getBadge()));
        fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        showDialogFragment(fragment, "source");
    }

    private void pickImage(ImagePickFragment.Source source) {
        // The picker is added by tag without a container, and its result comes back under
        // REQUEST_CODE_IMAGE_PICK.
        ImagePickFragment fragment = ImagePickFragment.newInstance(true, source, getClass());
        fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
        getFragmentManager().beginTransaction()
                .add(fragment, "picker")
                .commit();
    }

    private void deleteCoverImage() {
        // An empty badge makes this a no-op, so no request is sent.
        if (StringUtils.isEmpty(mCalendar.getBadge())) {
            return;
        }
        // The badge is cleared on the local object before the update is sent, and it stays cleared
        // whatever the server answers.
        mCalendar.setBadge("");
        LoadingDialogFragment loading = LoadingDialogFragment.newInstance();
        showDialogFragment(loading, "loading");
        getCalendarModel().update(mCalendar, new CommonResponseListener(true) {
            @Override
            public boolean onSuccess(JSONObject response) throws JSONException {
                // The loading dialog is dismissed on both success and failure, so it never stays
                // on screen after the request ends.
                LoadingDialogFragment.dismiss(loading);
                return false;
            }

            @Override
            public boolean onFail(CommonError error) {
                LoadingDialogFragment.dismiss(loading);
                return false;
            }
        });
    }

    private void showUserDeleteDialog(long userId) {
        UserDeleteDialogFragment fragment = UserDeleteDialogFragment.newInstance(getCalendarId(), userId);
        fragment.setTargetFragment(this, REQUEST_CODE_USER_DELETE);
        showDialogFragment(fragment, "user_delete");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    // A non-null source takes precedence: picking runs and the delete flag is
                    // ignored even if it is also set.
                    ImagePickFragment.Source source = (ImagePickFragment.Source) data.getSerializableExtra("source");
                    boolean deleted = data.getBooleanExtra("delete", false);
                    if (source != null) {
                        pickImage(source);
                        switch (source) {
                            case ALBUM:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.LIBRARY).log();
                                break;
                            case CAMERA:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.CAMERA).log();
                                break;
                            default:
                                break;

                        }
                    } else if (deleted) {
                        deleteCoverImage();
                        new TrackingBuilder(TrackingPage.COVER, TrackingAction.DELETE).log();
                    }
                } else {
                    // Any result other than OK from the source dialog is logged as a cancel.
                    new TrackingBuilder(TrackingPage.COVER, TrackingAction.CANCEL).log();
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked file is read from the "picked_file" extra and uploaded together
                    // with the current mCalendar.
                    File file = (File) data.getSerializableExtra("picked_file");
                    getCalendarModel().updateWithImage(mCalendar, file.getAbsolutePath(), new CommonResponseListener(true) {
                        @Override
                        public boolean onSuccess(JSONObject response) throws JSONException {
                            ToastUtils.show(R.string.cover_image_change_complete);
                            return true;
                        }
                    });
                } else {
                    ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");
                    if (error != null) {
                        switch (error) {
                            // A missing file gets the same size-limit message as an oversized one;
                            // other errors show nothing.
                            case FILE_NOT_FOUND:
                            case FILE_SIZE_LIMIT:
                                ToastUtils.show(R.string.cover_image_file_size_limit);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case REQUEST_CODE_USER_DELETE:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 marks a missing extra, and the delete request is sent only when both ids
                    // are present.
                    long calendarId = data.getLongExtra(UserDeleteDialogFragment.EXTRA_CALENDAR_ID, -1);
                    long userId = data.getLongExtra(UserDeleteDialogFragment.EXTRA_USER_ID, -1);
                    if (calendarId != -1 && userId !=-1) {
                        Models.calendarUsers().delete(calendarId, userId, new CommonResponseListener() {
                            @Override
                            public boolean onSuccess(JSONObject responseJson) throws JSONException {
                                // After a successful delete, the member list is reloaded from the
                                // model so the removed user disappears.
                                loadMembers();
                                return false;
                            }
                        });
                    }
                }
            // REQUEST_CODE_USER_DELETE falls through to here, and default only breaks, so the
            // fall-through has no effect.
            default:
                break;
        }
    }
}
