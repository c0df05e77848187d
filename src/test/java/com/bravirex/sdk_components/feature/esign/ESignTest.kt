/*
 * Drives the e-sign step: each test writes a flow with TestBackend, opens the activity, taps
 * through the start screen and waits for the document view. The tests then check document paging,
 * the scroll and name rules of the sign button, opening the PDF, and a missing document.
 * ShadowPdfRenderer reads only page counts and sizes, so the tests count pages and never look at
 * their content.
 */
package com.bravirex.sdk_components.feature.esign

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.TestBackend
import com.bravirex.sdk_components.analytics.events.ANALYTICS_LOG_TAG
import com.bravirex.sdk_components.awaitMain
import com.bravirex.sdk_components.core.utils.Util
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.isShown
import com.bravirex.sdk_components.launch
import com.bravirex.sdk_components.launchIntent
import com.bravirex.sdk_components.shownText
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ESignTest {

    @Test
    fun twoDocumentsAreShownOneAfterTheOtherThenTheSignatureEndsTheVerification() = TestBackend().use { backend ->
        backend.writeFlow("flow", listOf("terms", "privacy"))
        val activity = openESign(backend)

        awaitMain { activity.shownText(R.id.tvTitle) == "Sign the document (1/2)" }
        awaitPages(activity)
        // Next stays disabled until the list has been scrolled to its end.
        assertFalse(activity.findViewById<View>(R.id.btnNext)!!.isEnabled)
        scrollToBottom(activity)
        assertTrue(activity.findViewById<View>(R.id.btnNext)!!.isEnabled)
        // Reaching the end is also logged under the analytics tag, which ShadowLog captures.
        assertTrue(ShadowLog.getLogsForTag(ANALYTICS_LOG_TAG).any { "scrolledToEnd" in it.msg })
        activity.findViewById<View>(R.id.btnNext)!!.performClick()

        awaitMain { activity.shownText(R.id.tvTitle) == "Sign the document (2/2)" }
        // On the last document Next is hidden and the sign form is used instead.
        assertFalse(activity.isShown(R.id.btnNext))
        awaitPages(activity)
        scrollToBottom(activity)
        // A name with non-ASCII letters, which the sign rule must accept.
        activity.findViewById<EditText>(R.id.etName)!!.setText("Zoë Martín")
        activity.findViewById<View>(R.id.btnSign)!!.performClick()

        awaitMain { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() also proves that exactly one signature was posted; documentIds lists both ids
        // in flow order.
        val signature = JSONObject(backend.signatures.single())
        assertEquals("Zoë Martín", signature.getString("name"))
        assertEquals("[\"terms\",\"privacy\"]", signature.getJSONArray("documentIds").toString())
    }

    @Test
    fun signIsEnabledOnlyForANameOfLettersAndSpacesOnceTheBottomWasReached() = TestBackend().use { backend ->
        backend.writeFlow("flow", listOf("terms"))
        val activity = openESign(backend)
        awaitPages(activity)
        val name = activity.findViewById<EditText>(R.id.etName)!!
        val sign = activity.findViewById<View>(R.id.btnSign)!!

        name.setText("Jane Doe")
        assertFalse(sign.isEnabled)
        scrollToBottom(activity)
        assertTrue(sign.isEnabled)

        // A digit makes the name invalid: the error shows and Sign turns off, although the bottom
        // was reached.
        name.setText("Jane Doe 2")
        assertTrue(activity.isShown(R.id.tvError))
        assertFalse(sign.isEnabled)

        // An empty name hides the error but still keeps Sign off.
        name.setText("")
        assertFalse(activity.isShown(R.id.tvError))
        assertFalse(sign.isEnabled)
    }

    @Test
    fun openPdfViewsTheDownloadedFileThroughTheFileProvider() = TestBackend().use { backend ->
        backend.writeFlow("flow", listOf("terms"))
        val activity = openESign(backend)
        awaitPages(activity)

        activity.findViewById<View>(R.id.tvOpenPDF)!!.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        // The document is shared as a content URI of the app's FileProvider with read permission,
        // not as a file path.
        assertEquals("content", intent.data!!.scheme)
        assertEquals(Util.FILE_PROVIDER_AUTHORITY, intent.data!!.authority)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The bytes read through the URI must equal the served file.
        val served = File(backend.flowsDir, "documents/terms.pdf").readBytes()
        assertTrue(served.contentEquals(activity.contentResolver.openInputStream(intent.data!!)!!.readBytes()))
    }

    @Test
    fun aMissingDocumentHidesTheProgress() = TestBackend().use { backend ->
        backend.writeFlow("flow", listOf("terms"), writeDocuments = false)
        val activity = openESign(backend)

        // With the PDF answered by 404, the progress must still hide and the list must stay empty.
        awaitMain { !activity.isShown(R.id.pbPdfLoading) }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvPdf)!!.childCount)
    }

    private fun openESign(backend: TestBackend): VerificationActivity {
        val activity = launch(launchIntent("flow", backend.url)).get()
        // Waits for the start screen, then continues to the first step, which is e-sign here.
        awaitMain { activity.isShown(R.id.btnActionContinueToVerification) }
        activity.findViewById<View>(R.id.btnActionContinueToVerification)!!.performClick()
        awaitMain { activity.isShown(R.id.tvOpenPDF) }
        return activity
    }

    private fun awaitPages(activity: VerificationActivity) =
        awaitMain { activity.findViewById<RecyclerView>(R.id.rvPdf)!!.childCount > 0 }

    private fun scrollToBottom(activity: VerificationActivity) {
        // 100 000 px is far beyond these page stacks, so one call reaches the end; the wait that
        // follows runs a looper frame so the scroll callbacks take effect.
        activity.findViewById<RecyclerView>(R.id.rvPdf)!!.scrollBy(0, 100_000)
        awaitMain { true }
    }
}
