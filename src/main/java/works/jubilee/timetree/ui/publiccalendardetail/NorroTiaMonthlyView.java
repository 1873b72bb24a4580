/*
 * Extends MonthlyView by inflating the shared monthly layout and installing a
 * NorroTiaMonthlyViewModel as its view model. The static setters take the view as their first
 * argument and forward an id or a color to that view model. setOnActionListener and ActionListener
 * narrow the listener type to this view's own interface and pass it to the superclass.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.LayoutIds;

public class NorroTiaMonthlyView extends MonthlyView {
    public NorroTiaMonthlyView(Context context) {
        super(context);
    }

    /**
     * These static setters cast viewModel, so they work only after inflateBinding has put a
     * NorroTiaMonthlyViewModel there.
     */
    public static void addNorroTiaId(NorroTiaMonthlyView view, long norroTiaId) {
        ((NorroTiaMonthlyViewModel) view.viewModel).addNorroTiaId(norroTiaId);
    }

    public static void setColor(NorroTiaMonthlyView view, int color) {
        ((NorroTiaMonthlyViewModel) view.viewModel).setColor(color);
    }

    public static void setNorroTiaId(NorroTiaMonthlyView view, long norroTiaId) {
        ((NorroTiaMonthlyViewModel) view.viewModel).setNorroTiaId(norroTiaId);
    }

    @Override protected void inflateBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.view_monthly, null, true);
        // The static setters above cast to this type, so viewModel must remain a
        // NorroTiaMonthlyViewModel.
        viewModel = new NorroTiaMonthlyViewModel(getContext(), this);
    }

    public void setOnActionListener(NorroTiaMonthlyView.ActionListener listener) {
        super.setOnActionListener(listener);
    }

    /**
     * Redeclares the five callbacks of MonthlyView.ActionListener with the same signatures, so
     * every implementation is also accepted by the superclass.
     */
    public interface ActionListener extends MonthlyView.ActionListener {
        @Override void onSelectRange(int position, Integer start, Integer end);
        @Override void onSize(int w, int h, boolean isTablet);
        @Override void onTouchRelease();
        @Override void onTouchRequest();
        @Override void onUpdateSelect();
    }
}
