/*
 * Shows the screen displayed while flow data is prefetched, and switches it between shimmer
 * placeholders and an error panel. The view model gets its saved state from the activity's intent
 * extras and exposes a state flow. Once the view exists, a DataPrefetchStateCollector collects
 * that flow and calls back into startShimmering, stopShimmering and showError. Each loading state
 * starts a CountDownTimer that swaps two info labels after 2.5 seconds; the timer is cancelled
 * when shimmering stops or the view is destroyed. The toolbar arrives only through initToolbar and
 * may still be null, so every toolbar call is null-safe.
 */
package com.bravirex.sdk_components.feature.prefetch

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentDataPrefetchBinding
import com.bravirex.sdk_components.common.koin.SdkKoinComponent
import com.bravirex.sdk_components.common.managers.LocaleManager
import com.bravirex.sdk_components.common.models.clean.VerificationErrorAction
import com.bravirex.sdk_components.core.utils.view_binding.FragmentViewBindingProperty
import com.bravirex.sdk_components.featue_common.ui.verification.ActivityViewReceiver
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.feature_data.prefetch.domain.model.DataPrefetchState
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

internal class DataPrefetchFragment :
    Fragment(R.layout.metamap_fragment_data_prefetch), SdkKoinComponent, ActivityViewReceiver {

    /**
     * Null when the host activity is not a VerificationActivity; on success the collector then
     * skips navigation.
     */
    internal val verificationActivity by lazy { activity as? VerificationActivity }

    /**
     * Falls back to an empty bundle when the activity was started without extras.
     */
    private val dataPrefetchVm: DataPrefetchVm by stateViewModel(
        state = { requireActivity().intent.extras ?: bundleOf() }
    )

    internal val binding: MetamapFragmentDataPrefetchBinding by FragmentViewBindingProperty(
        MetamapFragmentDataPrefetchBinding::bind
    )

    internal var metamapToolbar: MetamapToolbar? = null
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is created; nothing happens when the config or its fixed language
        // is null.
        dataPrefetchVm.config?.fixedLanguage?.let {
            LocaleManager.setNewLocale(requireContext(), it.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeVerificationDataState()
    }

    override fun onDestroyView() {
        // A pending onFinish would otherwise read the binding of the destroyed view. A new view
        // starts its own timer when it collects the Loading state again.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun initToolbar(metamapToolbar: MetamapToolbar) {
        this.metamapToolbar = metamapToolbar.apply {
            setCloseImageVisible(true)
            // The logo shimmers only while the error panel is hidden, so a toolbar attached after
            // an error keeps a static logo.
            setLogoShimmeringVisible(visible = !binding.grpErrorComponent.isVisible)
        }
    }

    private fun observeVerificationDataState() {
        // Collection is tied to the view lifecycle and suspended outside the resumed state, so the
        // callbacks run only while this view exists and is resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            dataPrefetchVm.state.collect(DataPrefetchStateCollector(this@DataPrefetchFragment))
        }
    }

    internal fun showError(errorState: DataPrefetchState.ErrorState) {
        with(errorState.mediaVerificationError) {
            binding.btnActionPrimary.text = getString(primaryButtonLabel)
            // A response code is appended in parentheses: a title "Error" with code 500 gives
            // "Error (500)", and a null code leaves the title alone.
            binding.tvErrorTitle.text = buildString {
                append(getString(title))
                responseCode?.let { code ->
                    append(" ($code)")
                }
            }
            binding.tvErrorMessage.text = getString(subtitle)
            binding.ivErrorImage.setImageResource(iconId)
            binding.grpErrorComponent.visibility = View.VISIBLE
            // CLOSE finishes the whole activity; any other action retries loading through the view
            // model.
            binding.btnActionPrimary.setOnClickListener {
                if (verificationErrorAction == VerificationErrorAction.CLOSE) {
                    requireActivity().finish()
                } else {
                    dataPrefetchVm.loadFlowData()
                }
            }
        }
    }

    internal fun startShimmering() {
        // Cancelling first stops repeated Loading states from stacking timers, so only the latest
        // timer fires.
        countDownTimer?.cancel()
        // Fires once after 2500 ms; the 1000 ms ticks do nothing.
        countDownTimer = object : CountDownTimer(2500L, 1000L) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                // Slides the slow-connection label in and the loading label out.
                startAnimatingLabels(binding.connectionSlowInfoTV, binding.loadingInfoTV)
            }
        }.also { it.start() }
        metamapToolbar?.setLogoShimmeringVisible(true)

        binding.titleShimmer.startShimmerAnimation()
        binding.subTitleShimmer.startShimmerAnimation()
        binding.termsFirstLineShimmer.startShimmerAnimation()
        binding.termsSecondLineShimmer.startShimmerAnimation()
        binding.primaryButtonShimmer.startShimmerAnimation()
    }

    internal fun stopShimmering() {
        // Both info labels are hidden so that a label swapped in by the timer does not stay
        // visible on the error panel or after success.
        binding.connectionSlowInfoTV.isVisible = false
        binding.loadingInfoTV.isVisible = false
        countDownTimer?.cancel()
        metamapToolbar?.setLogoShimmeringVisible(visible = false)
        binding.titleShimmer.stopShimmerAnimation()
        binding.subTitleShimmer.stopShimmerAnimation()
        binding.termsFirstLineShimmer.stopShimmerAnimation()
        binding.termsSecondLineShimmer.stopShimmerAnimation()
        binding.primaryButtonShimmer.stopShimmerAnimation()
    }

    /**
     * Moves outTextView up by the dimension value while fading it out, and raises inTextView from
     * the same distance below to its rest position while fading it in, both over 700 ms.
     */
    fun startAnimatingLabels(inTextView: TextView, outTextView: TextView) {
        val translation = requireContext().resources.getDimension(R.dimen._45sdp)
        outTextView.animate()
            .translationY(-translation)
            .alpha(0f)
            .setDuration(700L)
            .setInterpolator(FastOutSlowInInterpolator())
            .withEndAction {
                outTextView.translationY = 0f
                outTextView.isVisible = false
            }.start()

        // Placed below and transparent before it is made visible, so it does not flash at its
        // final position.
        inTextView.translationY = translation
        inTextView.alpha = 0f
        inTextView.isVisible = true
        inTextView.animate()
            .translationY(0f)
            .setInterpolator(FastOutSlowInInterpolator())
            .alpha(1f)
            .setDuration(700L)
            .start()
    }
}
