package com.bravirex.sdk_components.feature_data.prefetch.domain.model

/** A verification flow as the backend serves it; [documents] are those its e-sign step asks to sign. */
data class FlowData(
    val backendUrl: String,
    val flowId: String,
    val documents: List<ESignDocument>
)

/** [url] is absolute. */
data class ESignDocument(val id: String, val url: String)
