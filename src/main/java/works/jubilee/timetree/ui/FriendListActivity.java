/*
 * Shows the friend list page with a custom action bar whose buttons close the screen, go back, or
 * start a friend invitation. onCreate requests content transitions where supported, sets the
 * layout, wires the action bar buttons and adds the list fragment on a fresh start. Inviting first
 * checks whether the session needs authentication. If it does not, a loading dialog shows while an
 * invitation is fetched, and an invite dialog with the result then opens on the main thread. When
 * the session does need authentication, the authentication dialog also appears on every onCreate.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.view.Window;

import java.util.concurrent.CancellationException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;
import works.jubilee.timetree.databinding.ActionbarFriendListBinding;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.dialog.FriendInviteDialogFragment;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.dialog.RequiredAuthenticationDialogFragment;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;

public class FriendListActivity extends BaseThemeActivity {
	private ActionbarFriendListBinding mActionbarBinding;

	public static Intent createIntent(Context context) {
		return new Intent(context, FriendListActivity.class);
	}

	private void inviteFriend() {
		if (Models.getSession().isAuthenticationRequired()) {
			RequiredAuthenticationDialogFragment.newSenderInstance().show(getSupportFragmentManager(), null);
		} else {
			final LoadingDialogFragment loading = LoadingDialogFragment.newDefaultInstance();
			loading.show(getSupportFragmentManager(), "loading");
			// bindToLifecycle ties the subscription to this activity's lifecycle, and observeOn
			// moves both callbacks onto the main thread so they can touch dialogs.
			Models.getInvitation().fetch()
					.observeOn(RxUtils.getMainScheduler())
					.compose(bindToLifecycle())
					.subscribe(urlInvitation -> {
						loading.dismiss();
						String url = urlInvitation.getUrl();
						String message = url;
						// Only the alpha deploy phase sends a composed share message; every other
						// phase sends the bare invitation URL.
						if (Config.DEPLOY_PHASE == DeployPhase.ALPHA) {
							message = urlInvitation.getMessage(getString(R.string.url_share_message), AppManager.getInstance().getDisplayName());
						}
						FriendInviteDialogFragment friendInviteDialogFragment = FriendInviteDialogFragment.newInstance(Models.getUserModel().getSession().getUserId(), message);
						friendInviteDialogFragment.show(getSupportFragmentManager(), "invite");
					}, e -> {
						if (e instanceof CancellationException) {
							// Cancelled fetches are ignored.
							return;
						}
						loading.dismiss();
						ToastUtils.showToast(e);
						RxUtils.handleError(e);
					});
		}
	}

	@Override
	protected void setupActionBar(ActionBar bar) {
		bar.setCustomView(R.layout.actionbar_friend_list);
		mActionbarBinding = ActionbarFriendListBinding.bind(bar.getCustomView());
		super.setupActionBar(bar);
	}

	void applyActionBarColor() {
		// Pops the back stack only when it holds exactly one entry; with none or several entries
		// it does nothing.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	protected void applyWindowBackground() {
		super.applyWindowBackground();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView; the feature exists from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		// mActionbarBinding must already be set by setupActionBar at this point, or these calls
		// fail.
		mActionbarBinding.actionFriendTitle.setTextColor(getThemeColor());
		mActionbarBinding.actionFriendClose.setOnClickListener(view -> finish());
		// Both back buttons share applyActionBarColor, which pops a lone back-stack entry.
		mActionbarBinding.actionFindBack.setOnClickListener(view -> applyActionBarColor());
		mActionbarBinding.actionFriendFind.setOnClickListener(view -> inviteFriend());
		mActionbarBinding.actionRecommendBack.setOnClickListener(view -> applyActionBarColor());
		// Adds the list fragment only on a fresh start; on recreation the restored fragment is
		// kept.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.page, FriendListFragment.newInstance());
			transaction.commit();
		}

		if (Models.getSession().isAuthenticationRequired()) {
			RequiredAuthenticationDialogFragment.newSenderInstance().show(getSupportFragmentManager(), null);
		}
	}
}
