/*
 * Gives typed references to the views of a scrollable profile-edit screen: an image, name and
 * one-word text fields, a birthday text with an on/off switch, and a notice text. Several of these
 * also have their enclosing container bound. inflate builds the tree and passes its root to bind.
 * bind resolves eleven child ids one after another and stops at the first one that is absent,
 * throwing a NullPointerException that names it. The finished instance only holds final
 * references, so every field of a successfully built binding is non-null.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

public final class FragmentCalendarProfileEditBinding implements ViewBinding {

    /**
     * The ScrollView root returned by getRoot; bind obtains it by casting the view it was given.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView calendarProfileBirthday;

    /**
     * The birthday, name and one-word entries each have a SettingSectionLayout container bound
     * alongside the inner view, so a caller can work with the whole section or with just its
     * content.
     */
    @NonNull
    public final SettingSectionLayout calendarProfileBirthdayContainer;

    @NonNull
    public final SwitchMaterial calendarProfileBirthdayFlag;

    /**
     * The birthday switch and the image each sit in a LinearLayout that is also bound, separate
     * from the SettingSectionLayout containers.
     */
    @NonNull
    public final LinearLayout calendarProfileBirthdayFlagContainer;

    @NonNull
    public final ProfileImageView calendarProfileImage;

    @NonNull
    public final LinearLayout calendarProfileImageContainer;

    @NonNull
    public final ClearableEditText calendarProfileName;

    @NonNull
    public final SettingSectionLayout calendarProfileNameContainer;

    @NonNull
    public final TextView calendarProfileNotice;

    @NonNull
    public final ClearableEditText calendarProfileOneWord;

    @NonNull
    public final SettingSectionLayout calendarProfileOneWordContainer;

    /**
     * Private; the argument order matches the order of the lookups in bind, and only bind calls
     * it.
     */
    private FragmentCalendarProfileEditBinding(@NonNull ScrollView rootView,
            @NonNull TextView calendarProfileBirthday,
            @NonNull SettingSectionLayout calendarProfileBirthdayContainer,
            @NonNull SwitchMaterial calendarProfileBirthdayFlag,
            @NonNull LinearLayout calendarProfileBirthdayFlagContainer,
            @NonNull ProfileImageView calendarProfileImage,
            @NonNull LinearLayout calendarProfileImageContainer,
            @NonNull ClearableEditText calendarProfileName,
            @NonNull SettingSectionLayout calendarProfileNameContainer,
            @NonNull TextView calendarProfileNotice,
            @NonNull ClearableEditText calendarProfileOneWord,
            @NonNull SettingSectionLayout calendarProfileOneWordContainer) {
        this.rootView = rootView;
        this.calendarProfileBirthday = calendarProfileBirthday;
        this.calendarProfileBirthdayContainer = calendarProfileBirthdayContainer;
        this.calendarProfileBirthdayFlag = calendarProfileBirthdayFlag;
        this.calendarProfileBirthdayFlagContainer = calendarProfileBirthdayFlagContainer;
        this.calendarProfileImage = calendarProfileImage;
        this.calendarProfileImageContainer = calendarProfileImageContainer;
        this.calendarProfileName = calendarProfileName;
        this.calendarProfileNameContainer = calendarProfileNameContainer;
        this.calendarProfileNotice = calendarProfileNotice;
        this.calendarProfileOneWord = calendarProfileOneWord;
        this.calendarProfileOneWordContainer = calendarProfileOneWordContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCalendarProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalendarProfileEditBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind needs, instead
        // of parent; attaching happens afterwards through addView, so parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_calendar_profile_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCalendarProfileEditBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in declaration order, and each break leaves id holding the one that
        // failed. If calendar_profile_birthday and its container exist but
        // calendar_profile_birthday_flag does not, the exception names the flag, and the remaining
        // eight lookups never run.
        missingId: {
            id = R.id.calendar_profile_birthday;
            TextView calendarProfileBirthday = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileBirthday == null) {
                break missingId;
            }

            id = R.id.calendar_profile_birthday_container;
            // findChildViewById is generic, so its result is cast to SettingSectionLayout on
            // assignment. A view with this id but of a different class causes a ClassCastException
            // here rather than a break to the missing-id path.
            SettingSectionLayout calendarProfileBirthdayContainer = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileBirthdayContainer == null) {
                break missingId;
            }

            id = R.id.calendar_profile_birthday_flag;
            SwitchMaterial calendarProfileBirthdayFlag = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileBirthdayFlag == null) {
                break missingId;
            }

            id = R.id.calendar_profile_birthday_flag_container;
            LinearLayout calendarProfileBirthdayFlagContainer = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileBirthdayFlagContainer == null) {
                break missingId;
            }

            id = R.id.calendar_profile_image;
            ProfileImageView calendarProfileImage = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileImage == null) {
                break missingId;
            }

            id = R.id.calendar_profile_image_container;
            LinearLayout calendarProfileImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileImageContainer == null) {
                break missingId;
            }

            id = R.id.calendar_profile_name;
            ClearableEditText calendarProfileName = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileName == null) {
                break missingId;
            }

            id = R.id.calendar_profile_name_container;
            SettingSectionLayout calendarProfileNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileNameContainer == null) {
                break missingId;
            }

            id = R.id.calendar_profile_notice;
            TextView calendarProfileNotice = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileNotice == null) {
                break missingId;
            }

            id = R.id.calendar_profile_one_word;
            ClearableEditText calendarProfileOneWord = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileOneWord == null) {
                break missingId;
            }

            id = R.id.calendar_profile_one_word_container;
            SettingSectionLayout calendarProfileOneWordContainer = ViewBindings.findChildViewById(rootView, id);
            if (calendarProfileOneWordContainer == null) {
                break missingId;
            }

            // The root must be a ScrollView; any other root class fails this cast only after all
            // eleven children have been found.
            return new FragmentCalendarProfileEditBinding((ScrollView) rootView,
                    calendarProfileBirthday, calendarProfileBirthdayContainer,
                    calendarProfileBirthdayFlag, calendarProfileBirthdayFlagContainer,
                    calendarProfileImage, calendarProfileImageContainer, calendarProfileName,
                    calendarProfileNameContainer, calendarProfileNotice, calendarProfileOneWord,
                    calendarProfileOneWordContainer);
        }
        // Resolves the id of the first missing view to its resource name so the exception message
        // identifies it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
