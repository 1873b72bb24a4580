package works.jubilee.timetree.obvero.service

import kotlinx.serialization.SerialName
import works.jubilee.timetree.obvero.domain.WelroLioType

/**
 * The kind of a calendar's virtual member on the wire, read and written by AccountTypeSerializer
 * through its serial name; Unsupported stands for a kind this version does not know.
 */
enum class AccountType {
    @SerialName("child") Child,
    @SerialName("pet") Pet,
    @SerialName("grandfather") GrandFather,
    @SerialName("grandmother") GrandMother,
    @SerialName("car") Car,
    @SerialName("other") Other,
    Unsupported;

    companion object {
        val TO_VM_MAP: Map<AccountType, WelroLioType> = mapOf(
            Child to WelroLioType.Child,
            Pet to WelroLioType.Pet,
            GrandFather to WelroLioType.GrandFather,
            GrandMother to WelroLioType.GrandMother,
            Car to WelroLioType.Car,
            Other to WelroLioType.Other,
        )

        val FROM_VM_MAP: Map<WelroLioType, AccountType> = TO_VM_MAP.entries.associate { (accountType, type) -> type to accountType }
    }
}
