package com.bravirex.sdk_components.feature_data.prefetch.data

import android.net.Uri
import com.bravirex.sdk_components.core.network.BackendClient
import com.bravirex.sdk_components.feature_data.prefetch.domain.model.ESignDocument
import com.bravirex.sdk_components.feature_data.prefetch.domain.model.FlowData
import java.net.URL

/** Loads the flow data and keeps it for the screens after the prefetch. */
internal class FlowDataRepository(private val backendClient: BackendClient) {

    var flowData: FlowData? = null
        private set

    /**
     * The backend serves the flow as {"id": …, "steps": [{"id": "e-sign", "documents": [{"id": …,
     * "url": …}]}, …]}; a document's url may be relative to the backend's address.
     */
    suspend fun loadFlowData(backendUrl: String, flowId: String): FlowData {
        val json = backendClient.getJson("$backendUrl/flows/${Uri.encode(flowId)}")
        val steps = json.getJSONArray("steps")
        val eSignStep = (0 until steps.length()).map(steps::getJSONObject)
            .firstOrNull { it.getString("id") == E_SIGN_STEP_ID }
        val documents = eSignStep?.getJSONArray("documents")?.let { array ->
            (0 until array.length()).map(array::getJSONObject).map {
                ESignDocument(it.getString("id"), URL(URL(backendUrl), it.getString("url")).toString())
            }
        }
        return FlowData(backendUrl, flowId, documents.orEmpty()).also { flowData = it }
    }

    private companion object {
        const val E_SIGN_STEP_ID = "e-sign"
    }
}
