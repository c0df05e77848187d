/*
 * Inflates the toolbar layout and exposes two switches: one shows or hides the close control, the
 * other runs or stops the logo's shimmer band. A close click finishes the host only when the
 * context is an Activity.
 */
package com.bravirex.sdk_components.widget.toolbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.widget.shimmer_layout.ShimmerLayout

/** The SDK's own toolbar: the brand logo, which can shimmer, and the close control. */
class MetamapToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val closeImage: View
    private val logoShimmer: ShimmerLayout

    init {
        inflate(context, R.layout.metamap_widget_metamap_toolbar, this)
        closeImage = ViewCompat.requireViewById(this, R.id.ivClose)
        logoShimmer = ViewCompat.requireViewById(this, R.id.shimmerLogo)
        // Closing ends the whole verification.
        closeImage.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun setCloseImageVisible(visible: Boolean) {
        closeImage.isVisible = visible
    }

    fun setLogoShimmeringVisible(visible: Boolean) {
        // Starting a shimmer that already runs does nothing, and stopping repaints the logo
        // without the band.
        if (visible) logoShimmer.startShimmerAnimation() else logoShimmer.stopShimmerAnimation()
    }
}
