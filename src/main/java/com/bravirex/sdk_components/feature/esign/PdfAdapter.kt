package com.bravirex.sdk_components.feature.esign

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R

/**
 * One item a page of the document, rendered [width] pixels wide with the page's proportions. A
 * width of 0 (the list was not laid out yet when the adapter was made) means the list's width.
 */
internal class PdfAdapter(
    private val pdfRenderer: PdfRenderer,
    private val width: Int
) : RecyclerView.Adapter<PdfAdapter.PageViewHolder>() {

    class PageViewHolder(val ivPdf: ImageView) : RecyclerView.ViewHolder(ivPdf)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.metamap_item_pdf_document, parent, false) as ImageView
    )

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = pdfRenderer.pageCount

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Items are bound while the list lays out, so by then the list has its width.
        val pageWidth = if (width > 0) width else checkNotNull(recyclerView).width
        pdfRenderer.openPage(position).use { page ->
            val bitmap = Bitmap.createBitmap(pageWidth, pageWidth * page.height / page.width, Bitmap.Config.ARGB_8888)
            // Pages render onto a transparent bitmap: the paper is white.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            holder.ivPdf.setImageBitmap(bitmap)
        }
    }
}
