package com.bravirex.sdk_components.common.models

import java.io.Serializable

/** The launch config, passed to VerificationActivity as its EXTRA_CONFIG extra. */
data class VerificationConfig(val fixedLanguage: Language? = null) : Serializable
