package com.bravirex.sdk_components

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bravirex.sdk_components.common.models.VerificationConfig
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.stubs.backend.BackendStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A folder of flow files served by the backend stand-in. */
class TestBackend : AutoCloseable {
    val flowsDir: File = Files.createTempDirectory("flows").toFile()
    private val standIn = BackendStandIn(flowsDir.toPath())
    val url get() = standIn.url()
    val signatures: List<String> get() = standIn.signatures()

    /** Writes flow [flowId] whose e-sign step names [documents] (ids), and each document as a PDF of [pages] pages. */
    fun writeFlow(flowId: String, documents: List<String>, pages: Int = 1, writeDocuments: Boolean = true) {
        val docs = documents.joinToString(",") { """{"id": "$it", "url": "/documents/$it.pdf"}""" }
        File(flowsDir, "$flowId.json").writeText("""{"id": "$flowId", "steps": [{"id": "e-sign", "documents": [$docs]}]}""")
        if (writeDocuments) documents.forEach { File(flowsDir, "documents/$it.pdf").apply { parentFile!!.mkdirs() }.writeText(pdf(pages)) }
    }

    override fun close() {
        standIn.close()
        flowsDir.deleteRecursively()
    }

    private fun pdf(pages: Int) = buildString {
        append("%PDF-1.4\n1 0 obj << /Type /Pages /Count $pages /MediaBox [0 0 595 842] >> endobj\n")
        repeat(pages) { append("${it + 2} 0 obj << /Type /Page /Parent 1 0 R >> endobj\n") }
        append("%%EOF\n")
    }
}

/** A backend address that accepts connections and never answers. */
fun <T> withSilentBackend(block: (url: String) -> T): T =
    ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { block("http://127.0.0.1:${it.localPort}") }

fun launchIntent(flowId: String, backendUrl: String, config: VerificationConfig? = null): Intent =
    Intent(RuntimeEnvironment.getApplication(), VerificationActivity::class.java)
        .putExtra(VerificationActivity.EXTRA_FLOW_ID, flowId)
        .putExtra(VerificationActivity.EXTRA_BACKEND_URL, backendUrl)
        .putExtra(VerificationActivity.EXTRA_CONFIG, config)

fun launch(intent: Intent): ActivityController<VerificationActivity> =
    Robolectric.buildActivity(VerificationActivity::class.java, intent).setup()

/** Runs the main looper, a frame at a time, while the SDK's IO threads work, until [condition] holds. */
fun awaitMain(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "The condition did not hold within 10 s" }
        Thread.sleep(10)
    }
}

/** The text of the shown TextView with this id. */
fun VerificationActivity.shownText(id: Int): String? =
    findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

fun VerificationActivity.isShown(id: Int) = findViewById<View>(id)?.isShown == true
