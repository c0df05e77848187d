/*
 * Declares what the SDK's own Koin builds: one shared BackendClient and FlowDataRepository, and a
 * new view model per owner for the prefetch and e-sign screens.
 */
package com.bravirex.sdk_components.common.koin

import com.bravirex.sdk_components.core.network.BackendClient
import com.bravirex.sdk_components.feature.esign.ESignVM
import com.bravirex.sdk_components.feature.prefetch.DataPrefetchVm
import com.bravirex.sdk_components.feature_data.prefetch.data.FlowDataRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val sdkModule = module {
    single { BackendClient() }
    // get() resolves the single above, so the repository and both view models use the same client.
    single { FlowDataRepository(get()) }
    viewModel { DataPrefetchVm(get(), get()) }
    viewModel { ESignVM(get(), get(), androidContext().cacheDir) }
}
