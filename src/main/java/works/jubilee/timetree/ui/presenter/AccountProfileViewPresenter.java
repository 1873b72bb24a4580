/*
 * Shows the local user's profile header (picture, name, birthday and oneWord text) on a
 * theme-coloured background, and opens the profile editor when the picture is tapped.
 * onViewCreated binds the views, subscribes to EventBus, takes the activity from the view's
 * context, and fills everything in. LOCAL_USER_UPDATE events refill the profile until
 * onDestroyView unbinds and unsubscribes.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseActivity;
import works.jubilee.timetree.ui.widget.OneWordView;
import works.jubilee.timetree.ui.widget.ProfileImageView;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.IntentUtils;

public class AccountProfileViewPresenter extends ViewPresenter {

    private BaseActivity mActivity;

    View mContainer;
    ProfileImageView mImage;
    TextView mName;
    TextView mBirthday;
    OneWordView mOneWord;

    private void applyBackgroundColor() {
        // Background Color
        int backgroundColor = this.mActivity.getThemeColor();
        mContainer.setBackgroundColor(backgroundColor);
    }

    /**
     * Reads the current LocalUser on each call. Optional fields collapse: a null birthday, or an
     * empty or null oneWord, clears the text and hides the view with GONE. Otherwise the text is
     * set and the view is shown.
     */
    private void updateProfile() {
        LocalUser user = Models.localUserModel().getUser();

        mImage.setUser(user);

        mName.setText(user.getName());

        if (user.getBirthday() == null) {
            mBirthday.setText(null);
            mBirthday.setVisibility(View.GONE);
        } else {
            mBirthday.setText(CalendarUtils.formatBirthday(mActivity, user.getBirthday()));
            mBirthday.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(user.getOneWord())) {
            mOneWord.setText(null);
            mOneWord.setVisibility(View.GONE);
        } else {
            mOneWord.setText(user.getOneWord());
            mOneWord.setVisibility(View.VISIBLE);
        }
    }

    public void openProfileEdit() {
        Intent intent = IntentUtils.createProfileEditIntent(mActivity);
        mActivity.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // This is a direct cast, so the view's context must be the BaseActivity itself. It must
        // also be set before applyBackgroundColor reads the theme colour.
        mActivity = (BaseActivity) view.getContext();

        applyBackgroundColor();

        updateProfile();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EBKey eventKey) {
        if (eventKey == EBKey.LOCAL_USER_UPDATE) {
            updateProfile();
        }
    }
}
