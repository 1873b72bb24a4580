/*
 * Hosts the friend list screen for shared event invitations, with FriendListFragment in the root
 * container and a custom action bar offering close, two back buttons and a button that creates a
 * friend invitation link. Creating a link first checks login, then shows a loading dialog and
 * requests the invitation. On success it replaces the loading dialog with an invite dialog
 * carrying the user's name and the link URL. The back buttons pop the fragment back stack only
 * when it holds exactly one entry. A user who is not logged in sees an authentication dialog on
 * each creation and on each link request.
 */
package works.jubilee.timetree.ui.sharedeventfriendlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.Config;
import app.buildconfig.DeployPhase;
import works.jubilee.timetree.databinding.ActionbarFriendListBinding;
import works.jubilee.timetree.db.UrlInvitation;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;
import works.jubilee.timetree.ui.common.RequiredAuthenticationDialogFragment;
import works.jubilee.timetree.ui.common.ToolbarActivity;
import works.jubilee.timetree.util.LifecycleDisposableKt;
import works.jubilee.timetree.util.RxSchedulers;
import works.jubilee.timetree.util.RxUtils;
import works.jubilee.timetree.util.ToastUtils;

/**
 * 共有イベントの招待
 */
public class FriendListActivity extends ToolbarActivity {

    /**
     * Assigned in setupActionBar; onCreate reads it right after setContentView, so it depends on
     * setupActionBar having run by then.
     */
    private ActionbarFriendListBinding mActionbarBinding;

    /**
     * とじる
     *
     * @param view action bar close
     */
    private void onCloseClick(final View view) {
        finish();
    }

    /**
     * 友だちを探す 戻る
     *
     * @param view action bar back
     */
    private void onFindBackClick(final View view) {
        popBackStackIfSingle();
    }

    /**
     * 友だち招待 招待リンク作成
     *
     * @param v create button
     */
    private void onFriendFindClick(View v) {
        startFriendInvitation();
    }

    /**
     * おすすめ友だち 戻る
     *
     * @param view action bar back
     */
    private void onRecommendBackClick(final View view) {
        popBackStackIfSingle();
    }

    /**
     * InviteDialogの表示
     */
    private void showInviteDialog(LoadingDialogFragment dialog, UrlInvitation invitation) {
        // The loading dialog is dismissed before the invite dialog is shown, so the two never
        // stack.
        dialog.dismiss();
        String url = invitation.getUrl();
        // In the ALPHA deploy phase the link is rebuilt from the app's custom scheme and package
        // name instead of using the plain URL.
        if (Config.DEPLOY_PHASE == DeployPhase.ALPHA)
            url = invitation.getDebugUrl(getString(R.string.custom_scheme), getPackageName());
        FriendInviteDialogFragment.newInstance(Models.localUsers().getUser().getName(), url)
                .show(getSupportFragmentManager(), "invite");
    }

    /**
     * InvitationLink の生成
     */
    private void startFriendInvitation() {
        // Without a login no request is sent and no loading dialog appears; the user only sees the
        // authentication dialog.
        if (Models.accounts().isNotLogin()) {
            RequiredAuthenticationDialogFragment.newSenderInstance().show(getSupportFragmentManager(), null);
            return;
        }
        LoadingDialogFragment dialog = LoadingDialogFragment.newInstance();
        dialog.show(getSupportFragmentManager(), "loading");
        LifecycleDisposableKt.disposeOnLifecycle(Models.invitations().createFriendInvitation()
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(invitation -> showInviteDialog(dialog, invitation), e -> {
                    // On failure the loading dialog is closed, a common error toast is shown and
                    // the error is logged, leaving the screen open.
                    dialog.dismiss();
                    ToastUtils.showCommonError(e);
                    RxUtils.logError(e);
                }), this);
    }

    @Override
    protected void setupActionBar(final ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_friend_list);

        mActionbarBinding = ActionbarFriendListBinding.bind(actionBar.getCustomView());

        super.setupActionBar(actionBar);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why this call
        // precedes super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);

        mActionbarBinding.actionFriendTitle.setTextColor(getBaseColor());

        mActionbarBinding.actionFriendClose.setOnClickListener(this::onCloseClick);
        mActionbarBinding.actionFindBack.setOnClickListener(this::onFindBackClick);
        mActionbarBinding.actionFriendFind.setOnClickListener(this::onFriendFindClick);
        mActionbarBinding.actionRecommendBack.setOnClickListener(this::onRecommendBackClick);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_container, FriendListFragment.newInstance())
                    .commit();
        }

        if (Models.accounts().isNotLogin()) {
            RequiredAuthenticationDialogFragment.newSenderInstance().show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Pops only when exactly one entry is on the back stack; with zero, two or more entries the
     * press does nothing.
     */
    void popBackStackIfSingle() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStack();
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, FriendListActivity.class);
    }

}
