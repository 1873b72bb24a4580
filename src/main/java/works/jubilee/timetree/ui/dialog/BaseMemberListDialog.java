/*
 * Abstract base for dialogs that show an information line above a list of users, holding attendee
 * and member lists and a base colour for subclasses.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.IUser;

public abstract class BaseMemberListDialog extends BaseDialog {
    protected TextView mInformationView;
    protected RecyclerView mMemberListView;

    protected List<IUser> mAttendees;
    protected List<IUser> mMembers;
    protected int mBaseColor;

    protected BaseMemberListDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lc_dialog_share_content;
    }
}
