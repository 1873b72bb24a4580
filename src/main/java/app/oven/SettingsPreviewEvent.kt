package app.oven

/**
 * EventBus event the monthly widget's settings screen posts when a setting changes, so that its
 * preview reloads the stored setting.
 */
enum class SettingsPreviewEvent {
    SETTING_PREVIEW_UPDATE,
}
