/*
 * Places the first document's screen only on a fresh start, since a restored child fragment
 * manager brings back its own child. From then on it follows screenStateFlow, swapping in a
 * SignDocFragment for each ShowDocument index, and follows verificationStateFlow to close the
 * activity on Signed. Both collectors run only while the view is resumed.
 */
package com.bravirex.sdk_components.feature.esign

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The e-sign step: shows one SignDocFragment a document, starting with the first, and owns the
 * ESignVM that they share. Ends the verification with RESULT_OK once the signature is accepted.
 */
internal class ESignHostFragment : BaseVerificationFragment(R.layout.metamap_fragment_e_sign_host) {
    override fun getScreenName() = "esignHost"

    private val eSignVM: ESignVM by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) showDocument(0)
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            eSignVM.screenStateFlow.collect {
                if (it is ESignVM.State.ShowDocument) showDocument(it.index)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            eSignVM.verificationStateFlow.collect {
                if (it is ESignVM.State.Signed) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * replace keeps at most one document screen in flContainer, with no back stack.
     */
    private fun showDocument(index: Int) {
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, SignDocFragment.newInstance(index))
            .commit()
    }
}
