/*
 * Data holder pairing a file name with its upload form fields, key and URI.
 */
package app.chat.model

import android.net.Uri

data class AppChatImagePresignedPost(
    val fileName: String,
    val fields: Map<String, String>,
    val key: String,
    val uri: Uri
)
