/*
 * Launches against a backend that never answers, so the activity stays on its prefetch screen. It
 * then checks that the toolbar close control shown there finishes the activity.
 */
package com.bravirex.sdk_components

import android.view.View
import com.bravirex.metamap_sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerificationActivityTest {

    @Test
    fun launchIntentShowsThePrefetchScreenWithTheToolbarCloseImageWhichEndsTheVerification() = withSilentBackend { url ->
        val activity = launch(launchIntent("flow", url)).get()

        assertTrue(activity.isShown(R.id.clDataPrefetchParentLayout))
        assertEquals("Loading your verification…", activity.shownText(R.id.loadingInfoTV))
        // shownText reads ivClose as a TextView, so its text is "Close".
        assertEquals("Close", activity.shownText(R.id.ivClose))

        activity.findViewById<View>(R.id.ivClose)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
