package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.bravirex.metamap_sdk.BuildConfig
import java.io.File

object Util {
    /** The authority of the FileProvider that the SDK's manifest declares. */
    const val FILE_PROVIDER_AUTHORITY = "${BuildConfig.LIBRARY_PACKAGE_NAME}.provider"

    /** Opens the PDF file in a viewer app, which may read it through a content URI. */
    fun openPdf(context: Context, path: String) {
        val uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, File(path))
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
