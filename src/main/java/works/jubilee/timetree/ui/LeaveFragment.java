/*
 * Drives the leave form. onCreateView inflates the layout, creates a LeaveViewModel with the app
 * manager and this fragment as its callback, and sets up the reason spinner. The view model fills
 * the spinner through showReasons, which puts a prompt entry in front of the reasons. It also
 * calls back to show or hide one shared loading dialog during loading and submission. Submit is
 * disabled while the prompt is selected, and onAccountDeleted signs the user out.
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.databinding.FragmentLeaveBinding;
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.viewmodel.LeaveViewModel;

public class LeaveFragment extends BaseFragment implements LeaveViewModel.Callback {
    /**
     * One dialog instance backs showLoading, showSubmitProgress, hideLoading and
     * onReasonSubmitted.
     */
    private LoadingDialogFragment loadingDialogFragment = LoadingDialogFragment.newDefaultInstance();
    private ReasonAdapter adapter;
    private LeaveViewModel viewModel;
    private FragmentLeaveBinding binding;

    private void setupViews() {
        // Aligns the text of the other-reason field to the top.
        binding.other.setGravity(Gravity.TOP);
        setupReasonSpinner();
    }

    private void setupReasonSpinner() {
        binding.reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the prompt added by showReasons: selecting it disables submit, and
                // any other position enables it.
                if (position == 0) {
                    binding.submitButton.setEnabled(false);
                } else {
                    binding.submitButton.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showLoadingDialog() {
        loadingDialogFragment.show(getFragmentManager(), "loading");
    }

    private void hideLoadingDialog() {
        loadingDialogFragment.dismiss();
    }

    /**
     * Serves the reason strings for both the closed spinner and its drop-down from one layout,
     * coloring the prompt at position 0 differently from the real reasons.
     */
    private class ReasonAdapter extends ArrayAdapter {
        private static final int LAYOUT_RESOURCE_ID = R.layout.item_spinner_dropdown;
        private List<String> labelList;

        public ReasonAdapter(Context context, List<String> reason) {
            super(context, ReasonAdapter.LAYOUT_RESOURCE_ID, reason);
            this.labelList = reason;
        }

        public String getReason(int position) {
            return this.labelList.get(position);
        }

        private View getItemView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled view when one is given and inflates a new one only when
            // convertView is null.
            if (convertView == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                convertView = inflater.inflate(LAYOUT_RESOURCE_ID, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.text);
            // The prompt gets base3 and real reasons get base2, so the prompt reads differently
            // from the choices.
            if (position == 0) {
                text.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.base3));
            } else {
                text.setTextColor(AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.base2));
            }
            text.setText(getReason(position));
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }

        /**
         * Returns the label string, so the spinner's selected item is the reason text itself.
         */
        @Override
        public Object getItem(int position) {
            return getReason(position);
        }
    }

    @Override
    public void showReasons(ArrayList<String> list) {
        // Copies the list so inserting the prompt leaves the caller's list unchanged. Example:
        // reasons A and B become prompt, A, B, and picking A selects position 1.
        ArrayList<String> reasonList = new ArrayList<>(list);
        reasonList.add(0, getResources().getString(R.string.leave_select_reason));
        adapter = new ReasonAdapter(getActivity(), reasonList);
        binding.reasonSpinner.setAdapter(adapter);
    }


    @Override
    public boolean isViewActive() {
        // Reports the view as active only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public String getOtherReason() {
        // Returns the text of the selected spinner entry, which is the prompt while position 0 is
        // selected; adapter is set only in showReasons, so this needs that call first.
        return adapter.getReason(binding.reasonSpinner.getSelectedItemPosition());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showSubmitProgress() {
        showLoadingDialog();
    }

    @Override
    public void onReasonSubmitted() {
        hideLoadingDialog();
    }

    @Override
    public void onAccountDeleted() {
        AppManager.getInstance().signOut(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_leave, container, false);
        // The view model gets this fragment as its callback before setupViews, and the spinner has
        // no adapter until showReasons is called.
        viewModel = new LeaveViewModel(AppManager.getInstance(), this);
        binding.setViewModel(viewModel);

        setupViews();
        return binding.getRoot();
    }
}
