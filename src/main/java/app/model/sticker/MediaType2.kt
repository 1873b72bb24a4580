/*
 * Lists the media kinds a sticker asset can have, each paired with a string id.
 */
package app.model.sticker

enum class MediaType2(val id: String) {
    Lottie("lottie"),
    Image("image"),
    Unknown("unknown");
}
