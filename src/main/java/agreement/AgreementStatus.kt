/*
 * Maps a stored key string to an agreement status, treating any unknown key as needing agreement.
 */
package agreement

enum class AgreementStatus(val key: String) {
  OKAY("okay"),
  NEED_TO_AGREE("need_to_agree");

  companion object {
    fun get(key: String): AgreementStatus {
      return AgreementStatus.entries.firstOrNull { it.key == key } ?: NEED_TO_AGREE
    }
  }
}
