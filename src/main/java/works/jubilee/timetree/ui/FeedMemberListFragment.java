/*
 * Shows the members of one calendar in a RecyclerView and runs the hide, delete and invite flows
 * through dialogs. Each dialog's result comes back to onActivityResult under its request code.
 * onCreate looks up the calendar, and onCreateView binds the views and builds the adapter;
 * loadMembers then fills the adapter and updates the subtitle count. Event bus updates for the
 * same calendar either remove one row or rebuild the adapter and reload it. The title and subtitle
 * views are taken from the host activity, not from the fragment's own layout.
 */
package works.jubilee.timetree.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBUserVisibleUpdate;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.ui.dialog.UserDeleteDialogFragment;
import works.jubilee.timetree.ui.presenter.CommonTooltipPresenter;
import works.jubilee.timetree.ui.widget.FeedMemberListAdapter;
import works.jubilee.timetree.ui.widget.OnShowDialogListener;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.InviteUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class FeedMemberListFragment extends BaseCalendarFragment {
	
  /**
   * Request codes 10 to 14 tell apart the dialog and activity results handled in onActivityResult.
   * Each dialog's target fragment reports back with one of these codes.
   */
  private static final int REQUEST_CODE_PROFILE_INPUT_CONFIRM = 10;
  
  private static final int REQUEST_CODE_PROFILE_INPUT = 11;
	
  private static final int REQUEST_CODE_USER_MENU = 12;
  
  private static final int REQUEST_CODE_USER_HIDE = 13;
  
  private static final int REQUEST_CODE_USER_DELETE = 14;
  
  TextView mActionTitle;
  
  TextView mActionSubTitle;
  
  RecyclerView mMemberList;
  
  private FeedMemberListAdapter mMemberListAdapter = null;
  
	private OvenCalendar mCalendar;

	public static FeedMemberListFragment newInstance(long calendarId) {
  	FeedMemberListFragment f = new FeedMemberListFragment();
  	setCalendarId(f, calendarId);
  	return f;
  }
	
  private void setupMemberList() {
  	mMemberList.setLayoutManager(new LinearLayoutManager(getActivity()));
  	// Each call builds a fresh adapter with the current base color and dialog listener; the member
  	// data comes only from a later loadMembers call.
  	mMemberListAdapter = new FeedMemberListAdapter(getActivity(), getCalendarId());
  	mMemberListAdapter.setBaseColor(getBaseColor());
  	mMemberListAdapter.setOnShowDialogListener(new OnShowDialogListener() {
			@Override
			public void onShowDialog(DialogFragment f, String tag) {
				// Dialogs tagged user_hide or user_menu get this fragment as their target so their
				// results reach onActivityResult. A dialog with any other tag is shown without a
				// target.
				if (tag.equals("user_hide")) {
					f.setTargetFragment(FeedMemberListFragment.this, REQUEST_CODE_USER_HIDE);
				} else if (tag.equals("user_menu")) {
					f.setTargetFragment(FeedMemberListFragment.this, REQUEST_CODE_USER_MENU);
				}
				FeedMemberListFragment.this.showDialog(f, tag);
			}
		});
  	if (mMemberList != null) {
  		mMemberList.setAdapter(mMemberListAdapter);
  	}
  }
  
  private void loadMembers() {
  	// The callback checks mMemberList first and drops the items when the list view is no longer
  	// bound.
  	Models.calendarUsers().load(getCalendarId(), new DataLoadedListener<List<IUser>>() {
			@Override
			public void onDataLoaded(List<IUser> items) {
        if (mMemberList != null) {
      	  mMemberListAdapter.setCalendarUsers(items);
      	  updateSubtitle();
        }
			}
		});
  }
  
  private void showDeleteDialog(final long userId) {
    UserDeleteDialogFragment f = UserDeleteDialogFragment.newInstance(getCalendarId(), userId);
    f.setTargetFragment(FeedMemberListFragment.this, REQUEST_CODE_USER_DELETE);
    showDialog(f, "user_delete");
  }
  
  /**
   * Writes the adapter's item count into the formatted subtitle; for example, three users give the
   * argument "3". Does nothing before the adapter exists.
   */
  private void updateSubtitle() {
  	if (mMemberListAdapter != null) {
  		int count = mMemberListAdapter.getItemCount();
  		mActionSubTitle.setText(getString(2131165583, String.valueOf(count)));
  	}
  }
  
  protected void invite() {
  	// The flag is set on every invite attempt, before the profile check, so it is true even when
  	// the confirm dialog is shown instead of the invite dialog.
  	AppServices.getSharedPreferencesHelper().putBoolean(PreferencesKeySet.inviteCompleted, true);
  	// When a profile confirm is required, the invite dialog waits. The confirm result returns
  	// under REQUEST_CODE_PROFILE_INPUT_CONFIRM and leads back into invite.
  	if (AppManager.getInstance().isProfileInputConfirmRequired()) {
      ConfirmDialogFragment f = new ConfirmDialogFragment.Builder()
          .setHeader(2131165775)
          .setMessage(2131165772)
          .setPositiveLabel(2131165773)
          .setNegativeLabel(2131165774)
          .setTitle(2131166138)
          .build();
      f.setTargetFragment(FeedMemberListFragment.this, REQUEST_CODE_PROFILE_INPUT_CONFIRM);
  		showDialog(f, "profile_input_confirm");
    } else {
    	InviteUtils.showInviteDialog(getBaseActivity(), getFragmentManager(), mCalendar);
  	}
  }
      
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  	switch (requestCode) {
  	case REQUEST_CODE_PROFILE_INPUT_CONFIRM:
  		AppManager.getInstance().setProfileInputConfirmShown();
      if (resultCode == Activity.RESULT_OK) {
        Intent i = IntentUtils.getProfileInputIntent(getBaseActivity());
        // The profile input screen reports back under REQUEST_CODE_PROFILE_INPUT, and that case
        // calls invite again whatever the result.
        startActivityForResult(i, REQUEST_CODE_PROFILE_INPUT);
        new TrackingBuilder(TrackingPage.CALENDAR_INVITE, TrackingAction.REGISTER).send();
      } else {
      	invite();
        new TrackingBuilder(TrackingPage.CALENDAR_INVITE, TrackingAction.SKIP).send();
      }
  		break;
  	case REQUEST_CODE_PROFILE_INPUT:
  		invite();
  		break;
  	case REQUEST_CODE_USER_MENU:
  		if (resultCode == Activity.RESULT_OK) {
        // The chosen user id arrives as a string extra, and only a non-empty value is parsed. The
        // menu extra defaults to 0 when absent.
        String userIdStr = data.getStringExtra("param_option");
        if (!userIdStr.equals("")) {
          long userId = Long.parseLong(userIdStr);
          int menu = data.getIntExtra("menu", 0);
          switch(menu) {
          case R.id.calendar_user_menu_hide:
            // Hiding goes through a second confirm dialog, whose result lands in the
            // REQUEST_CODE_USER_HIDE case.
            ConfirmDialogFragment f = mMemberListAdapter.createHideUserDialog(userId);
            f.setTargetFragment(FeedMemberListFragment.this, REQUEST_CODE_USER_HIDE);
            showDialog(f, "user_hide");
            CommonTooltipPresenter.track("user_hide", TrackingPage.MEMBER_HIDE);
            break;
          case R.id.calendar_user_menu_delete:
            showDeleteDialog(userId);
            break;
          default:
            break;
          }
        }
      }
  		break;
  	case REQUEST_CODE_USER_HIDE:
      if (resultCode == Activity.RESULT_OK) {
        String userIdStr = data.getStringExtra("param_option");
        if (!userIdStr.equals("")) {
          long userId = Long.parseLong(userIdStr);
          Models.calendarUsers().setHidden(getCalendarId(), userId, true);
          new TrackingBuilder(TrackingPage.MEMBER_HIDE, TrackingAction.OK).send();
        }
      } else {
        new TrackingBuilder(TrackingPage.MEMBER_HIDE, TrackingAction.CANCEL).send();
      }
  		break;
    case REQUEST_CODE_USER_DELETE:
      if (resultCode == Activity.RESULT_OK) {
        // Both ids default to -1 when missing, and the delete is sent only when both were
        // supplied.
        long calId = data.getLongExtra(UserDeleteDialogFragment.EXTRA_CALENDAR_ID, -1);
        long userId = data.getLongExtra(UserDeleteDialogFragment.EXTRA_USER_ID, -1);
        if (calId != -1 && userId != -1) {
        	Models.calendarUsers().delete(calId, userId, new CommonResponseListener() {
						@Override
						public boolean handleResponse(JSONObject o) {
              // Once the delete response arrives, the adapter is rebuilt and the members are
              // reloaded, so the list shows the calendar's members after the delete.
              setupMemberList();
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
    // Runs before onCreateView, which reads the calendar's name for the title; invite later passes
    // the same calendar to the invite dialog.
    mCalendar = getCalendarModel().findById(getCalendarId());
  }
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(2130903202, container, false);
    bindViews(v);
    
    // These views belong to the host activity, so they must already be in the activity's layout
    // when the fragment view is created.
    mActionTitle = (TextView)getActivity().findViewById(R.id.action_title);
    mActionTitle.setTextColor(getBaseColor());
    mActionTitle.setText(mCalendar.getName());
    mActionSubTitle = (TextView)getActivity().findViewById(R.id.action_subtitle);
    mActionSubTitle.setTextColor(AndroidCompatUtils.getColor(getContext(), 2131558602));
    
    // The subtitle view has to be assigned above, because loadMembers updates it through
    // updateSubtitle.
    setupMemberList();
    loadMembers();
		
		return v;
	}
	
  public void onEvent(EBCalendarUpdate ev) {
  	if (ev.getCalendarId() == getCalendarId()) {
      setupMemberList();
      loadMembers();
  	}
  }
  
  public void onEvent(EBUserVisibleUpdate ev) {
  	if (ev.getCalendarId() == getCalendarId() && mMemberListAdapter != null) {
      // A hidden user is removed locally and the count is refreshed, while a user made visible
      // again needs a full rebuild and reload to reappear.
      if (ev.isHidden()) {
    	  mMemberListAdapter.removeUserById(ev.getUserId());
    	  updateSubtitle();
      } else {
      	setupMemberList();
      	loadMembers();
      }  		
  	}

  }
  
}
