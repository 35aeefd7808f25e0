// Stand-in for the PDF view library that the older PDF viewer uses (pdfView.fromFile(file), then
// show()), which no registry serves in that form: a vertical list of the file's pages, each
// rendered to the view's width with android.graphics.pdf.PdfRenderer as it scrolls into sight.
package pdfview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File

class PdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var file: File? = null
    private var renderer: PdfRenderer? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun fromFile(file: File): PdfView = apply { this.file = file }

    fun show() {
        val file = file ?: return
        adapter = null
        renderer?.close()
        val renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        this.renderer = renderer
        adapter = PageAdapter(renderer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adapter = null
        renderer?.close()
        renderer = null
    }

    private inner class PageAdapter(private val renderer: PdfRenderer) : Adapter<ViewHolder>() {
        override fun getItemCount() = renderer.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(ImageView(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // One page is open at a time, as PdfRenderer asks
            renderer.openPage(position).use { page ->
                val width = if (this@PdfView.width > 0) this@PdfView.width else resources.displayMetrics.widthPixels
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
        }
    }
}
