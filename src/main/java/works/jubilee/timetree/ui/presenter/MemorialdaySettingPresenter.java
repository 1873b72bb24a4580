/*
 * Drives a settings row for memorial days. onViewCreated binds the views and makes the row visible
 * when the stored memorial-day locale matches a MemorialdayLocaleType, then writes a summary of
 * the enabled types. Tapping the row opens MemorialdaySelectDialogFragment with the owning
 * fragment as its target and request code 1014. A result with that code rebuilds the summary.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.MemorialdayLocaleType;
import works.jubilee.timetree.ui.dialog.MemorialdaySelectDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;

public class MemorialdaySettingPresenter extends ViewPresenter {

    /**
     * Supplies strings and the fragment manager, and is the dialog's target for results.
     */
    private Fragment fragment;
    private int baseColor;

    View container;

    TextView title;

    IconTextView icon;

    public MemorialdaySettingPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Compares with String.equals against each type's getLocale, so getMemorialdayLocale must not
     * return null here.
     */
    private boolean isLocaleSupported() {
        boolean supported = false;

        String locale = AppManager.getInstance().getMemorialdayLocale();
        for (MemorialdayLocaleType t : MemorialdayLocaleType.values()) {
            if (locale.equals(t.getLocale())) {
                supported = true;
                break;
            }
        }

        return supported;
    }

    /**
     * For an unsupported locale, the row keeps the visibility the layout gave it.
     */
    private void updateContainerVisibility() {
        if (isLocaleSupported()) {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitle() {
        String locale = AppManager.getInstance().getMemorialdayLocale();
        List<String> names = new ArrayList<>();
        // Collects the display names of the enabled types among those fromLocale returns, in that
        // order.
        for(MemorialdayLocaleType t : MemorialdayLocaleType.fromLocale(locale)) {
            if (AppManager.getInstance().isMemorialdayEnabled(t.getLocale())) {
                names.add(fragment.getString(t.getNameResId()));
            }
        }

        // The wording depends on the count. None gives a fixed string, and one gives that name.
        // Two go into one format string. Three or more give the first name plus the count of the
        // rest, so four names pass the first name and "3".
        switch (names.size()) {
            case 0:
                title.setText(2131625321);
                break;
            case 1:
                title.setText(names.get(0));
                break;
            case 2:
                title.setText(fragment.getString(2131625322,
                        names.get(0),
                        names.get(1)
                ));
                break;
            default:
                title.setText(fragment.getString(2131625320,
                        names.get(0),
                        String.valueOf(names.size() - 1)
                ));
                break;
        }
        // Applied here because updateTitle only runs once the icon is bound.
        icon.setTextColor(baseColor);
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        if (icon != null) {
            icon.setTextColor(this.baseColor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1014 matches the request code set in showDialog; the result code is not checked.
            case 1014:
                updateTitle();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        updateContainerVisibility();
        updateTitle();
    }

    public void showDialog() {
        MemorialdaySelectDialogFragment dialog = MemorialdaySelectDialogFragment.newInstance();
        dialog.setTargetFragment(fragment, 1014);
        dialog.show(fragment.getFragmentManager(), "memorialday");
    }

}
