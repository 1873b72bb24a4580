/*
 * Holds the answers of a usage questionnaire and exposes them to data binding: gender,
 * relationship and children as list indices, where -1 means unanswered, and a multi-selection of
 * purposes. Each setter calls notifyChange so that bound views, including any bound to
 * isAllItemInput, refresh. Purpose selections arrive either as a list or as string codes, and both
 * routes go through updateSelectedPurposeTypes, which also rebuilds the summary label. submit maps
 * the indices to types, writes them onto the local user and saves it, then reports the outcome
 * through Callback. The Facebook user properties are sent right away, without waiting for the
 * save.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import android.content.Context;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.ChildrenType;
import works.jubilee.timetree.constant.GenderType;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.RelationshipType;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class DiagnoseUsageViewModel extends BaseObservable {
    private final Context context;
    private final Callback callback;
    private final int color;
    /**
     * Summary label for the purpose picker; it is rebuilt only in updateSelectedPurposeTypes.
     */
    private String selectedPurposes;
    /**
     * Public so that layouts and callers can read it; replace its contents only through
     * updateSelectedPurposeTypes, so the label stays in sync.
     */
    public final ObservableArrayList<PurposeType> selectedPurposeTypeList = new ObservableArrayList<>();
    /**
     * All three indices start at -1, meaning no choice yet, and isAllItemInput treats any index
     * above -1 as answered.
     */
    private int genderSelectedIdx = -1;
    private int relationshipSelectedIdx = -1;
    private int childrenSelectedIdx = -1;
    /**
     * Fixed display order of purposes; buildSelectedPurposesText walks this array, so the label
     * follows this order rather than the order of selection.
     */
    public final PurposeType[] purposeTypes = {
            PurposeType.FAMILY,
            PurposeType.LOVER,
            PurposeType.WORK,
            PurposeType.OTHERS
    };

    public DiagnoseUsageViewModel(Context context, int color, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.color = color;
        // Matches the text buildSelectedPurposesText gives for an empty selection.
        this.selectedPurposes = context.getString(R.string.label_select_default);
    }

    public int getColor() {
        return color;
    }

    public String getSelectedPurposes() {
        return selectedPurposes;
    }

    public int getGenderSelectedIdx() {
        return genderSelectedIdx;
    }

    public void setGenderSelectedIdx(int genderSelectedIdx) {
        this.genderSelectedIdx = genderSelectedIdx;
        // notifyChange refreshes every bound property, so isAllItemInput is re-evaluated too; the
        // other two setters work the same way.
        notifyChange();
    }

    public int getRelationshipSelectedIdx() {
        return relationshipSelectedIdx;
    }

    public void setRelationshipSelectedIdx(int relationshipSelectedIdx) {
        this.relationshipSelectedIdx = relationshipSelectedIdx;
        notifyChange();
    }

    public int getChildrenSelectedIdx() {
        return childrenSelectedIdx;
    }

    public void setChildrenSelectedIdx(int childrenSelectedIdx) {
        this.childrenSelectedIdx = childrenSelectedIdx;
        notifyChange();
    }

    /**
     * True only when all three indices are set and at least one purpose is chosen; for example,
     * gender 0, relationship 2 and children -1 gives false.
     */
    public boolean isAllItemInput() {
        return getGenderSelectedIdx() > -1
                && getRelationshipSelectedIdx() > -1
                && getChildrenSelectedIdx() > -1
                && selectedPurposeTypeList.size() > 0;
    }

    public void updateSelectedPurposeTypes(List<PurposeType> selectedPurposeTypes) {
        // Clearing first makes this a full replacement; duplicates in the argument are kept as
        // given.
        selectedPurposeTypeList.clear();
        selectedPurposeTypeList.addAll(selectedPurposeTypes);
        // Must run after the list update, because the label is built from selectedPurposeTypeList.
        selectedPurposes = buildSelectedPurposesText();
        notifyChange();
    }

    /**
     * A null array leaves the current selection and label unchanged, while an empty array clears
     * both; each code is mapped through PurposeType.get.
     */
    public void setPurposeStringArray(String[] purposes) {
        if (purposes == null) {
            return;
        }
        List<PurposeType> purposeTypes = new ArrayList<>();
        for (String type : purposes) {
            purposeTypes.add(PurposeType.get(type));
        }
        updateSelectedPurposeTypes(purposeTypes);
    }

    /**
     * Filters the selection through purposeTypes order. No match gives the default text, one gives
     * its name, two gives both names, and three or more gives the first name plus the count of the
     * rest. For example, with WORK, FAMILY and OTHERS selected, the order becomes FAMILY, WORK,
     * OTHERS, so the label uses FAMILY's text and "2". Types not in purposeTypes are ignored here.
     */
    private String buildSelectedPurposesText() {
        String purposesText;
        List<PurposeType> selectedPurposeTypes = new ArrayList<>();
        for (PurposeType type : purposeTypes) {
            if (selectedPurposeTypeList.contains(type)) {
                selectedPurposeTypes.add(type);
            }
        }
        switch (selectedPurposeTypes.size()) {
            case 0:
                purposesText = context.getString(R.string.label_select_default);
                break;
            case 1:
                purposesText = context.getString(selectedPurposeTypes.get(0).getTextResourceId());
                break;
            case 2:
                purposesText = context.getString(R.string.label_selected_two,
                        context.getString(selectedPurposeTypes.get(0).getTextResourceId()),
                        context.getString(selectedPurposeTypes.get(1).getTextResourceId())
                );
                break;
            default:
                purposesText = context.getString(R.string.label_selected_more_than_three,
                        context.getString(selectedPurposeTypes.get(0).getTextResourceId()),
                        String.valueOf(selectedPurposeTypes.size() - 1)
                );
                break;
        }
        return purposesText;
    }

    public void submit() {
        // The raw stored indices go to the type lookups; when isAllItemInput is true, each of them
        // is at least 0.
        final GenderType gender = GenderType.get(getGenderSelectedIdx());
        final RelationshipType relationship = RelationshipType.get(getRelationshipSelectedIdx());
        final ChildrenType children = ChildrenType.get(getChildrenSelectedIdx());

        // bind data
        LocalUser user = Models.localUsers().getUser();
        user.setGender(gender);
        user.setRelationship(relationship);
        user.setChildren(children);
        user.setPurposeTypes(selectedPurposeTypeList);

        // save data
        Models.localUsers().update(user, new CommonResponseListener(true) {
            @Override
            public boolean onSuccess(JSONObject response) throws JSONException {
                // Runs only after a successful save. The purpose text is built from the list as it
                // is at that moment. The diagnosis flag and the tracking event below are also set
                // only here, so a failed save leaves them untouched.
                String purposes = formatPurposeTypes();
                if (callback != null) {
                    callback.onUserUpdateCompleted(
                            gender.getType(),
                            relationship.getType(),
                            children.getType(),
                            purposes
                    );
                }

                // local
                Models.localUsers().setDiagnosisPerformed(true);

                // track
                new TrackingBuilder(TrackingPage.PROFILE_EDIT, TrackingAction.DIAGNOSIS)
                        .addParam("gender", gender.getType())
                        .addParam("relationship", relationship.getType())
                        .addParam("children", children.getType())
                        .addParam("purpose", purposes)
                        .log();

                return super.onSuccess(response);
            }

            @Override
            public boolean onFail(CommonError error) {
                // On failure only the callback is told; nothing is marked locally and nothing is
                // tracked.
                if (callback != null) {
                    callback.onUserUpdateFailed();
                }
                return super.onFail(error);
            }
        });

        // Log a user property updating for Facebook Analytics
        Bundle parameters = new Bundle();
        // Runs as soon as the save request is issued, whatever its result. Each purpose becomes a
        // y/n flag; for example, with only FAMILY selected, purpose_family is "y" and the other
        // three are "n".
        parameters.putString("gender", gender.getType());
        parameters.putString("relationship", relationship.getType());
        parameters.putString("children", children.getType());
        parameters.putString("purpose_family", selectedPurposeTypeList.contains(PurposeType.FAMILY) ? "y" : "n");
        parameters.putString("purpose_lover", selectedPurposeTypeList.contains(PurposeType.LOVER) ? "y" : "n");
        parameters.putString("purpose_work", selectedPurposeTypeList.contains(PurposeType.WORK) ? "y" : "n");
        parameters.putString("purpose_other", selectedPurposeTypeList.contains(PurposeType.OTHERS) ? "y" : "n");
        AppEventsLogger.updateUserProperties(parameters, null);
    }

    /**
     * Relies on the list's "[a, b]" toString form, lowercasing it and dropping the first and last
     * characters. For example, if the elements print as FAMILY and WORK, "[FAMILY, WORK]" becomes
     * "family, work". An empty list "[]" gives "".
     */
    private String formatPurposeTypes() {
        String purposes = selectedPurposeTypeList.toString()
                .toLowerCase();
        purposes = purposes.substring(1, purposes.length() - 1);
        return purposes;
    }

    /**
     * The completed call carries the same type strings and comma-separated purpose text that are
     * sent to tracking.
     */
    public interface Callback {
        void onUserUpdateCompleted(String gender, String relationship, String children, String purpose);

        void onUserUpdateFailed();
    }
}
