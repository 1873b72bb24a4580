/*
 * Member-list dialog that adds only a row holder type to BaseMemberListDialog. The holder's
 * constructor binds nothing itself, so its image, name and birthday fields stay null until
 * ButterKnife binds them.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import works.jubilee.timetree.ui.widget.ProfileImageView;

public class MemberListDialog extends BaseMemberListDialog {

    public class ViewHolder extends RecyclerView.ViewHolder {
        ProfileImageView image;
        TextView name;
        TextView birthday;
        protected ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MemberListDialog(Context context) {
        super(context);
    }
}
