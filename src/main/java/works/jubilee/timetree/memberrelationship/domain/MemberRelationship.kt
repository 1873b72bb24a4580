/*
 * Models how a member relates to others as a sealed tree of parcelable singletons, each carrying a
 * string resource id for its display label. Family and Partner group the concrete cases and
 * forward their label id to the base constructor. Unknown keeps the default of 0.
 */
package works.jubilee.timetree.memberrelationship.domain

import android.os.Parcelable
import androidx.annotation.StringRes
import app.resources4.StringResources
import kotlinx.parcelize.Parcelize

/**
 * Open so the grouped subclasses can override it with their constructor value; 0 stands for no
 * label resource.
 */
sealed class MemberRelationship(
  @StringRes
  open val labelResId: Int = 0,
) : Parcelable {

  @Parcelize
  data object Unknown : MemberRelationship()

  sealed class Family(
    @StringRes
    override val labelResId: Int,
  ) : MemberRelationship(labelResId) {

    @Parcelize
    data object Child : Family(StringResources.calendar_user_attribute_family_child_label)

    @Parcelize
    data object GrandFather : Family(StringResources.calendar_user_attribute_family_grandfather_label)

    @Parcelize
    data object GrandMother : Family(StringResources.calendar_user_attribute_family_grandmother_label)

    @Parcelize
    data object HusbandOrFather :
      Family(StringResources.calendar_user_attribute_family_husband_label)

    @Parcelize
    data object Other : Family(StringResources.calendar_user_attribute_other_label)

    @Parcelize
    data object WifeOrMother : Family(StringResources.calendar_user_attribute_family_wife_label)
  }

  sealed class Partner(
    @StringRes
    override val labelResId: Int,
  ) : MemberRelationship(labelResId) {

    @Parcelize
    data object BoyFriend : Partner(StringResources.calendar_user_attribute_partner_boyfriend_label)

    @Parcelize
    data object GirlFriend : Partner(StringResources.calendar_user_attribute_partner_girlfriend_label)

    /**
     * Shares its label resource with Family.Other, so the two read the same on screen but are
     * distinct objects that compare unequal.
     */
    @Parcelize
    data object Other : Partner(StringResources.calendar_user_attribute_other_label)
  }
}
