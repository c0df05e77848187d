package com.bravirex.sdk_components.common.koin

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.dsl.koinApplication

/** A KoinComponent of the SDK: it resolves from the SDK's own Koin, never from the host app's global one. */
interface SdkKoinComponent : KoinComponent {
    override fun getKoin(): Koin = SdkKoin.koin
}

/** The SDK's isolated Koin, which VerificationActivity starts for each verification. */
internal object SdkKoin {
    private var koinApplication: KoinApplication? = null

    val isStarted get() = koinApplication != null

    val koin: Koin get() = checkNotNull(koinApplication) { "The SDK's Koin is not started" }.koin

    fun start(context: Context) {
        koinApplication?.close()
        koinApplication = koinApplication {
            androidContext(context.applicationContext)
            modules(sdkModule)
        }
    }
}
