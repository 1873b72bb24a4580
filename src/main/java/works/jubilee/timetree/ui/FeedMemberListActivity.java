/*
 * Hosts the member list fragment for one calendar, with back and invite buttons in a custom action
 * bar. onCreate adds the fragment on a fresh start or finds it by tag after recreation, and
 * clickInvite forwards to the fragment's invite flow.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class FeedMemberListActivity extends BaseCalendarActivity {

	
	/**
	 * The add and the lookup in onCreate both use this tag, and the two must match for the
	 * restored fragment to be found.
	 */
	private static final String TAG_FEED_MEMBER_LIST = "feed_member_list";
	
	/**
	 * Package-visible so that the binder can assign it; onCreate colors both views with the base
	 * color right after binding.
	 */
	IconTextView mActionBack;

	TextView mActionInvite;
	
  private FeedMemberListFragment mFragment;

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    super.setupActionBar(actionBar);
    actionBar.setCustomView(2130903076);
    this.setActionBarColor(AndroidCompatUtils.getColor(this, 2131558611));
  }
	
  @Override
  protected void applyBackground() {
    super.applyBackground();
    ViewGroup root = (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
    if (root != null) {
      root.setBackgroundResource(2131558611);
    }
  }
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2130903105);
		ButterKnife.bind(this);
		mActionBack.setTextColor(getBaseColor());
		mActionInvite.setTextColor(getBaseColor());
		
		// savedInstanceState is null only on a fresh start. After recreation the fragment manager
		// has already restored the fragment, so adding it again would create a duplicate.
		if (savedInstanceState == null) {
			mFragment = FeedMemberListFragment.newInstance(getCalendarId());
			getSupportFragmentManager().beginTransaction().add(
      	    	R.id.common_content, mFragment, TAG_FEED_MEMBER_LIST).commit();
		} else {
			mFragment = (FeedMemberListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FEED_MEMBER_LIST);
		}
	}
	
	public void finishActivity() {
		finish();
	}
	
	public void clickInvite() {
		// mFragment is assigned in onCreate, either newly created or looked up by tag after
		// recreation. If it could not be found, the click is dropped.
		if (mFragment != null) {
			mFragment.invite();
		}
	}
	
}
