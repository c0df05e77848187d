/*
 * Leaves navigation to the hosting VerificationActivity rather than touching the fragment manager
 * itself, so the activity's Navigation replaces this screen.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity

/** The screen after the prefetch: its button opens the e-sign step. */
internal class StartVerificationFragment : Fragment(R.layout.metamap_fragment_start_verification) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the button. The as? cast yields null when the
        // fragment is detached or hosted by another activity, and then a click does nothing.
        ViewCompat.requireViewById<View>(view, R.id.btnActionContinueToVerification).setOnClickListener {
            (activity as? VerificationActivity)?.navigation?.openESignHostFragment()
        }
    }
}
