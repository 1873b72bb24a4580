/*
 * Holds the editable state of a profile form, copied from the local user into observable fields
 * that the layout binds. Each choice field is kept as an index, with 0 or 1 for the two named
 * values and -1 for none. The index is converted back to an enum only in saveProfile, which writes
 * every field into the LocalUser held in user. It then sends the user, together with a picked
 * image file if there is one. The Callback opens the birthday picker, reports whether a profile
 * image applies, and is told when saving ends.
 */
package works.jubilee.timetree.viewmodel;

import android.content.Context;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.annimon.stream.Stream;
import com.bumptech.glide.request.FutureTarget;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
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

public class ProfileEditViewModel extends BaseObservable {
    private static final long INITIAL_SELECTED_BIRTHDAY = CalendarUtils.dateToMillis(1990, 1, 1);
    public final ObservableLong birthDay = new ObservableLong(0);
    /**
     * Index 0 makes the birthday public and 1 keeps it private; bindUser always sets 0 or 1, so -1
     * exists only before binding.
     */
    public final ObservableInt birthdaySelectedIdx = new ObservableInt(-1);
    public final ObservableField<LocalUser> user = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> oneWord = new ObservableField<>();
    public final ObservableField<File> profileImageFile = new ObservableField<>();
    public final ObservableInt genderSelectedIdx = new ObservableInt(-1);
    public final ObservableInt relationshipSelectedIdx = new ObservableInt(-1);
    public final ObservableInt childrenSelectedIdx = new ObservableInt(-1);
    public final List<PurposeType> selectedPurposeTypeList = new ArrayList<>();
    public final ObservableField<String> selectedPurposes = new ObservableField<>();
    /**
     * Set by clearProfileImage; with no new file picked, it makes saveProfile drop the stored
     * image URL and fall back to the icon badge.
     */
    public boolean isProfileImageEdited = false;
    public final PurposeType[] purposeTypes = new PurposeType[]{
            PurposeType.FAMILY, PurposeType.LOVER, PurposeType.WORK, PurposeType.OTHERS,
    };
    protected final Context context;
    private final LocalUserModel localUserModel;
    private final int color;
    private final Callback callback;

    public ProfileEditViewModel(final Context context, final LocalUserModel localUserModel, final int color, final Callback callback) {
        this.context = context;
        this.localUserModel = localUserModel;
        this.color = color;
        this.callback = callback;

        bindUser();
    }

    /**
     * Each of these six helpers is the inverse of its partner: for example PRESENCE gives 0 here,
     * and indexToChildren turns 0 back into PRESENCE.
     */
    private int childrenToIndex(final ChildrenType childrenType) {
        switch (childrenType) {
            case PRESENCE:
                return 0;
            case ABSENCE:
                return 1;
            default:
                return -1;
        }
    }

    private int genderToIndex(final GenderType genderType) {
        switch (genderType) {
            case MALE:
                return 0;
            case FEMALE:
                return 1;
            default:
                return -1;
        }
    }

    private int relationshipToIndex(final RelationshipType relationshipType) {
        switch (relationshipType) {
            case SINGLE:
                return 0;
            case MARRIED:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Any index outside 0 and 1, including -1 for no selection, maps to UNKNOWN rather than
     * failing.
     */
    private GenderType indexToGender(final int idx) {
        switch (idx) {
            case 0:
                return GenderType.MALE;
            case 1:
                return GenderType.FEMALE;
            default:
                return GenderType.UNKNOWN;
        }
    }

    private RelationshipType indexToRelationship(final int idx) {
        switch (idx) {
            case 0:
                return RelationshipType.SINGLE;
            case 1:
                return RelationshipType.MARRIED;
            default:
                return RelationshipType.UNKNOWN;
        }
    }

    private ChildrenType indexToChildren(final int idx) {
        switch (idx) {
            case 0:
                return ChildrenType.PRESENCE;
            case 1:
                return ChildrenType.ABSENCE;
            default:
                return ChildrenType.UNKNOWN;
        }
    }

    private void bindUser() {
        final LocalUser user = localUserModel.getUser();

        this.user.set(user);
        // A null name becomes an empty string, so bound text never shows null; a null birthday
        // becomes 0, the form's sign for no birthday.
        name.set(user.getName() == null ? "" : this.user.get().getName());
        oneWord.set(user.getOneWord());
        birthDay.set(user.getBirthDay() == null ? 0 : this.user.get().getBirthDay());
        birthdaySelectedIdx.set(user.isBirthDayPublic() ? 0 : 1);
        genderSelectedIdx.set(genderToIndex(user.getGender()));
        relationshipSelectedIdx.set(relationshipToIndex(user.getRelationship()));
        childrenSelectedIdx.set(childrenToIndex(user.getChildren()));

        setPurposes(user.getPurposes());
    }

    /**
     * Picks the label by count. With three purposes, for example, it passes the first purpose's
     * name and the string "2", which is the count minus one.
     */
    private String buildPurposesText() {
        final String text;

        switch (selectedPurposeTypeList.size()) {
            case 0:
                text = context.getString(R.string.LABEL_PROFILE_TAG_UNSELECTED);
                break;
            case 1:
                text = context.getString(selectedPurposeTypeList.get(0).getNameResId());
                break;
            case 2:
                text = context.getString(R.string.LABEL_PROFILE_TAG_TWO_SELECTED
                        , context.getString(selectedPurposeTypeList.get(0).getNameResId())
                        , context.getString(selectedPurposeTypeList.get(1).getNameResId()));
                break;
            default:
                text = context.getString(R.string.LABEL_PROFILE_TAG_MORE_SELECTED
                        , context.getString(selectedPurposeTypeList.get(0).getNameResId())
                        , String.valueOf(selectedPurposeTypeList.size() - 1));
                break;
        }

        return text;
    }

    public String formatBirthDay(final Context context) {
        return CalendarUtils.formatDate(context, birthDay.get());
    }

    /**
     * Downloads the image and waits on it inside the Completable, then sets profileImageFile from
     * that thread. Any download or wait error is routed to onError.
     */
    public void loadProfileImage(final String url) {
        final Completable completable = Completable.create((CompletableEmitter emitter) -> {
            FutureTarget future = OvenGlide.with(context).download(url).submit();

            try {
                profileImageFile.set((File) future.get());

                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });

        completable
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .b();
    }

    /**
     * Copies the given elements into the list this model keeps, so later edits to the argument
     * list do not change the selection; the summary text is rebuilt each time.
     */
    public void setPurposes(final List<PurposeType> purposeTypes) {
        selectedPurposeTypeList.clear();
        selectedPurposeTypeList.addAll(purposeTypes);

        selectedPurposes.set(buildPurposesText());
    }

    public boolean isUserLoggedIn() {
        return checkLoggedIn();
    }

    public void onSave() {
        notifyChange();
    }

    /**
     * Restores the gender, relationship, children and purpose choices from the stored user,
     * leaving name, one-word text, birthday and image as edited.
     */
    public void resetSelection() {
        final LocalUser user = localUserModel.getUser();

        genderSelectedIdx.set(genderToIndex(user.getGender()));
        relationshipSelectedIdx.set(relationshipToIndex(user.getRelationship()));
        childrenSelectedIdx.set(childrenToIndex(user.getChildren()));

        setPurposes(user.getPurposes());
    }

    public void saveProfile() {
        final LocalUser user = this.user.get();
        // 0 turns back into a null birthday; the field is written as public only when index 0 is
        // selected.
        user.setBirthDay(birthDay.get() == 0 ? null : birthDay.get());
        user.setBirthDayPublic(birthdaySelectedIdx.get() == 0);
        user.setName(OvenTextUtils.trim(name.get()));
        user.setOneWord(oneWord.get());
        user.setGender(indexToGender(genderSelectedIdx.get()));
        user.setRelationship(indexToRelationship(relationshipSelectedIdx.get()));
        user.setChildren(indexToChildren(childrenSelectedIdx.get()));
        user.setPurposes(selectedPurposeTypeList);

        final CommonResponseListener listener = new CommonResponseListener() {
            @Override
            public boolean onError(final CommonError e) {
                callback.onSaved();

                return true;
            }
        };

        // A newly picked file takes priority over clearing the image. The image URL is dropped
        // only when no file is set and the image was cleared.
        if (profileImageFile.get() == null) {
            if (isProfileImageEdited) {
                user.setImageUrl((String) null);
                user.setBadgeType(BadgeType.ICON);
            }

            localUserModel.updateUser(user, listener);
        } else {
            localUserModel.updateUserWithImage(user, profileImageFile.get().getAbsolutePath(), listener);
        }
    }

    public void checkProfileImage() {
        // True when a new file is picked, or the stored badge is IMAGE and the image was not cleared.
        final boolean useProfileImage =
                profileImageFile.get() != null || (!isProfileImageEdited && user.get().getBadgeType() == BadgeType.IMAGE);

        callback.setHasProfileImage(useProfileImage);
    }

    public void requestBirthDay() {
        // 0 means no birthday has been set yet
        final long selectedDay = birthDay.get() == 0 ? INITIAL_SELECTED_BIRTHDAY : birthDay.get();

        callback.showBirthDayPicker(selectedDay);
    }

    public void clearBirthDay() {
        birthDay.set(0);
    }

    /**
     * Clearing sets the flag so that saveProfile and checkProfileImage no longer fall back to the
     * image badge already stored on the user.
     */
    public void clearProfileImage() {
        profileImageFile.set((File) null);
        isProfileImageEdited = true;
    }

    /**
     * Returns the purpose keys in selection order, or an empty array when nothing is selected.
     */
    public String[] getPurposeNames() {
        return Stream.of(selectedPurposeTypeList)
                .map(purposeType -> (purposeType.getKey()))
                .toList().toArray(new String[0]);
    }

    /**
     * Protected so a subclass can replace the AppManager lookup that isUserLoggedIn goes through.
     */
    protected boolean checkLoggedIn() {
        return AppManager.getInstance().isLoggedIn();
    }

    public int getColor() {
        return color;
    }

    public interface Callback {
        void showBirthDayPicker(final long defaultDate);

        void setHasProfileImage(boolean useProfileImage);

        void onSaved();
    }
}
