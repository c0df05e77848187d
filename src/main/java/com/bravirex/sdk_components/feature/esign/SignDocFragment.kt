/*
 * Shows one document of a multi-document e-sign flow, identified by the index in its arguments. On
 * creation it asks the shared ESignVM to download that document, then renders the resulting PDF
 * page by page in a RecyclerView. The Next and Sign buttons are enabled only after the user
 * scrolls to the bottom of the PDF. On the last document, Sign also needs a name that is non-empty
 * and matches a letters-and-spaces pattern. Both screenStateFlow and verificationStateFlow are
 * collected while the view is resumed, and each is handled the same way.
 */
package com.bravirex.sdk_components.feature.esign

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.databinding.MetamapFragmentESignBinding
import com.bravirex.sdk_components.analytics.events.eSign.ESignScrolledToEnd
import com.bravirex.sdk_components.analytics.events.eSign.ESignVerificationEvent
import com.bravirex.sdk_components.analytics.events.track
import com.bravirex.sdk_components.analytics.events.userAction.Clicked
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.Util
import com.bravirex.sdk_components.core.utils.view_binding.FragmentViewBindingProperty
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.RecyclerViewBottomScrollListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.io.File

class SignDocFragment : BaseVerificationFragment(R.layout.metamap_fragment_e_sign) {
    private val screenName = "esign"
    override fun getScreenName() = screenName

    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if the fragment was
     * built without a bundle, so create it through newInstance. A bundle without ARG_INDEX yields
     * document 0.
     */
    private val docIndex by lazy { requireArguments().getInt(ARG_INDEX, 0) }

    /**
     * The view model is scoped to the parent fragment, so sibling SignDocFragments share one
     * ESignVM and its flows; requireParentFragment throws if this fragment is not nested.
     */
    internal val eSignVM: ESignVM by activityViewModel(ownerProducer = { requireParentFragment() })

    internal val binding by FragmentViewBindingProperty(MetamapFragmentESignBinding::bind)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not on each view recreation; the outcome arrives
        // through the flows collected in collectStates.
        eSignVM.startDownload(docIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        collectStates()
    }

    private fun setupUI() {
        binding.tvTitle.setText(
            if (eSignVM.stepCount > 1)
                buildString {
                    append(getString(R.string.metamap_label_signature_title))
                    // The position counter is shown only for multi-step flows, for example
                    // docIndex 1 with stepCount 3 appends " (2/3)".
                    append(" (${docIndex + 1}/${eSignVM.stepCount})")
                }
            else getString(R.string.metamap_label_signature_title)
        )

        binding.tvOpenPDF.apply {
            paint.isUnderlineText = true
            setOnClickListener {

                // Does nothing when the view model has no path for this index yet, such as before
                // the download has finished.
                eSignVM.getDocumentPathByIndex(docIndex)?.let {
                    Util.openPdf(requireContext(), it)
                }
            }
        }

        // Only the last document offers the name field and Sign button; earlier documents only
        // offer Next, so the two containers are always toggled opposite each other.
        if (eSignVM.isLastPage(docIndex)) {
            binding.clSignatureContainer.visibility = View.VISIBLE
            binding.clMoveToNextContainer.visibility = View.GONE
        } else {
            binding.clMoveToNextContainer.visibility = View.VISIBLE
            binding.clSignatureContainer.visibility = View.GONE
        }

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val name = s.toString()
                val isCorrectName = validate()
                // The empty-string check is needed because the pattern uses * and so accepts an
                // empty name; validate() also updates the error label as a side effect.
                binding.btnSign.isEnabled = name.isNotEmpty() && isScrolledToBottom && isCorrectName
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                Unit
        })

        binding.btnNext.setOnClickListener {
            UserActionEvent(Clicked(), screenName, "nextButton").track()
            eSignVM.next(docIndex)
        }

        binding.btnSign.setOnClickListener {
            UserActionEvent(Clicked(), screenName, "signButton").track()
            eSignVM.accept(binding.etName.text.toString(), docIndex)
        }
    }

    private fun collectStates() {
        // launchWhenResumed suspends collection while the fragment is not resumed, so binding is
        // only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            eSignVM.screenStateFlow.collect {
                when (it) {
                    is ESignVM.State.Loading -> {
                        binding.pbPdfLoading.visibility = View.VISIBLE
                    }
                    is ESignVM.State.Success -> {
                        binding.pbPdfLoading.visibility = View.GONE

                        // Each Success state opens a fresh read-only renderer over the downloaded
                        // file and replaces the adapter.
                        val pdfRenderer =
                            PdfRenderer(
                                ParcelFileDescriptor.open(
                                    File(it.pdfPath),
                                    ParcelFileDescriptor.MODE_READ_ONLY
                                )
                            )

                        val pdfAdapter = PdfAdapter(
                            pdfRenderer,
                            binding.rvPdf.width
                        )

                        binding.rvPdf.adapter = pdfAdapter

                        // Clearing first keeps repeated Success emissions from stacking listeners
                        // that would each fire the scrolled-to-end analytics event.
                        binding.rvPdf.clearOnScrollListeners()
                        binding.rvPdf.addOnScrollListener(
                            RecyclerViewBottomScrollListener {
                                // The sign state is re-checked here because the user may have
                                // typed a valid name before reaching the bottom.
                                isScrolledToBottom = true
                                binding.btnNext.isEnabled = true
                                val name = binding.etName.text.toString()
                                binding.btnSign.isEnabled = name.isNotEmpty() && validate()
                                ESignVerificationEvent(
                                    ESignScrolledToEnd(),
                                    eSignVM.stepCount
                                ).track()
                            }
                        )

                    }
                    is ESignVM.State.ErrorDownloadPdf -> {
                        // A download error only hides the progress bar, so the buttons stay in
                        // their disabled state.
                        binding.pbPdfLoading.visibility = View.GONE

                    }
                    else -> Unit
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Mirrors the screenStateFlow handling for the verification flow, including replacing
            // the adapter and scroll listener.
            eSignVM.verificationStateFlow.collect {
                when (it) {
                    is ESignVM.State.Loading -> {
                        binding.pbPdfLoading.visibility = View.VISIBLE
                    }
                    is ESignVM.State.Success -> {
                        binding.pbPdfLoading.visibility = View.GONE

                        val pdfRenderer =
                            PdfRenderer(
                                ParcelFileDescriptor.open(
                                    File(it.pdfPath),
                                    ParcelFileDescriptor.MODE_READ_ONLY
                                )
                            )

                        val pdfAdapter = PdfAdapter(
                            pdfRenderer,
                            binding.rvPdf.width
                        )

                        binding.rvPdf.adapter = pdfAdapter

                        binding.rvPdf.clearOnScrollListeners()
                        binding.rvPdf.addOnScrollListener(
                            RecyclerViewBottomScrollListener {
                                isScrolledToBottom = true
                                binding.btnNext.isEnabled = true
                                val name = binding.etName.text.toString()
                                binding.btnSign.isEnabled = name.isNotEmpty() && validate()
                                ESignVerificationEvent(
                                    ESignScrolledToEnd(),
                                    eSignVM.stepCount
                                ).track()
                            }
                        )

                    }
                    is ESignVM.State.ErrorDownloadPdf -> {
                        binding.pbPdfLoading.visibility = View.GONE
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Starts false for each fragment instance and is only ever set to true by the bottom-scroll
     * listener.
     */
    var isScrolledToBottom = false

    // Latin letters, Latin-1 accented letters and spaces only
    private val etNameRegexp = "^[a-zA-Z\\u00C0-\\u00FF ]*$".toRegex()

    /**
     * For example, "José Pérez" passes because é lies in U+00C0 to U+00FF, while "Anne-Marie"
     * fails on the hyphen. The error label uses INVISIBLE rather than GONE so the layout does not
     * shift.
     */
    fun validate(): Boolean {
        val inputText = binding.etName.text.toString()
        val isValidName = inputText.matches(etNameRegexp)
        binding.tvError.visibility = if (isValidName) View.INVISIBLE else View.VISIBLE
        return isValidName
    }

    companion object {

        private const val ARG_INDEX = "ARG_INDEX"

        @JvmStatic
        fun newInstance(index: Int): SignDocFragment {
            return SignDocFragment().apply {
                arguments = bundleOf(ARG_INDEX to index)
            }
        }
    }
}
