/*
 * Lists a calendar's hidden members and lets the user make one visible again through a confirm
 * dialog. onCreateView binds the views, sets up the RecyclerView and fills the adapter right away
 * from the stored hidden users. The dialog's result arrives in onActivityResult and clears the
 * hidden flag. An EBUserVisibleUpdate for this calendar that is not a hide removes the matching
 * row.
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

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBUserVisibleUpdate;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.ui.common.ColorProvider;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.DividerItemDecoration;
import works.jubilee.timetree.ui.widget.OnShowDialogListener;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class MemberVisibleEditFragment extends BaseCalendarFragment {
	
	
  /**
   * Every dialog the adapter shows gets this as its target request code, so all their results come
   * back to the single case in onActivityResult.
   */
  private static final int REQUEST_CODE_MEMBER_SHOW = 10;
  
  TextView mActionTitle;
  
  RecyclerView mMemberList;
  
  private MemberVisibleListAdapter mMemberVisibleListAdapter = null;

  public static MemberVisibleEditFragment newInstance(long calendarId) {
  	MemberVisibleEditFragment f = new MemberVisibleEditFragment();
  	setCalendarArgument(f, calendarId);
  	return f;
  }
  
  private void setupRecyclerView() {
  	mMemberList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mMemberList.addItemDecoration(new DividerItemDecoration(getActivity()));
  }
  
  private void setupAdapter() {
    List<IUser> items = Models.calendarUsers().getHiddenUsers(getCalendarId());
    mMemberVisibleListAdapter = new MemberVisibleListAdapter(getActivity(), items);
    // The host activity has to implement ColorProvider, or this cast throws ClassCastException.
    mMemberVisibleListAdapter.setBaseColor(((ColorProvider) getActivity()).getBaseColor());
    mMemberVisibleListAdapter.setOnShowDialogListener(new OnShowDialogListener() {
			@Override
			public void onShowDialog(DialogFragment f, String tag) {
        f.setTargetFragment(MemberVisibleEditFragment.this, REQUEST_CODE_MEMBER_SHOW);
        MemberVisibleEditFragment.this.showDialog(f, tag);
			}
		});
    mMemberList.setAdapter(mMemberVisibleListAdapter);
    // The title shows the hidden-user count at load time; for example, two hidden users give "2".
    mActionTitle.setText(String.format(getString(R.string.member_visible_edit_title), String.valueOf(items.size())));
  }
  
  @Override
  public void showDialog(DialogFragment f, String tag) {
    // Skips the dialog when the fragment has no activity to show it in.
    if (getActivity() != null) {
      super.showDialog(f, tag);
    }
  }
  
	@Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  	switch(requestCode) {
  	case REQUEST_CODE_MEMBER_SHOW:
      if (resultCode == Activity.RESULT_OK) {
        String userIdStr = data.getStringExtra("param_option");
        // Only a non-empty user id string is parsed, and OK is logged only in that case; any other
        // result logs CANCEL.
        if (!userIdStr.equals("")) {
          long userId = Long.parseLong(userIdStr);
          Models.calendarUsers().setHidden(getCalendarId(), userId, false);
          new TrackingBuilder(TrackingPage.MEMBER_SHOW, TrackingAction.OK).log();
        }
      } else {
        new TrackingBuilder(TrackingPage.MEMBER_SHOW, TrackingAction.CANCEL).log();
      }
      break;
  	}
	}
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_member_visible_edit, container, false);
    bindViews(v);
    // Must be found before setupAdapter runs, because setupAdapter writes the count into this
    // title.
    mActionTitle = (TextView)getActivity().findViewById(R.id.action_title);
    setupRecyclerView();
    setupAdapter();
    new TrackingBuilder(TrackingPage.MEMBER_SHOW, TrackingAction.OPEN).log();
		return v;
	}
	
	public void onEvent(EBUserVisibleUpdate ev) {
  	if (ev.getCalendarId() == getCalendarId() && mMemberVisibleListAdapter != null && !ev.isHide()) {
  		mMemberVisibleListAdapter.removeUserById(ev.getUserId());
  	}
	}
  
}
