/*
 * The three states a flow data load passes through; only ErrorState carries data, namely the error
 * screen's content.
 */
package com.bravirex.sdk_components.feature_data.prefetch.domain.model

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError

sealed class DataPrefetchState {
    object Loading : DataPrefetchState()
    data class ErrorState(val mediaVerificationError: MediaVerificationError) : DataPrefetchState()
    object Success : DataPrefetchState()
}
