/*
 * Presenter that, once takeView has bound a view, lets the user share a recommendation of the app
 * through other apps. The activity passed at construction supplies the strings and the context for
 * sharing.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.ShareUtils;

/**
 * アプリを勧めるビューに関連するプレゼンター
 */
public class RecommendAppPresenter extends ViewPresenter {

    private BaseActivity mActivity;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     */
    public RecommendAppPresenter(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle arg) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void dropView() {
        super.dropView();
        ButterKnife.unbind(this);
    }

    /**
     * タイムツリーのPR文
     */
    public void recommendTimeTreeApp() {
        // The store URL is read from the activity and handed to the share helper together with a
        // second string resource id for the message.
        String googleplayUrl = mActivity.getString(2131625615);
        ShareUtils.shareWithOtherApp(mActivity, 2131625616, googleplayUrl);
    }

}
