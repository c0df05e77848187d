/*
 * Maps each prefetch state to calls on the fragment. Loading starts shimmering and hides the error
 * panel while keeping its space. An error stops shimmering and fills the panel. Success replaces
 * this screen with the start-verification screen.
 */
package com.bravirex.sdk_components.feature.prefetch

import androidx.core.view.isInvisible
import com.bravirex.sdk_components.feature_data.prefetch.domain.model.DataPrefetchState
import kotlinx.coroutines.flow.FlowCollector

internal class DataPrefetchStateCollector(
    private val fragment: DataPrefetchFragment
) : FlowCollector<DataPrefetchState> {
    override suspend fun emit(value: DataPrefetchState) {
        when (value) {
            is DataPrefetchState.Loading -> {
                fragment.startShimmering()
                fragment.binding.grpErrorComponent.isInvisible = true
            }
            is DataPrefetchState.ErrorState -> {
                fragment.stopShimmering()
                fragment.showError(value)
            }
            is DataPrefetchState.Success -> {
                // Without a VerificationActivity navigation, a success state leaves the screen
                // shimmering.
                fragment.verificationActivity?.navigation?.let { navigation ->
                    fragment.metamapToolbar?.setLogoShimmeringVisible(false)
                    // Pops this screen before opening the start screen.
                    navigation.back()
                    navigation.openStartVerificationFragment()
                    fragment.stopShimmering()
                }
            }
        }
    }
}
