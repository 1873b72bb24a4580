/*
 * Base dialog for member lists. init sets the content view, binds the views and stores the color
 * and attendees. It then loads the members for the given id from Models and calls prepareData
 * before initViews.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;

public abstract class BaseMemberListDialog extends BaseDialog {

    protected RecyclerView mMemberListView;
    protected TextView mInformationView;

    protected int mBaseColor;

    protected List<IUser> mMembers;
    protected List<IUser> mAttendees;

    public BaseMemberListDialog(Context context) {
        super(context);
    }

    /**
     * Must run before subclasses touch the views, which stay null until ButterKnife.bind here; the
     * attendees list is stored as passed.
     */
    public void init(long targetId, int baseColor, List<IUser> attendees) {
        setContentView(2131427513);
        ButterKnife.bind(this);

        mBaseColor = baseColor;
        mAttendees = attendees;

        mInformationView.setTextColor(mBaseColor);

        mMemberListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mMembers = Models.calendarUsers().loadGenericUser(targetId);

        // prepareData runs first so that initViews can render what it built; both member lists are
        // assigned before either call.
        prepareData();
        initViews();
    }

    /**
     * 画面で使用するデータの生成や、子からのデータ更新時はこちらを呼ぶ。
     * 見た目の変更はinitViewsに任せるので、データの変更のみを行う。
     */
    protected abstract void prepareData();

    /**
     * 各画面の都合上、prepareDataの実行後の見た目の変更が少しある時はこちらをOverrideして実装。
     *
     * NOTE:データ変更を通知した時は、こちらもセットで呼ばれるので、同時にデータの変更を行わないように気を付ける。
     */
    protected abstract void initViews();

    @Override
    protected int getLayoutResId() {
        return 2131427483;
    }

}
