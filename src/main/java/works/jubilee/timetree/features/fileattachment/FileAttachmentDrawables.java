/*
 * Public static int fields holding the drawable resource ids for file attachment icons: one for
 * each file kind (document, image, presentation, spreadsheet, text) plus a fallback for unknown
 * kinds.
 */
package works.jubilee.timetree.features.fileattachment;

/**
 * Drawable resources.
 */
public final class FileAttachmentDrawables {
  public static int ic_file_attachment_document = 0x7f0802d3;

  public static int ic_file_attachment_image = 0x7f0802d4;

  public static int ic_file_attachment_presentation = 0x7f0802d5;

  public static int ic_file_attachment_spreadsheet = 0x7f0802d6;

  public static int ic_file_attachment_text = 0x7f0802d7;

  public static int ic_file_attachment_unknown = 0x7f0802d8;
}
