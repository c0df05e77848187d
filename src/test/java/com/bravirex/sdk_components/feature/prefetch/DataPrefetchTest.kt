/*
 * Checks the prefetch screen shown while the flow loads: how a loaded flow, a server error, a
 * refused flow and an unreachable backend are shown, the slow-connection label, and that the
 * launch config's language sets the locale. The backends are TestBackend folders, a socket that
 * never answers, or a closed port.
 */
package com.bravirex.sdk_components.feature.prefetch

import android.os.Looper
import android.view.View
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.TestBackend
import com.bravirex.sdk_components.awaitMain
import com.bravirex.sdk_components.common.models.Language
import com.bravirex.sdk_components.common.models.VerificationConfig
import com.bravirex.sdk_components.isShown
import com.bravirex.sdk_components.launch
import com.bravirex.sdk_components.launchIntent
import com.bravirex.sdk_components.shownText
import com.bravirex.sdk_components.withSilentBackend
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataPrefetchTest {

    @Test
    fun loadedFlowOpensStartVerification() = TestBackend().use { backend ->
        backend.writeFlow("flow", listOf("terms"))
        val activity = launch(launchIntent("flow", backend.url)).get()

        awaitMain { activity.isShown(R.id.clStartVerificationParentLayout) }
        // The prefetch layout is removed from the hierarchy, not just hidden.
        assertNull(activity.findViewById(R.id.clDataPrefetchParentLayout))
        assertEquals("Verify your identity", activity.shownText(R.id.tvTitle))
    }

    @Test
    fun serverErrorShowsItsCodeAndTryAgainReloadsTheMendedFlow() = TestBackend().use { backend ->
        val flowFile = File(backend.flowsDir, "flow.json").apply { mkdir() }
        val activity = launch(launchIntent("flow", backend.url)).get()

        awaitMain { activity.isShown(R.id.tvErrorTitle) }
        assertEquals("Server error (500)", activity.shownText(R.id.tvErrorTitle))
        assertEquals("Try again", activity.shownText(R.id.btnActionPrimary))
        assertFalse(activity.isShown(R.id.loadingInfoTV))

        // The folder has to go first so that writeFlow can create the real file at that path.
        flowFile.delete()
        backend.writeFlow("flow", listOf("terms"))
        // Try again loads the flow again and now reaches the start screen.
        activity.findViewById<View>(R.id.btnActionPrimary)!!.performClick()
        awaitMain { activity.isShown(R.id.clStartVerificationParentLayout) }
    }

    @Test
    fun refusedFlowShowsCloseWhichFinishesTheActivity() = TestBackend().use { backend ->
        val activity = launch(launchIntent("unknown", backend.url)).get()

        awaitMain { activity.isShown(R.id.tvErrorTitle) }
        // An unknown flow id gives 404, which is shown with Close rather than Try again.
        assertEquals("Something went wrong (404)", activity.shownText(R.id.tvErrorTitle))
        assertEquals("Close", activity.shownText(R.id.btnActionPrimary))
        activity.findViewById<View>(R.id.btnActionPrimary)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreachableBackendShowsNoConnectionWithoutCodeAndTryAgain() {
        // The port of a socket that was just closed, so connecting is refused and the title has no
        // code.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val activity = launch(launchIntent("flow", "http://127.0.0.1:$closedPort")).get()

        awaitMain { activity.isShown(R.id.tvErrorTitle) }
        assertEquals("No internet connection", activity.shownText(R.id.tvErrorTitle))
        assertEquals("Try again", activity.shownText(R.id.btnActionPrimary))
    }

    @Test
    fun slowConnectionLabelReplacesTheLoadingLabelWhileLoadingLasts() = withSilentBackend { url ->
        val activity = launch(launchIntent("flow", url)).get()
        assertTrue(activity.isShown(R.id.loadingInfoTV))
        assertFalse(activity.isShown(R.id.connectionSlowInfoTV))

        // After 3 s of looper time with no answer, the slow-connection label has replaced the
        // loading label and no error is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(activity.isShown(R.id.connectionSlowInfoTV))
        assertFalse(activity.isShown(R.id.loadingInfoTV))
        assertFalse(activity.isShown(R.id.tvErrorTitle))
    }

    @Test
    fun leavingWhileLoadingCancelsTheSlowConnectionTimer() = withSilentBackend { url ->
        launch(launchIntent("flow", url)).pause().stop().destroy()

        // The test passes only if advancing 3 s after destroy throws nothing, so the timer must
        // not act on the destroyed activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
    }

    @Test
    fun fixedLanguageOfTheLaunchConfigBecomesTheScreensLocale() = withSilentBackend { url ->
        val activity = launch(launchIntent("flow", url, VerificationConfig(Language.FRENCH))).get()

        assertEquals("fr", activity.resources.configuration.locales[0].language)
        // The default Locale changes as well, not just the activity's resources.
        assertEquals("fr", Locale.getDefault().language)
    }
}
