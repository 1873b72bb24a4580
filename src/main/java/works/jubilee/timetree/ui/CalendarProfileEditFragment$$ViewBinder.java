/*
 * Connects the profile edit fragment to its layout. bind looks up each view in source through the
 * finder, casts it to the field's type and stores it on the fragment. It also attaches click and
 * text listeners that forward to the fragment's handler methods. unbind clears the stored view
 * fields in the same order.
 */
package works.jubilee.timetree.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by CalendarProfileEditFragment, so bind can write that fragment's package-private
 * view fields and call its handler methods directly.
 */
public class CalendarProfileEditFragment$$ViewBinder<T extends CalendarProfileEditFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the view is absent from source rather than returning null,
        // and the quoted description names the field and method for that failure message.
        view = finder.findRequiredView(source, 2131296488, "field 'mProfileImage' and method 'selectImageSource'");
        target.mProfileImage = finder.castView(view, 2131296488, "field 'mProfileImage'");
        // The debouncing listener drops further clicks that arrive in quick succession, so a rapid
        // double tap opens the image-source dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectImageSource();
            }
        });
        // This field is a plain View, so no cast is needed; the fragment only sets its background
        // color.
        view = finder.findRequiredView(source, 2131296489, "field 'mProfileImageContainer'");
        target.mProfileImageContainer = view;
        view = finder.findRequiredView(source, 2131296490, "field 'mNameView' and method 'applyName'");
        target.mNameView = finder.castView(view, 2131296490, "field 'mNameView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.applyName(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        view = finder.findRequiredView(source, 2131296482, "field 'mBirthdayView'");
        target.mBirthdayView = finder.castView(view, 2131296482, "field 'mBirthdayView'");
        view = finder.findRequiredView(source, 2131296484, "field 'mBirthdayFlagCheck'");
        target.mBirthdayFlagCheck = finder.castView(view, 2131296484, "field 'mBirthdayFlagCheck'");
        view = finder.findRequiredView(source, 2131296493, "field 'mOneWordView' and method 'applyOneWord'");
        target.mOneWordView = finder.castView(view, 2131296493, "field 'mOneWordView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.applyOneWord(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        view = finder.findRequiredView(source, 2131296491, "field 'mNameContainer'");
        target.mNameContainer = finder.castView(view, 2131296491, "field 'mNameContainer'");
        view = finder.findRequiredView(source, 2131296483, "field 'mBirthdayContainer'");
        target.mBirthdayContainer = finder.castView(view, 2131296483, "field 'mBirthdayContainer'");
        view = finder.findRequiredView(source, 2131296494, "field 'mOneWordContainer'");
        target.mOneWordContainer = finder.castView(view, 2131296494, "field 'mOneWordContainer'");
        // This view is bound only for clicks and has no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, 2131296485, "method 'toggleBirthdayFlag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleBirthdayFlag();
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // Only the fields are cleared; the listeners attached in bind stay on the views.
        target.mProfileImage = null;
        target.mProfileImageContainer = null;
        target.mNameView = null;
        target.mBirthdayView = null;
        target.mBirthdayFlagCheck = null;
        target.mOneWordView = null;
        target.mNameContainer = null;
        target.mBirthdayContainer = null;
        target.mOneWordContainer = null;
    }
}
