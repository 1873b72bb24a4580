/*
 * Wraps the search warning layout's root and three child views. When a view model is set, it
 * copies that model's current values into the views.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.norrotia.NorroTiaSearchWarningViewModel;

/**
 * Binding of activity_public_calendar_search_warning: the view model's icon, message and confirm
 * button background go to their views, and the button calls its onConfirmClick.
 */
public final class ActivityNorroTiaSearchWarningBinding {
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView message;
    @NonNull
    public final Button confirm;
    @Nullable
    private NorroTiaSearchWarningViewModel viewModel;

    /**
     * The three children are found once by id below the root container.
     */
    private ActivityNorroTiaSearchWarningBinding(@NonNull LinearLayout rootContainer) {
        this.rootContainer = rootContainer;
        this.icon = rootContainer.findViewById(R.id.icon);
        this.message = rootContainer.findViewById(R.id.message);
        this.confirm = rootContainer.findViewById(R.id.confirm);
    }

    @NonNull
    public static ActivityNorroTiaSearchWarningBinding bind(@NonNull View root) {
        // The root must be a LinearLayout; any other view type throws ClassCastException here.
        return new ActivityNorroTiaSearchWarningBinding((LinearLayout) root);
    }

    @Nullable
    public NorroTiaSearchWarningViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Values are read once with get() and no listener is added to those observables, so later
     * changes show only when setViewModel is called again. Null is stored, but the views and click
     * listener stay as they were.
     */
    public void setViewModel(@Nullable NorroTiaSearchWarningViewModel viewModel) {
        this.viewModel = viewModel;
        if (viewModel == null) {
            return;
        }
        icon.setImageDrawable(viewModel.getIcon().get());
        message.setText(viewModel.getMessage().get());
        confirm.setBackground(viewModel.getConfirmBackground().get());
        // The lambda holds the model passed in this call, so clicks still reach it after a later
        // setViewModel(null).
        confirm.setOnClickListener(v -> viewModel.onConfirmClick());
    }
}
