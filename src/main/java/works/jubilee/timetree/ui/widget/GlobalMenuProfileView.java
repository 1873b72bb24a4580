/*
 * Profile header for the global menu that shows the local user's icon and name, with a drawable
 * after the name, plus a notice line that bind chooses. setUser alone refreshes only the icon and
 * name. bind also re-evaluates the notice from the local user, linked accounts and the given
 * account.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.AccessToken;

import de.hdodenhof.circleimageview.CircleImageView;

import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenAccount;
import works.jubilee.timetree.util.ImageUtils;

public class GlobalMenuProfileView extends FrameLayout {
    CircleImageView mProfileImage;
    TextView mNameView;
    TextView mNoticeView;

    public GlobalMenuProfileView(Context context) {
        this(context, null, 0);
    }

    public GlobalMenuProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalMenuProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), 2131427683, this);
        ButterKnife.bind(this);

        Drawable drawable = new IconTextDrawable(getContext(), 2131624580);
        // 153 of 255 draws the icon at 60% opacity.
        drawable.setAlpha(153);
        mNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void updateNotice(OvenAccount account) {
        // The checks run in order and the first match wins: a missing or unverified email, then no
        // linked SNS account and no current Facebook access token, then a notice flagged by the
        // account status. If none match, the line is hidden.
        if (TextUtils.isEmpty(Models.localUser().get().getEmail())
                || Models.localUser().get().getEmailVerifiedAt() == null) {
            setNoticeText(getContext().getString(2131624502));
            showNotice();
        } else if (!Models.snsAccounts().isLinked()
                && AccessToken.getCurrentAccessToken() == null) {
            setNoticeText(getContext().getString(2131624490));
            showNotice();
        } else if (account.getStatus().hasNotice()) {
            // Only this case uses text from the account; the other cases use fixed string
            // resources.
            setNoticeText(account.getNoticeMessage());
            showNotice();
        } else {
            hideNotice();
        }
    }

    private void showNotice() {
        mNoticeView.setVisibility(VISIBLE);
    }

    private void hideNotice() {
        mNoticeView.setVisibility(GONE);
    }

    private void setNoticeText(String text) {
        mNoticeView.setText(text);
    }

    public void bind(LocalUser user, OvenAccount ovenAccount) {
        setUser(user);
        updateNotice(ovenAccount);
    }

    public void setUser(LocalUser user) {
        ImageUtils.loadUserIcon(mProfileImage, user);
        mNameView.setText(user.getDisplayName());
    }
}
