package com.bravirex.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.stubs.backend.BackendStandIn
import java.nio.file.Path
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's start command (README): serves the sample flow of stubs/backend/flows with the backend
 * stand-in on 127.0.0.1, starts VerificationActivity under Robolectric, its Android host here, and
 * prints each screen's visible texts until the start-verification screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartSdk {

    @Test
    fun start() {
        BackendStandIn(Path.of("stubs/backend/flows")).use { backend ->
            println("Backend stand-in at ${backend.url()}")
            val intent = Intent(RuntimeEnvironment.getApplication(), VerificationActivity::class.java)
                .putExtra(VerificationActivity.EXTRA_FLOW_ID, "sample")
                .putExtra(VerificationActivity.EXTRA_BACKEND_URL, backend.url())
            val controller = Robolectric.buildActivity(VerificationActivity::class.java, intent)
            var startVerificationShown = false
            // Registered before setup() so that the first fragments resumed during setup are
            // logged too; true also reports fragments of child fragment managers.
            controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                        println("Screen: ${f.javaClass.simpleName}")
                        visibleTexts(controller.get().window.decorView).forEach { println("  $it") }
                        // Set on every resume, so the loop ends only if StartVerificationFragment
                        // is the last screen resumed when the flag is checked.
                        startVerificationShown = f.javaClass.simpleName == "StartVerificationFragment"
                    }
                },
                true
            )
            controller.setup()
            val deadline = System.currentTimeMillis() + 30_000
            while (!startVerificationShown) {
                check(System.currentTimeMillis() < deadline) { "The start-verification screen did not show within 30 s" }
                // Each pass advances the paused main looper by one 16 ms frame, then sleeps 10 ms
                // of real time so the SDK's background threads can progress.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(10)
            }
        }
    }

    /**
     * Depth-first, so texts come in layout order; a view that is not VISIBLE hides its whole
     * subtree, and blank texts are dropped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
