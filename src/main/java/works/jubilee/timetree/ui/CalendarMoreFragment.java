/*
 * Shows a calendar's cover, description and member list, lets the user replace or delete the
 * cover, and lets the calendar's creator remove other members. onCreate loads the calendar into
 * mCalendar, which the cover, member and dialog code all read. onCreateView inflates and binds the
 * views, then refresh fills them. Changing the cover runs through a chain of target-fragment
 * children: tapping the description opens a source dialog, its result starts an image picker, and
 * the picker's result uploads the file; each result comes back through onActivityResult, keyed by
 * request code. Update events for this calendar reload the members and the cover, and onStop
 * releases the calendar's member data.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;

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
import works.jubilee.timetree.ui.dialog.ImageSourceSelectDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.dialog.ProfileDialogFragment;
import works.jubilee.timetree.ui.dialog.UserDeleteDialogFragment;
import works.jubilee.timetree.ui.presenter.CommonTooltipPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.ClickableScrollView;
import works.jubilee.timetree.ui.widget.InviteMemberListAdapter;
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
     * Each child dialog or fragment gets one of these codes through setTargetFragment, and
     * onActivityResult switches on it to tell their results apart.
     */
    private static final int REQUEST_CODE_IMAGE_SOURCE = 10;
    private static final int REQUEST_CODE_IMAGE_PICK = 11;
    private static final int REQUEST_CODE_USER_DELETE = 14;

    @Bind(R.id.calendar_cover_container)
    View mCoverImageContainer;
    @Bind(R.id.calendar_description_container)
    ClickableScrollView mCoverNoteContainer;
    @Bind(R.id.calendar_cover_image)
    ImageView mCoverImage;
    @Bind(R.id.calendar_cover_empty_icon)
    View mEmptyIcon;
    @Bind(R.id.calendar_cover_shadow)
    View mCoverShadow;
    @Bind(R.id.calendar_cover_title)
    TextView mCoverTitle;
    @Bind(R.id.calendar_cover_note)
    TextView mCoverNote;
    @Bind(R.id.member_list)
    RecyclerView mMemberList;

    @Bind(R.id.calendar_name_tooltip_marker)
    View mTooltipMarker;

    /**
     * Loaded in onCreate and shared by bindCover, showMembers, deleteCover and loadCalendarIds;
     * deleteCover also changes it in place before sending the update.
     */
    private OvenCalendar mCalendar;
    /**
     * Created in setPresenters but configured in onCreateView, which assumes it already exists.
     */
    private CommonTooltipPresenter ctpCalendarSetting;

    /**
     * インスタンス生成
     *
     * @param calendarId カレンダーID
     * @return CalendarMoreFragmentのインスタンス
     */
    public static CalendarMoreFragment newInstance(long calendarId) {
        CalendarMoreFragment fragment = new CalendarMoreFragment();
        setCalendarArgument(fragment, calendarId);
        return fragment;
    }

    // 新規カバー選択
    private void startImagePicker(ImagePickFragment.Source source) {
        // The picker is added with a tag and no container, so it has no view of its own; its
        // result comes back to this fragment under REQUEST_CODE_IMAGE_PICK.
        ImagePickFragment fragment = ImagePickFragment.newInstance(true, source, getClass());
        fragment.setTargetFragment(this, REQUEST_CODE_IMAGE_PICK);
        getFragmentManager().beginTransaction()
                .add(fragment, "picker")
                .commit();
    }

    private void refresh() {
        // Both steps read mCalendar and the bound views, so refresh can only run after onCreate
        // and bindViews.
        loadMembers();
        bindCover();
    }

    private void showUserDeleteDialog(long userId) {
        // The dialog's OK result carries the calendar and user ids, which onActivityResult uses to
        // perform the removal.
        UserDeleteDialogFragment dialog = UserDeleteDialogFragment.newInstance(getCalendarId(), userId);
        dialog.setTargetFragment(this, REQUEST_CODE_USER_DELETE);
        showDialog(dialog, "user_delete");
    }

    private void showMembers(List<CalendarUser> calendarUsers) {
        // The creator's id is read synchronously because it is needed twice below: by the adapter,
        // and to decide whether long-press removal is enabled.
        long calendarCreatedUserId = Models.calendarUsers().loadCreatedUserId(getCalendarId()).get();
        InviteMemberListAdapter adapter = new InviteMemberListAdapter(getActivity(), mCalendar, calendarUsers, calendarCreatedUserId);
        adapter.setBaseColor(getThemeColor());
        // The first invite click marks the invite tooltip as shown and posts TOOLTIP_UPDATED;
        // every click, the first included, posts the invite request.
        adapter.setInviteClickListener(v -> {
            if (!AppManager.getInstance().isInviteTooltipShown()) {
                AppManager.getInstance().markInviteTooltipShown();
                EventBus.getDefault().post(EBKey.TOOLTIP_UPDATED);
            }
            EventBus.getDefault().post(EBKey.REQ_CALENDAR_MEMBER_INVITE);
        });
        adapter.setUserClickListener(user -> {
            ProfileDialogFragment.newInstanceWithDefaultOptions(user, TrackingPage.MEMBER)
                    .show(getFragmentManager(), "profile");
        });
        long myUserId = Models.localUser().getUser().getId();
        // only the calendar's creator may remove other members
        if (calendarCreatedUserId == myUserId) {
            adapter.setUserLongClickListener(calendarUser -> {
                // The creator's own row is skipped, so long-pressing yourself does nothing.
                if (myUserId != calendarUser.getUserId()) {
                    showUserDeleteDialog(calendarUser.getUserId());
                }
            });
        }

        // The first load installs the adapter; later reloads swap it in, and the true flag makes
        // RecyclerView drop and recycle the views it already holds.
        if (mMemberList.getAdapter() == null) {
            mMemberList.setAdapter(adapter);
        } else {
            mMemberList.swapAdapter(adapter, true);
        }
    }

    private void bindCover() {
        mCoverTitle.setVisibility(View.GONE);
        ImageUtils.setCalendarCover(mCoverImage, mCalendar, false, 2131231053);

        // StringUtils.isEmpty treats both null and "" as having no cover. In that case the empty
        // icon is shown and the shadow hidden; otherwise the image is loaded and the shadow shown
        // over it.
        if (StringUtils.isEmpty(mCalendar.getCoverImage())) {
            mEmptyIcon.setVisibility(View.VISIBLE);
            mCoverShadow.setVisibility(View.GONE);
        } else {
            ImageUtils.loadCalendarCover(mCoverImage, mCalendar);
            mEmptyIcon.setVisibility(View.GONE);
            mCoverShadow.setVisibility(View.VISIBLE);
        }
        mCoverImageContainer.setBackgroundColor(getThemeColor());
        mCoverNote.setText(mCalendar.getDescription());
        // Tapping the description area opens the cover source dialog.
        mCoverNoteContainer.setOnClickListener(v -> loadCalendarIds());
    }

    private void loadMembers() {
        // The member list passes through bindToLifecycle and RxUtils.applySchedulers before it
        // reaches showMembers, which rebuilds the adapter each time.
        Models.calendarUsers().loadUsers(getCalendarId())
                .a(bindToLifecycle())
                .a(RxUtils.applySchedulers())
                .d((list) -> {
                    showMembers(list);
                });
    }

    private void deleteCover() {
        // The method runs only when a cover is set. The cover is cleared on mCalendar before the
        // update is sent, and the loading dialog is dismissed on both success and error.
        if (!StringUtils.isEmpty(mCalendar.getCoverImage())) {
            mCalendar.setCoverImage("");
            LoadingDialogFragment dialog = LoadingDialogFragment.newDefaultInstance();
            showDialog(dialog, "loading");
            getCalendarModel().update(mCalendar, new CommonResponseListener(true) {
                @Override
                public boolean onResponse(JSONObject response) throws JSONException {
                    LoadingDialogFragment.dismissSafely(dialog);
                    return false;
                }

                @Override
                public boolean onError(CommonError error) {
                    LoadingDialogFragment.dismissSafely(dialog);
                    return false;
                }
            });
        }
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        ctpCalendarSetting = new CommonTooltipPresenter(getBaseActivity(), "calendar_setting", R.string.tooltip_message_calendar_setting);
        presenters.add(ctpCalendarSetting);
    }

    public void loadCalendarIds() {
        // true is passed only when the calendar currently has a cover image.
        ImageSourceSelectDialogFragment dialog = ImageSourceSelectDialogFragment.newInstance(!StringUtils.isEmpty(mCalendar.getCoverImage()));
        dialog.setTargetFragment(this, REQUEST_CODE_IMAGE_SOURCE);
        showDialog(dialog, "source");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is dispatched by which child produced it.
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked file's absolute path is uploaded for mCalendar, and a success
                    // toast is shown when the server responds.
                    File file = (File) data.getSerializableExtra("picked_file");
                    getCalendarModel().uploadCoverImage(mCalendar, file.getAbsolutePath(), new CommonResponseListener(true) {
                        @Override
                        public boolean onResponse(JSONObject response) throws JSONException {
                            ToastUtils.show(R.string.message_edit_success);
                            return true;
                        }
                    });
                } else {
                    // When the result is not OK, only FILE_NOT_FOUND and FILE_SIZE_LIMIT produce a
                    // toast; a null or other error stays silent.
                    ImagePickFragment.Error error = (ImagePickFragment.Error) data.getSerializableExtra("error");
                    if (error != null) {
                        switch (error) {
                            case FILE_NOT_FOUND:
                            case FILE_SIZE_LIMIT:
                                ToastUtils.show(R.string.message_cant_open_picture);
                                break;
                        }
                    }
                }
                break;
            case REQUEST_CODE_IMAGE_SOURCE:
                if (resultCode == Activity.RESULT_OK) {
                    ImagePickFragment.Source source = (ImagePickFragment.Source) data.getSerializableExtra("source");
                    boolean isDelete = data.getBooleanExtra("delete", false);
                    // A non-null source takes precedence over the delete flag: it starts the
                    // picker and records album or camera, and only when there is no source does
                    // delete apply. Any result that is not OK is recorded as a cancel.
                    if (source != null) {
                        startImagePicker(source);
                        switch (source) {
                            case ALBUM:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.LIBRARY).send();
                                break;
                            case CAMERA:
                                new TrackingBuilder(TrackingPage.COVER, TrackingAction.CAMERA).send();
                                break;
                        }
                    } else if (isDelete) {
                        deleteCover();
                        new TrackingBuilder(TrackingPage.COVER, TrackingAction.DELETE).send();
                    }
                } else {
                    new TrackingBuilder(TrackingPage.COVER, TrackingAction.CANCEL).send();
                }
                break;
            case REQUEST_CODE_USER_DELETE:
                if (resultCode == Activity.RESULT_OK) {
                    long calendarId = data.getLongExtra(UserDeleteDialogFragment.EXTRA_CALENDAR_ID, -1);
                    long userId = data.getLongExtra(UserDeleteDialogFragment.EXTRA_USER_ID, -1);
                    // -1 is the default for a missing extra, so removal happens only when both ids
                    // arrived; on success the member list is reloaded.
                    if (calendarId != -1 && userId != -1) {
                        Models.calendarUsers().deleteUser(calendarId, userId, new CommonResponseListener() {
                            @Override
                            public boolean onResponse(JSONObject response) throws JSONException {
                                loadMembers();
                                return false;
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calendar must be loaded here, before onCreateView, because refresh reads it there.
        mCalendar = getCalendarModel().findById(getCalendarId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_more, container, false);
        // Views are bound before refresh because bindCover and showMembers write to them.
        bindViews(view);
        refresh();

        // ツールチップが表示可能かどうかの判定
        Models.localUser().incrementViewCount();
        // The count goes up on every view creation, so the tooltip is enabled from the tenth view
        // on; for example, a count of 9 becomes 10 here and enables it.
        ctpCalendarSetting.setEnable(Models.localUser().getViewCount() >= 10);
        ctpCalendarSetting.setAnchorView(mTooltipMarker);
        ctpCalendarSetting.setBaseColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.accent_green));
        ctpCalendarSetting.setTextColor(getThemeColor());
        ctpCalendarSetting.setTrackingPage(TrackingPage.CALENDAR_SETTING);

        return view;
    }

    public void onEvent(EBCalendarUpdate data) {
        // Events for other calendars are ignored; for this one, the same reload as refresh runs.
        if (data.getCalendarId() == getCalendarId()) {
            loadMembers();
            bindCover();
        }
    }

    @Override
    public void onStop() {
        // The calendar's member data is released before the base class stops.
        Models.calendarUsers().release(getCalendarId());
        super.onStop();
    }

}
