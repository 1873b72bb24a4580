/*
 * Holds the editable state of the profile screen as observable fields, filled from
 * localUserModel.getUser() when the view model is built and written back into that same LocalUser
 * by saveUser. Gender, relationship and children are kept as selector indices, where 0 and 1 map
 * to two enum values and -1 means unset; the paired to...Index and to...Type helpers convert in
 * each direction. Purposes live in a plain list plus a summary string that
 * updateSelectedPurposeTypes rebuilds. The profile image is either a picked or downloaded File, or
 * a pending deletion marked by isProfileImageEdited. Dialog requests and save failures go out
 * through the Callback.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import android.os.Bundle;

import com.annimon.stream.Stream;
import com.bumptech.glide.request.FutureTarget;
import com.facebook.appevents.AppEventsLogger;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.BadgeType;
import works.jubilee.timetree.constant.ChildrenType;
import works.jubilee.timetree.constant.GenderType;
import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.constant.RelationshipType;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenGlide;
import works.jubilee.timetree.util.OvenTextUtils;

public class AccountProfileEditViewModel extends BaseObservable {

    // 誕生日
    public final ObservableLong birthDay = new ObservableLong(0);
    /**
     * 誕生日選択状態
     * -1:未選択
     * 0:表示
     * 1:非表示
     */
    public final ObservableInt birthdaySelectedIdx = new ObservableInt(-1);

    /**
     * The LocalUser being edited; saveUser changes this same instance before sending it, so edits
     * are not kept apart from it.
     */
    public final ObservableField<LocalUser> user = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    /**
     * Copied from the user as is, so it may be null, unlike name, which loadUser turns into ""
     * when null.
     */
    public final ObservableField<String> oneWord = new ObservableField<>();
    /**
     * Non-null once a new image has been picked or downloaded; saveUser then uploads it through
     * updateWithImage.
     */
    public final ObservableField<File> profileImageFile = new ObservableField<>();

    // 性別選択肢
    public final ObservableInt genderSelectedIdx = new ObservableInt(-1);
    // 結婚状況選択肢
    public final ObservableInt relationshipSelectedIdx = new ObservableInt(-1);
    // お子様選択肢
    public final ObservableInt childrenSelectedIdx = new ObservableInt(-1);
    // 目的選択肢
    public final List<PurposeType> selectedPurposeTypeList = new ArrayList<>();
    // よく使う目的
    public final ObservableField<String> selectedPurposes = new ObservableField<>();
    // プロフィール画像を編集したか
    public boolean isProfileImageEdited = false;
    // 目的の種類
    public final PurposeType[] purposeTypes = {
            PurposeType.FAMILY,
            PurposeType.LOVER,
            PurposeType.WORK,
            PurposeType.OTHERS,
    };

    /**
     * Start value handed to the birthday picker while birthDay is still 0, see showBirthDayPicker.
     */
    private static final long INITIAL_SELECTED_BIRTHDAY = CalendarUtils.getUTCMillisByDate(1990, 1, 1);
    protected final Context context;
    private final LocalUserModel localUserModel;
    private final int color;
    private final Callback callback;

    /**
     * Loads the user at once, so every field is filled before the layout binds to it;
     * localUserModel.getUser() must return a user here.
     */
    public AccountProfileEditViewModel(
            Context context,
            LocalUserModel localUserModel,
            int color,
            Callback callback) {
        this.context = context;
        this.localUserModel = localUserModel;
        this.color = color;
        this.callback = callback;
        loadUser();
    }

    private void loadUser() {
        LocalUser user = localUserModel.getUser();
        this.user.set(user);
        // this.user was set one line above, so this.user.get() is the same object as the local
        // user.
        this.name.set(user.getName() == null ? "" : this.user.get().getName());
        this.oneWord.set(user.getOneWord());
        this.birthDay.set(user.getBirthDay() == null ? 0 : this.user.get().getBirthDay());
        // A true flag maps to 0 (shown) and false to 1 (hidden), so after loading the index is
        // never -1.
        this.birthdaySelectedIdx.set(user.getBirthDayFlag() ? 0 : 1);
        this.genderSelectedIdx.set(toGenderIndex(user.getGender()));
        this.relationshipSelectedIdx.set(toRelationshipIndex(user.getRelationship()));
        this.childrenSelectedIdx.set(toChildrenIndex(user.getChildren()));
        updateSelectedPurposeTypes(user.getPurposeTypes());
    }

    /**
     * 更新の通知を手動で出します。
     */
    public void update() {
        // Refreshes every binding on this object, which is needed for values that are not
        // observable fields, such as isProfileImageEdited, getColor or the formatted birthday.
        notifyChange();
    }

    /**
     * ユーザ属性を更新します。
     */
    public void updateUserDemographics() {
        // Reloads only gender, relationship, children and purposes, and leaves unsaved edits to
        // name, one-word, birthday and image in place.
        LocalUser user = localUserModel.getUser();

        this.genderSelectedIdx.set(toGenderIndex(user.getGender()));
        this.relationshipSelectedIdx.set(toRelationshipIndex(user.getRelationship()));
        this.childrenSelectedIdx.set(toChildrenIndex(user.getChildren()));
        updateSelectedPurposeTypes(user.getPurposeTypes());
    }

    /**
     * Clears and refills the list instead of replacing it, then rebuilds the summary from the new
     * contents, so the text always matches the list.
     */
    public void updateSelectedPurposeTypes(List<PurposeType> selectedPurposeTypes) {
        selectedPurposeTypeList.clear();
        selectedPurposeTypeList.addAll(selectedPurposeTypes);
        selectedPurposes.set(buildSelectedPurposesText());
    }

    /**
     * ユーザ情報とユーザ属性を保存します。
     */
    public void saveUser() {

        // An index of -1 becomes the matching UNKNOWN value, so an unset selector is saved as
        // UNKNOWN.
        GenderType gender = toGenderType(genderSelectedIdx.get());
        ChildrenType children = toChildrenType(childrenSelectedIdx.get());
        RelationshipType relationship = toRelationshipType(relationshipSelectedIdx.get());

        // Only failure is handled: it reports to the callback and returns true. Success needs
        // nothing from this view model.
        CommonResponseListener responseListener = new CommonResponseListener() {
            @Override
            public boolean onFail(CommonError error) {
                callback.onSaveUserFailed();
                return true;
            }
        };

        LocalUser user = this.user.get();
        // A cleared birthday (0) is stored as null, not as the epoch.
        user.setBirthDay(birthDay.get() == 0 ? null : birthDay.get());
        user.setBirthDayFlag(birthdaySelectedIdx.get() == 0);

        // The name is trimmed, the one-word text is saved as typed.
        user.setName(OvenTextUtils.trim(name.get()));
        user.setOneWord(oneWord.get());
        user.setGender(gender);
        user.setRelationship(relationship);
        user.setChildren(children);
        user.setPurposeTypes(selectedPurposeTypeList);

        // Three cases: no file and no deletion sends a plain update that keeps the current badge;
        // no file after a deletion first resets the badge to an icon with no image; a file present
        // sends it by absolute path together with the user.
        if (profileImageFile.get() == null) {
            if (isProfileImageEdited) {
                // 画像が選択されていなく、編集済みの場合は、画像をnullにする
                user.setBadge(null);
                user.setBadgeType(BadgeType.ICON);
            }

            this.localUserModel.update(user, responseListener);
        } else {
            this.localUserModel.updateWithImage(user, profileImageFile.get().getAbsolutePath(), responseListener);
        }

        // Sends demographics to the Facebook app-events user properties. For example, purposes
        // [FAMILY, WORK] give purpose_family y, purpose_lover n, purpose_work y, purpose_other n.
        // This runs on every save, whether or not onFail is called later.
        Bundle userProperties = new Bundle();
        userProperties.putString("gender", gender.getType());
        userProperties.putString("relationship", relationship.getType());
        userProperties.putString("children", children.getType());
        userProperties.putString("purpose_family", selectedPurposeTypeList.contains(PurposeType.FAMILY) ? "y" : "n");
        userProperties.putString("purpose_lover", selectedPurposeTypeList.contains(PurposeType.LOVER) ? "y" : "n");
        userProperties.putString("purpose_work", selectedPurposeTypeList.contains(PurposeType.WORK) ? "y" : "n");
        userProperties.putString("purpose_other", selectedPurposeTypeList.contains(PurposeType.OTHERS) ? "y" : "n");
        AppEventsLogger.updateUserProperties(userProperties, null);
    }

    /**
     * 画像ダイアログを開きます。
     */
    public void selectImage() {
        // True when a newly picked file exists or the stored badge is an image that was not
        // deleted. The dialog uses it to decide whether it is editing an existing image.
        boolean hasImage = (profileImageFile.get() != null) || (!isProfileImageEdited && user.get().getBadgeType() == BadgeType.IMAGE);
        callback.showImageSelectDialog(hasImage);
    }

    /**
     * 誕生日ダイアログを開く
     */
    public void showBirthDayPicker() {
        // A birthday of 0 opens the picker at INITIAL_SELECTED_BIRTHDAY rather than at the epoch.
        long birthDay = this.birthDay.get() == 0 ? INITIAL_SELECTED_BIRTHDAY : this.birthDay.get();
        callback.showBirthDayPicker(birthDay);
    }

    /**
     * 誕生日をクリアする
     */
    public void doClearBirthDay() {
        // Setting 0 makes saveUser store the birthday as null.
        birthDay.set(0L);
    }

    public String getFormattedBirtyDay(Context context) {
        return CalendarUtils.formatDate(context, birthDay.get());
    }

    /**
     * プロフィール画像を削除します。
     */
    public void deleteProfileImage() {
        // Drops any picked or downloaded file and marks the image as deleted, so the next save
        // clears the badge.
        profileImageFile.set(null);
        isProfileImageEdited = true;
    }

    /**
     * プロフィール画像をダウンロードし、Fileとして保存します。
     */
    public void downloadAndSetProfileImage(String profileImageUrl) {

        // Runs the download on the io scheduler and observes on the main thread. Both handlers are
        // empty, so the only effect is the field set inside downloadProfileImage.
        Completable.create(e -> downloadProfileImage(profileImageUrl, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, throwable -> { });
    }

    /**
     * Blocks on the Glide future until the file is ready, stores it in profileImageFile, then
     * completes; any exception from the wait goes to the emitter. isProfileImageEdited is left as
     * it is, and saveUser uploads the file because it is non-null.
     */
    private void downloadProfileImage(String profileImageUrl, CompletableEmitter e) throws Exception {
        FutureTarget<File> futureTarget = OvenGlide.with(context).download(profileImageUrl).submit();
        try {
            profileImageFile.set(futureTarget.get());
            e.onComplete();
        } catch (Exception ex) {
            e.onError(ex);
        }
    }

    /**
     * Chooses the text by list size: none, the single purpose's name, both names, or the first
     * name plus a count of the rest. For example, [FAMILY, WORK, OTHERS] gives FAMILY's text and
     * "2".
     */
    private String buildSelectedPurposesText() {
        switch (this.selectedPurposeTypeList.size()) {
            case 0:
                return context.getString(R.string.auth_register_purpose_none);
            case 1:
                return context.getString(selectedPurposeTypeList.get(0).getTextResourceId());
            case 2:
                return context.getString(R.string.auth_register_purpose_with_two,
                        context.getString(selectedPurposeTypeList.get(0).getTextResourceId()),
                        context.getString(selectedPurposeTypeList.get(1).getTextResourceId()));
            default:
                return context.getString(R.string.auth_register_purpose_with_three_or_more,
                        context.getString(selectedPurposeTypeList.get(0).getTextResourceId()),
                        String.valueOf((selectedPurposeTypeList.size() - 1)));
        }
    }

    /**
     * Maps each selected purpose to its key, keeping the list order.
     */
    public String[] getSeletedPurposeStringArray() {
        return Stream.of(selectedPurposeTypeList).map(AccountProfileEditViewModel::getPurposeKey).toList().toArray(new String[]{});
    }

    private static String getPurposeKey(PurposeType purposeType) {
        return purposeType.getKey();
    }

    /**
     * Each to...Type helper maps 0 and 1 to two values and any other index to UNKNOWN, and its
     * to...Index partner maps back, so for the two known values the pair round-trips.
     */
    private GenderType toGenderType(int index) {
        switch (index) {
            case 0:
                return GenderType.MALE;
            case 1:
                return GenderType.FEMALE;
            default:
                return GenderType.UNKNOWN;
        }
    }

    /**
     * A switch on a null enum throws NullPointerException, so the gender must not be null. Every
     * value other than MALE and FEMALE maps to -1.
     */
    private int toGenderIndex(GenderType gender) {
        switch (gender) {
            case MALE:
                return 0;
            case FEMALE:
                return 1;
            default:
                return -1;
        }
    }

    private RelationshipType toRelationshipType(int index) {
        switch (index) {
            case 0:
                return RelationshipType.SINGLE;
            case 1:
                return RelationshipType.MARRIED;
            default:
                return RelationshipType.UNKNOWN;
        }
    }

    /**
     * Every relationship other than SINGLE and MARRIED maps to -1, the unset index.
     */
    private int toRelationshipIndex(RelationshipType relationship) {
        switch (relationship) {
            case SINGLE:
                return 0;
            case MARRIED:
                return 1;
            default:
                return -1;
        }
    }

    private ChildrenType toChildrenType(int index) {
        switch (index) {
            case 0:
                return ChildrenType.PRESENCE;
            case 1:
                return ChildrenType.ABSENCE;
            default:
                return ChildrenType.UNKNOWN;
        }
    }

    /**
     * Every value other than PRESENCE and ABSENCE maps to -1, the unset index.
     */
    private int toChildrenIndex(ChildrenType childrenType) {
        switch (childrenType) {
            case PRESENCE:
                return 0;
            case ABSENCE:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Protected so that a subclass can replace the locale check; isDiagnoseUsageShow depends only
     * on it.
     */
    protected boolean isJapaneseLanguage() {
        return AppServices.getLocaleManager().isLanguageJp();
    }

    public int getColor() {
        return color;
    }

    public boolean isDiagnoseUsageShow() {
        return isJapaneseLanguage();
    }

    /**
     * Implemented by the screen that owns this view model; the view model calls it to open dialogs
     * and to report a failed save.
     */
    public interface Callback {

        void showBirthDayPicker(long selectedBirthDay);

        void showImageSelectDialog(boolean isEdit);

        void onSaveUserFailed();
    }
}
