package calendar.official

import android.net.Uri
import app.cyranix.NorroTiaInterestMessage
import app.cyranix.NorroTiaInterestMessageWithUploadedImage

/**
 * postInterestMessages takes the with-uploaded-image form, and uploadImage is the only member here
 * that returns an image Uri.
 */
interface InterestMessageRepository {

  /**
   * Upload image
   *
   * @param norroTiaId 公開カレンダーID
   * @param filePath アップロードする画像の filePath
   * @return 画像のURL
   */
  suspend fun uploadImage(
    norroTiaId: Long,
    filePath: String
  ): Uri

  /**
   * Get interest messages
   *
   * @param norroTiaId 公開カレンダーID
   *
   * @return List<NorroTiaInterestMessage>
   */
  suspend fun getInterestMessages(
    norroTiaId: Long
  ): List<NorroTiaInterestMessage>

  /**
   * Post interest messages
   *
   * @param norroTiaId 公開カレンダーID
   * @param interestMessagesWithUploadedImage 登録する Interest messages
   */
  suspend fun postInterestMessages(norroTiaId: Long, interestMessagesWithUploadedImage: List<NorroTiaInterestMessageWithUploadedImage>)
}
