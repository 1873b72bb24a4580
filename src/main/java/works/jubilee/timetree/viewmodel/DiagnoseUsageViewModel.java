/*
 * Backs a usage questionnaire for data binding: three single-choice answers are held as indices
 * where -1 means unanswered, plus a multi-choice purpose list and a summary string built from it.
 * Every setter calls notifyChange, so bound views and isAllSelected refresh together.
 * submitProfile maps the indices to enum values, writes them and the purposes onto the local user
 * and sends the update. On success it notifies the callback, marks the user as diagnosed and sends
 * a tracking event; on failure it calls the callback's onError.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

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

/**
 * 診断アクティビティ，フラグメント用のビューモデル
 */
public class DiagnoseUsageViewModel extends BaseObservable {
    private final Context context;
    private final int color;
    /**
     * -1 until an answer is chosen; isAllSelected and the parse methods both read this sentinel.
     */
    private int genderSelectedIdx = -1;
    private int relationshipSelectedIdx = -1;
    private int childrenSelectedIdx = -1;
    private final Callback callback;
    /**
     * Public so layouts can bind to the checked purposes directly.
     */
    public final ObservableArrayList<PurposeType> selectedPurposeTypeList = new ObservableArrayList<>();
    /**
     * Starts as the empty-purpose text and is rebuilt by buildPurposeSummary whenever the
     * selection is replaced.
     */
    public String selectedPurposes;
    /**
     * Purpose options, in the order they are offered.
     */
    public final PurposeType[] purposeTypes = new PurposeType[]{PurposeType.FAMILY, PurposeType.LOVER, PurposeType.WORK, PurposeType.OTHERS};

    /**
     * Callback interface of this view model.
     */
    public interface Callback {
        void onSubmitted(String gender, String relationship, String children, String purpose);

        void onError();
    }

    public DiagnoseUsageViewModel(Context context, int color, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.color = color;

        selectedPurposes = context.getString(R.string.usage_diagnosis_purpose_empty);
    }

    /**
     * gender のパースを行う
     * {@link GenderType} を返す
     *
     * @param genderIndex
     * @return GenderType
     */
    private GenderType parseGenderType(int genderIndex) {
        final GenderType genderType;
        // Index 0 maps to MALE and 1 to FEMALE; every other value, including the -1 sentinel,
        // becomes UNKNOWN.
        switch (genderIndex) {
            case 0:
                genderType = GenderType.MALE;
                break;
            case 1:
                genderType = GenderType.FEMALE;
                break;
            default:
                genderType = GenderType.UNKNOWN;
                break;
        }
        return genderType;
    }

    /**
     * relationship のパースを行う
     * {@link RelationshipType} を返す
     *
     * @param relationshipIndex
     * @return RelationshipType
     */
    private RelationshipType parseRelationshipType(int relationshipIndex) {
        final RelationshipType relationshipType;
        // Same scheme as gender: 0 SINGLE, 1 MARRIED, anything else UNKNOWN.
        switch (relationshipIndex) {
            case 0:
                relationshipType = RelationshipType.SINGLE;
                break;
            case 1:
                relationshipType = RelationshipType.MARRIED;
                break;
            default:
                relationshipType = RelationshipType.UNKNOWN;
                break;
        }
        return relationshipType;
    }

    /**
     * children のパースを行う
     * {@link ChildrenType} を返す
     *
     * @param childrenIndex
     * @return ChildrenType
     */
    private ChildrenType parseChildrenType(int childrenIndex) {
        final ChildrenType childrenType;
        // Same scheme: 0 PRESENCE, 1 ABSENCE, anything else UNKNOWN.
        switch (childrenIndex) {
            case 0:
                childrenType = ChildrenType.PRESENCE;
                break;
            case 1:
                childrenType = ChildrenType.ABSENCE;
                break;
            default:
                childrenType = ChildrenType.UNKNOWN;
                break;
        }
        return childrenType;
    }

    /**
     * 選択したpurpose一覧をセット、チェック済みの選択肢を保持
     *
     * @param purposeType
     */
    public void setSelectedPurposeTypes(List<PurposeType> purposeType) {
        // Clearing first makes this a replacement, not an append; duplicates in the argument are
        // kept.
        selectedPurposeTypeList.clear();
        selectedPurposeTypeList.addAll(purposeType);
        // The summary is rebuilt before notifyChange so bound views read the new text.
        selectedPurposes = buildPurposeSummary();
        notifyChange();
    }

    /**
     * 選択したpurpose一覧をセット、チェック済みの選択肢を保持
     *
     * @param values
     */
    public void setPurposeTypesFromNames(String[] values) {
        // A null array leaves the current selection and summary untouched.
        if (values != null) {
            final List<PurposeType> purposeTypes = new ArrayList<>();
            for (String value : values) {
                PurposeType purposeType = PurposeType.fromValue(value);
                purposeTypes.add(purposeType);
            }
            setSelectedPurposeTypes(purposeTypes);
        }
    }

    /**
     * 回答をもとにユーザーのプロフィールを更新し、
     * 完了するとcallbackを通じて通知する
     */
    public void submitProfile() {
        final GenderType gender = parseGenderType(getGenderSelectedIdx());
        final RelationshipType relationship = parseRelationshipType(getRelationshipSelectedIdx());
        final ChildrenType children = parseChildrenType(getChildrenSelectedIdx());
        // Captured before the request, so the callback and tracking report the answers as they
        // were at submit time even if the user changes them meanwhile.
        final String purpose = getPurposeListText();

        LocalUser localUser = Models.localUser().getUser();
        localUser.setGender(gender);
        localUser.setRelationship(relationship);
        localUser.setChildren(children);
        // Hands over the bound list object itself.
        localUser.setPurposeTypes(selectedPurposeTypeList);
        Models.localUser().update(localUser, new CommonResponseListener(true) {

            @Override
            public boolean onResponse(JSONObject response) throws JSONException {
                // The callback may be null; the profile update still runs and the diagnosed flag
                // is still set.
                if (callback != null) {
                    callback.onSubmitted(gender.getValue(), relationship.getValue(), children.getValue(), purpose);
                }
                // Set only on a successful response, after the callback has run.
                Models.localUser().setDiagnosed(true);

                // tracking
                new TrackingBuilder(TrackingPage.PROFILE_EDIT, TrackingAction.DIAGNOSIS)
                        .put("gender", gender.getValue())
                        .put("relationship", relationship.getValue())
                        .put("children", children.getValue())
                        .put("purpose", purpose)
                        .send();

                return super.onResponse(response);
            }

            @Override
            public boolean onError(CommonError error) {
                // On failure only the callback is informed; the diagnosed flag and tracking are
                // skipped.
                if (callback != null) {
                    callback.onError();
                }
                return super.onError(error);
            }
        });
    }

    /**
     * Output selectedPurposeTypeList like string format for log
     */
    public String getPurposeListText() {
        // ObservableArrayList inherits AbstractCollection.toString, giving "[a, b]"; dropping the
        // first and last characters removes the brackets. An empty list yields "[]" and so an
        // empty string.
        return selectedPurposeTypeList.toString().toLowerCase()
                .substring(1, selectedPurposeTypeList.toString().toLowerCase().length() - 1);
    }

    public void setGenderSelectedIdx(int genderSelectedIdx) {
        this.genderSelectedIdx = genderSelectedIdx;
        notifyChange();
    }

    public String buildPurposeSummary() {
        final String purposeSummaryText;
        // Picks the text by count: none gives the empty label, one its label, two both labels, and
        // three or more the first label plus the remaining count, e.g. three purposes pass the
        // first label and "2".
        switch (selectedPurposeTypeList.size()) {
            case 0:
                purposeSummaryText = context.getString(R.string.usage_diagnosis_purpose_empty);
                break;
            case 1:
                purposeSummaryText = context.getString(selectedPurposeTypeList.get(0).getLabelResId());
                break;
            case 2:
                purposeSummaryText = context.getString(R.string.purpose_multi_selection_two,
                        context.getString(selectedPurposeTypeList.get(0).getLabelResId()),
                        context.getString(selectedPurposeTypeList.get(1).getLabelResId()));
                break;
            default:
                purposeSummaryText = context.getString(R.string.purpose_multi_selection,
                        context.getString(selectedPurposeTypeList.get(0).getLabelResId()),
                        String.valueOf(selectedPurposeTypeList.size() - 1));
                break;
        }
        return purposeSummaryText;
    }

    public void setRelationshipSelectedIdx(int relationshipSelectedIdx) {
        this.relationshipSelectedIdx = relationshipSelectedIdx;
        notifyChange();
    }

    public void setChildrenSelectedIdx(int childrenSelectedIdx) {
        this.childrenSelectedIdx = childrenSelectedIdx;
        notifyChange();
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

    public int getRelationshipSelectedIdx() {
        return relationshipSelectedIdx;
    }

    public int getChildrenSelectedIdx() {
        return childrenSelectedIdx;
    }

    /**
     * ボタンのenabled状態を切り替える
     *
     * @return 選択が済んでいればtrue、それ以外はfalse
     */
    public boolean isAllSelected() {
        // Enables submit only when all three indices are non-negative and at least one purpose is
        // checked.
        return getGenderSelectedIdx() > -1 &&
                getRelationshipSelectedIdx() > -1 &&
                getChildrenSelectedIdx() > -1 &&
                selectedPurposeTypeList.size() > 0;
    }
}
