package works.jubilee.timetree.publiccalendarrecommendlist.view

/**
 * Represents the status of a permission request.
 */
enum class PermissionStatus {
    NotRequested, // Permission has not been requested yet
    Denied, // Permission was requested and denied by the user
    Granted, // Permission was granted by the user
    ;

    companion object {
        /**
         * Determines the appropriate PermissionStatus based on the current permission state.
         *
         * @param isDialogShown Whether the permission dialog has been shown to the user
         * @param isGranted Whether the permission has been granted
         * @param shouldShowRationale Whether the system thinks we should explain why we need the permission
         * @return The corresponding PermissionStatus value
         */
        fun getStatus(
            isDialogShown: Boolean,
            isGranted: Boolean,
            shouldShowRationale: Boolean,
        ): PermissionStatus =
            when {
                // Granted is checked first, so a granted permission wins whatever the dialog and
                // rationale flags say.
                isGranted -> {
                    PermissionStatus.Granted
                }

                // A true rationale flag or an already shown dialog means an earlier request
                // happened. For example, (shown = true, granted = false, rationale = false) gives
                // Denied.
                !isDialogShown && !shouldShowRationale -> {
                    PermissionStatus.NotRequested
                }

                else -> {
                    PermissionStatus.Denied
                }
            }
    }
}
