package com.bravirex.sdk_components.feature.esign

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.core.network.BackendClient
import com.bravirex.sdk_components.feature_data.prefetch.data.FlowDataRepository
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The e-sign step over the documents of the loaded flow: downloads each into the cache, moves on to
 * the next one and sends the signature.
 */
internal class ESignVM(
    flowDataRepository: FlowDataRepository,
    private val backendClient: BackendClient,
    private val cacheDir: File
) : ViewModel() {

    private val flowData = checkNotNull(flowDataRepository.flowData) { "The flow data is not loaded" }
    private val documentPaths = mutableMapOf<Int, String>()

    val stepCount get() = flowData.documents.size

    private val mutableScreenState = MutableStateFlow<State>(State.Loading)

    /** The current document's download, and which document to show next. */
    val screenStateFlow: StateFlow<State> = mutableScreenState

    private val mutableVerificationState = MutableStateFlow<State>(State.Idle)

    /** The signature: Signed once the backend accepted it. */
    val verificationStateFlow: StateFlow<State> = mutableVerificationState

    fun startDownload(index: Int) {
        mutableScreenState.value = State.Loading
        viewModelScope.launch {
            val file = File(cacheDir, "esign_document_$index.pdf")
            mutableScreenState.value = try {
                backendClient.download(flowData.documents[index].url, file)
                documentPaths[index] = file.path
                State.Success(file.path)
            } catch (e: IOException) {
                State.ErrorDownloadPdf
            }
        }
    }

    fun getDocumentPathByIndex(index: Int): String? = documentPaths[index]

    fun isLastPage(index: Int) = index == stepCount - 1

    fun next(index: Int) {
        mutableScreenState.value = State.ShowDocument(index + 1)
    }

    /** Signs, under [name], every document up to the one at [index]. */
    fun accept(name: String, index: Int) {
        val documentIds = flowData.documents.take(index + 1).map { it.id }
        val body = JSONObject().put("name", name).put("documentIds", JSONArray(documentIds))
        viewModelScope.launch {
            try {
                backendClient.postJson(
                    "${flowData.backendUrl}/flows/${Uri.encode(flowData.flowId)}/signatures",
                    body
                )
                mutableVerificationState.value = State.Signed
            } catch (e: IOException) {
                // The sign button stays enabled, so the person can send the signature again.
                Log.e(TAG, "The signature was not accepted", e)
            }
        }
    }

    sealed class State {
        object Idle : State()
        object Loading : State()
        data class Success(val pdfPath: String) : State()
        object ErrorDownloadPdf : State()
        data class ShowDocument(val index: Int) : State()
        object Signed : State()
    }

    private companion object {
        const val TAG = "ESignVM"
    }
}
