/*
 * Turns the outcome of FlowDataRepository.loadFlowData into a DataPrefetchState for the prefetch
 * screen to observe. The state is Loading while a request runs, Success once the repository holds
 * the data, or ErrorState carrying the error screen's content. Both launch extras must be present
 * in the SavedStateHandle, because checkNotNull throws for a missing backend URL or flow id.
 */
package com.bravirex.sdk_components.feature.prefetch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.VerificationConfig
import com.bravirex.sdk_components.common.models.clean.MediaVerificationError
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction
import com.bravirex.sdk_components.core.network.HttpException
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature_data.prefetch.data.FlowDataRepository
import com.bravirex.sdk_components.feature_data.prefetch.domain.model.DataPrefetchState
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Loads the flow data named by the launch intent's extras, once when created and again on each retry. */
internal class DataPrefetchVm(
    private val savedStateHandle: SavedStateHandle,
    private val flowDataRepository: FlowDataRepository
) : ViewModel() {

    /**
     * Read once at creation; null when the intent carried no EXTRA_CONFIG.
     */
    val config: VerificationConfig? = savedStateHandle[VerificationActivity.EXTRA_CONFIG]

    private val mutableState = MutableStateFlow<DataPrefetchState>(DataPrefetchState.Loading)
    val state: StateFlow<DataPrefetchState> = mutableState

    /**
     * Kotlin runs init after the properties declared above it, so mutableState exists before the
     * first load writes to it.
     */
    init {
        loadFlowData()
    }

    fun loadFlowData() {
        // Resetting to Loading first lets a retry from an error screen show progress again.
        mutableState.value = DataPrefetchState.Loading
        viewModelScope.launch {
            mutableState.value = try {
                flowDataRepository.loadFlowData(
                    checkNotNull(savedStateHandle[VerificationActivity.EXTRA_BACKEND_URL]),
                    checkNotNull(savedStateHandle[VerificationActivity.EXTRA_FLOW_ID])
                )
                DataPrefetchState.Success
            } catch (e: HttpException) {
                // HttpException is an IOException, so it is caught first. For example, 503 gives
                // serverError(503) with TRY_AGAIN, and 404 gives flowRefused(404) with CLOSE.
                DataPrefetchState.ErrorState(if (e.code >= 500) serverError(e.code) else flowRefused(e.code))
            } catch (e: IOException) {
                // Any other IOException, such as a timeout, carries no status, so responseCode
                // stays null.
                DataPrefetchState.ErrorState(noConnection())
            }
        }
    }

    /**
     * A status of 500 or more gets a button that retries the load.
     */
    private fun serverError(code: Int) = MediaVerificationError(
        R.string.metamap_label_server_error_title,
        R.string.metamap_label_server_error_description,
        R.string.metamap_label_try_again,
        R.drawable.metamap_bg_server_error,
        code,
        VerificationErrorAction.TRY_AGAIN
    )

    /** The backend refused the flow (4xx): trying again cannot help, so the button closes. */
    private fun flowRefused(code: Int) = MediaVerificationError(
        R.string.metamap_label_something_went_wrong,
        R.string.metamap_label_unexpected_error,
        R.string.metamap_label_close,
        R.drawable.metamap_ic_error_other,
        code,
        VerificationErrorAction.CLOSE
    )

    private fun noConnection() = MediaVerificationError(
        R.string.metamap_label_no_internet_connection_title,
        R.string.metamap_label_check_your_internet,
        R.string.metamap_label_try_again,
        R.drawable.metamap_bg_no_connection,
        null,
        VerificationErrorAction.TRY_AGAIN
    )
}
