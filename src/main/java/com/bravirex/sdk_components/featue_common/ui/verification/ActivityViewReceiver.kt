package com.bravirex.sdk_components.featue_common.ui.verification

import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

/**
 * A screen that configures the host activity's toolbar. VerificationActivity hands the toolbar over
 * once the screen's view exists.
 */
interface ActivityViewReceiver {
    fun initToolbar(metamapToolbar: MetamapToolbar)
}
