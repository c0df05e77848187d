package com.bravirex.sdk_components.featue_common.ui.verification

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.koin.SdkKoin
import com.bravirex.sdk_components.feature.esign.ESignHostFragment
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

/**
 * The SDK's start. The launch intent carries the flow id ([EXTRA_FLOW_ID]), the backend's address
 * ([EXTRA_BACKEND_URL]) and optionally the launch config ([EXTRA_CONFIG], a VerificationConfig).
 * Ends with RESULT_OK once the documents are signed.
 */
class VerificationActivity : FragmentActivity(R.layout.metamap_activity_verification) {

    internal val navigation = Navigation()

    private val metamapToolbar by lazy {
        ActivityCompat.requireViewById<MetamapToolbar>(this, R.id.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A new verification gets a new SDK Koin, so no flow data of an earlier one is kept.
        if (savedInstanceState == null || !SdkKoin.isStarted) SdkKoin.start(applicationContext)
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
                ) {
                    if (f is ActivityViewReceiver) f.initToolbar(metamapToolbar)
                }
            },
            true
        )
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) navigation.open(DataPrefetchFragment())
    }

    /**
     * Screens replace each other in the fragment container, and none is kept on a back stack: the
     * system back button leaves the verification.
     */
    inner class Navigation {
        /** Leaves the current screen. The removal is committed, so the screen's view lives on until the next frame. */
        fun back() {
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }

        fun openStartVerificationFragment() = open(StartVerificationFragment())

        fun openESignHostFragment() = open(ESignHostFragment())

        internal fun open(fragment: Fragment) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        }
    }

    companion object {
        const val EXTRA_FLOW_ID = "com.bravirex.metamap_sdk.FLOW_ID"
        const val EXTRA_BACKEND_URL = "com.bravirex.metamap_sdk.BACKEND_URL"
        const val EXTRA_CONFIG = "com.bravirex.metamap_sdk.CONFIG"
    }
}
