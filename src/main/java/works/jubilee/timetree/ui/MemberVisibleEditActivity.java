/*
 * Hosts the fragment that lists a calendar's hidden members, under a custom action bar tinted in a
 * base color that an intent extra can override. onCreate adds the fragment only on a fresh start.
 * applyActionBarStyle colors the custom view's text children and runs again when an
 * EBCalendarUpdate with calendar id -20 arrives.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;

public class MemberVisibleEditActivity extends BaseCalendarActivity {

	
	private static final String TAG_MEMBER_VISIBLE_EDIT = "member_visible_edit";
	
	public static final String EXTRA_BASE_COLOR = "base_color";
	

  private void applyActionBarStyle() {
		// When either the action bar or its custom view is missing, no styling happens.
		if (getSupportActionBar() != null && getSupportActionBar().getCustomView() != null) {
			ViewGroup actionbar = (ViewGroup)getSupportActionBar().getCustomView();
			actionbar.setBackgroundResource(R.color.member_visible_edit_action_bar);
			// Only direct children that are TextViews are tinted; views nested deeper keep their
			// colors.
			for (int i=0; i < actionbar.getChildCount(); i++) {
	      if (actionbar.getChildAt(i) instanceof TextView) {
	        ((TextView)actionbar.getChildAt(i)).setTextColor(this.getBaseColor());
	      }
			}
		}		
	}

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    // The custom view is set before calling super, so it already exists when applyActionBarStyle
    // runs below.
    actionBar.setCustomView(R.layout.actionbar_member_visible_edit);
    super.setupActionBar(actionBar);
    setActionBarBackground(-1);
    this.applyActionBarStyle();
  }
  
  private void applyBackground() {
    ViewGroup root = (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
    if (root != null) {
      root.setBackgroundResource(R.color.member_visible_edit_background);
    }
  }
	
  @Override
  public int getBaseColor() {
  	int color = getIntent().getIntExtra(EXTRA_BASE_COLOR, -1);
  	// -1 marks a missing extra, so an extra that is actually -1 (opaque white as an ARGB int) also
  	// falls back to the inherited color.
  	return color == -1 ? super.getBaseColor() : color;
  }
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_member_visible_edit);
		ButterKnife.bind(this);
		applyBackground();
		
		if (savedInstanceState == null) {
			MemberVisibleEditFragment fragment = MemberVisibleEditFragment.newInstance(getCalendarId());
			getSupportFragmentManager().beginTransaction().add(
      	    	R.id.common_content, fragment, TAG_MEMBER_VISIBLE_EDIT).commit();
		}
	}
  
  public void onEvent(EBCalendarUpdate ev) {
    if (ev.getCalendarId() == -20) {
      applyActionBarStyle();
    }
  }
  
	public void finishActivity() {
		finish();
	}
  

}
