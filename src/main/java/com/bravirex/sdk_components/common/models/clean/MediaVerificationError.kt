package com.bravirex.sdk_components.common.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An error screen's content; [responseCode] is the backend's HTTP status, when it answered. */
data class MediaVerificationError(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val primaryButtonLabel: Int,
    @DrawableRes val iconId: Int,
    val responseCode: Int?,
    val verificationErrorAction: VerificationErrorAction
)

enum class VerificationErrorAction {
    CLOSE,
    TRY_AGAIN
}
