/*
 * Collects profile answers for a usage diagnosis. buildIntent carries preselected indexes and
 * purpose names, which onCreate feeds into a view model bound to the layout. The purposes are
 * picked from a list inside a bottom sheet. startDiagnosis disables the button and submits through
 * the view model, which reports back via onSubmitted (open the result screen and finish) or
 * onError (re-enable the button).
 */
package works.jubilee.timetree.ui;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ActivityDiagnoseUsageBinding;
import works.jubilee.timetree.ui.widget.PurposeMultiSelectAdapter;
import works.jubilee.timetree.viewmodel.DiagnoseUsageViewModel;

public class DiagnoseUsageActivity extends BaseActivity implements DiagnoseUsageViewModel.Callback {
    private static final String EXTRA_GENDER_IDX = "extra_gender_idx";
    private static final String EXTRA_RELATIONSHPIP_IDX = "extra_relationship_idx";
    private static final String EXTRA_CHILDREN_IDX = "extra_children_idx";
    private static final String EXTRA_PURPOSE = "extra_purpose";

    private DiagnoseUsageViewModel viewModel;
    private ActivityDiagnoseUsageBinding binding;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Indexes that are not passed default to -1 in onCreate.
     */
    public static Intent buildIntent(Context context, int genderIdx, int relationshipIdx, int childrenIdx, String[] purpose) {
        Intent intent = new Intent(context, DiagnoseUsageActivity.class);
        intent.putExtra(EXTRA_GENDER_IDX, genderIdx);
        intent.putExtra(EXTRA_RELATIONSHPIP_IDX, relationshipIdx);
        intent.putExtra(EXTRA_CHILDREN_IDX, childrenIdx);
        intent.putExtra(EXTRA_PURPOSE, purpose);
        return intent;
    }

    private void setupPurposeList() {
        binding.loading.hide();
        // The adapter is given the view model's purpose lists, and selections are copied back to
        // the view model whenever the sheet starts settling.
        final PurposeMultiSelectAdapter adapter = new PurposeMultiSelectAdapter(this, viewModel.purposeTypes, viewModel.selectedPurposeTypeList);
        binding.purposeList.setLayoutManager(new LinearLayoutManager(this));
        binding.purposeList.setAdapter(adapter);

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        bottomSheetBehavior.b(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The overlay becomes visible on any slide and is hidden again only when the sheet
                // reaches the hidden state.
                binding.bottomSheetOutsideBg.setVisibility(View.VISIBLE);
                if (!Float.isNaN(slideOffset)) {
                    // The overlay's alpha follows the slide: an offset of -1 makes it transparent,
                    // and -0.5 gives half opacity. NaN offsets are skipped.
                    binding.bottomSheetOutsideBg.setAlpha(1 + slideOffset);
                }
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.bottomSheetOutsideBg.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    viewModel.setSelectedPurposeTypes(adapter.getSelectedPurposeTypes());
                }
            }
        });

        ((AnimationDrawable)binding.animationImage.getDrawable()).start();
    }

    @Override
    public void onSubmitted(String gender, String relationship, String children, String purpose) {
        binding.diagnoseButton.setEnabled(true);
        binding.loading.hide();
        startActivity(DiagnosisResultActivity.buildIntent(this, gender, relationship, children, purpose));
        finish();
    }

    @Override
    public void onError() {
        binding.diagnoseButton.setEnabled(true);
        binding.loading.hide();
    }

    public void closeActivity() {
        finish();
    }

    public void toggleBottomSheet() {
        if (bottomSheetBehavior.a() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.b(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.b(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void collapseBottomSheet() {
        bottomSheetBehavior.b(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.a() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.b(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before the binding so it can be handed to setViewModel.
        viewModel = new DiagnoseUsageViewModel(this, getThemeColor(), this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_diagnose_usage);
        binding.setActivity(this);
        binding.setViewModel(viewModel);

        // Each index is -1 when its extra is absent, and the purpose names may be null.
        viewModel.setGenderSelectedIdx(getIntent().getIntExtra(EXTRA_GENDER_IDX, -1));
        viewModel.setRelationshipSelectedIdx(getIntent().getIntExtra(EXTRA_RELATIONSHPIP_IDX, -1));
        viewModel.setChildrenSelectedIdx(getIntent().getIntExtra(EXTRA_CHILDREN_IDX, -1));
        viewModel.setPurposeTypesFromNames(getIntent().getStringArrayExtra(EXTRA_PURPOSE));

        setupPurposeList();
    }

    public void startDiagnosis() {
        // The button stays disabled until onSubmitted or onError runs, which prevents duplicate
        // submissions.
        binding.diagnoseButton.setEnabled(false);
        binding.loading.show();
        viewModel.submitProfile();
    }
}
