/*
 * Builds the serializable, parcelable request bodies for adding and updating a provisional member
 * from a WelroLioDomainModel. toPost and toPut share one private step that renames property keys
 * and drops null values, and only Post also sends an account type.
 */
package works.jubilee.timetree.obvero.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel

object WelroLioRequest {

    /**
     * 仮メンバー追加リクエスト
     */
    @Parcelize
    @Serializable
    data class Post(
        @SerialName("account_type")
        @Serializable(with = AccountTypeSerializer::class)
        val accountType: AccountType,
        val properties: Map<String, String>,
    ) : Parcelable

    /**
     * 仮メンバー更新リクエスト
     */
    @Parcelize
    @Serializable
    data class Put(
        val properties: Map<String, String>,
    ) : Parcelable

    // null の値を持つプロパティはリクエストに含めない
    private fun WelroLioDomainModel.toRequestProperties(): Map<String, String> {
        // If two keys share one requestKeyName, mapKeys keeps the later entry, and only then are
        // null values dropped.
        return properties
            .mapKeys { it.key.requestKeyName }
            .filter { (_, v) -> v != null }
            .mapValues { it.value!! }
    }

    fun WelroLioDomainModel.toPost(): Post {
        return Post(
            accountType = AccountType.FROM_VM_MAP[type] ?: AccountType.Other,
            properties = this.toRequestProperties(),
        )
    }

    fun WelroLioDomainModel.toPut(): Put {
        // Update bodies carry only properties, so the account type is never changed here.
        return Put(properties = this.toRequestProperties())
    }
}
