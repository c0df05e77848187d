package com.bravirex.sdk_components.featue_common.ui.common

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.bravirex.sdk_components.common.koin.SdkKoinComponent

/** The base of the verification screens: their view models come from the SDK's own Koin. */
abstract class BaseVerificationFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), SdkKoinComponent {
    abstract fun getScreenName(): String
}
