/*
 * Binds a share action to its view in onViewCreated and releases the binding in onDestroy.
 * shareApp passes ShareUtils the activity, one string resource ID, and a body text loaded from
 * another resource.
 */
package works.jubilee.timetree.ui.presenter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.util.ShareUtils;

public class RecommendAppPresenter extends ViewPresenter {

    private BaseActivity mActivity;

    public RecommendAppPresenter(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind done in onViewCreated.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    public void shareApp() {
        final String body = this.mActivity.getString(2131625336);
        ShareUtils.share(this.mActivity, 2131625337, body);
    }

}
