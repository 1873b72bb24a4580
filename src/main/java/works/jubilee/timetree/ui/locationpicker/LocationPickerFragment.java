/*
 * Hosts a location search screen: a text input bound to LocationPickerViewModel and a list of
 * predictions shown beneath it. newInstance can store a starting prediction, whose name is placed
 * in the input before the first search. The fragment registers itself as the view model's
 * callback. New prediction lists replace the list adapter, and a selection is passed to the host
 * activity, which onAttach requires to implement OnLocationSelectedListener. When the view is torn
 * down, the view model is shut down and location history is saved on a background scheduler.
 */
package works.jubilee.timetree.ui.locationpicker;

import android.Manifest;
import android.app.Activity;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.FragmentLocationPickerBinding;
import works.jubilee.timetree.db.LocationPrediction;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.util.SystemUtils;

public class LocationPickerFragment extends BaseFragment implements LocationPickerViewModel.Callback {

    /**
     * Key under which newInstance stores the optional starting prediction and onCreateView reads
     * it back.
     */
    private static final String EXTRA_LOCATION_PREDICTION = "location_prediction";

    @Inject LocationPickerViewModel viewModel;
    private FragmentLocationPickerBinding binding;

    /**
     * A null prediction leaves the bundle empty, so onCreateView searches with whatever text the
     * inflated input already holds.
     */
    public static LocationPickerFragment newInstance(LocationPrediction locationPrediction) {
        Bundle args = new Bundle();
        if (locationPrediction != null) {
            args.putParcelable(EXTRA_LOCATION_PREDICTION, locationPrediction);
        }
        LocationPickerFragment fragment = new LocationPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Injection must come before the next lines, which use viewModel; otherwise the field is
        // still null.
        AndroidSupportInjection.inject(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_location_picker, container, false);
        binding.setViewModel(viewModel);
        // The callback is set before the first load so that results reported through it have a
        // receiver.
        viewModel.setCallback(this);
        if (getArguments() != null) {
            LocationPrediction prediction = getArguments().getParcelable(EXTRA_LOCATION_PREDICTION);
            if (prediction != null) {
                binding.input.setText(prediction.getName());
                // Moves the cursor to the end of the prefilled name, e.g. a four-character name
                // puts it at index 4.
                binding.input.setSelection(binding.input.getText().length());
            }
        }
        viewModel.loadPredictionsByName(binding.input.getText().toString());
        binding.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key closes the host activity; other actions return false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

        // Ask for location permission only on first creation
        if (savedInstanceState == null && getActivity() != null) {
            // The permission result is ignored; subscribe() only triggers the request dialog.
            new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe();
        }
        return binding.getRoot();
    }

    @Override
    public void onLocationPredicateUpdate(List<LocationPrediction> predictions) {
        // Each update builds a new adapter rather than changing the old one, so its place-id scan
        // runs again for the new list.
        binding.list.setAdapter(new LocationPredictionAdapter(predictions, getBaseColor(), viewModel));
    }

    @Override
    public void onPredictionSelected(LocationPrediction prediction, boolean isCurrentLocation) {
        // This cast cannot fail here because onAttach has already rejected hosts that lack the
        // interface.
        OnLocationSelectedListener listener = (OnLocationSelectedListener) getActivity();
        listener.onLocationSelected(prediction, isCurrentLocation);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, not at the first selection, when the host cannot receive results.
        if (!(activity instanceof OnLocationSelectedListener)) {
            throw new RuntimeException("OnLocationSelectedListener implementation required");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard whenever the screen loses focus, using the input's window token.
        SystemUtils.hideKeyboard(getContext(), binding.input.getWindowToken());
    }

    @Override
    public void onDestroyView() {
        viewModel.onDestroy();
        // The save is subscribed on the io scheduler, and its outcome is not observed here.
        viewModel.saveLocationHistory()
                .subscribeOn(Schedulers.io())
                .subscribe();
        super.onDestroyView();
    }

    /**
     * Contract the host activity must implement to receive the chosen prediction and whether it is
     * the current location.
     */
    interface OnLocationSelectedListener {

        void onLocationSelected(LocationPrediction prediction, boolean isCurrentLocation);
    }
}
