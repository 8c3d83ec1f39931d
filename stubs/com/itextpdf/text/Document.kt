// Stand-in for iText's com.itextpdf.text API (AGPL, not used here) as MovimentiViewModelNew calls
// it: every call hands on to OpenPDF (com.lowagie.text), which writes a real PDF.
package com.itextpdf.text

import java.awt.Color

class Document {
    internal val openPdf = com.lowagie.text.Document()

    fun open() = openPdf.open()

    fun close() = openPdf.close()

    /**
     * Only Paragraph is accepted and any other Element throws IllegalArgumentException, whereas
     * iText's Document.add also takes chunks, phrases, tables, images and lists.
     */
    fun add(element: Element): Boolean = when (element) {
        is Paragraph -> openPdf.add(element.toOpenPdf())
        else -> throw IllegalArgumentException("Unsupported element: $element")
    }
}

interface Element {
    companion object {
        const val ALIGN_UNDEFINED = -1
        const val ALIGN_LEFT = 0
        const val ALIGN_CENTER = 1
        const val ALIGN_RIGHT = 2
    }
}

class Paragraph(private val text: String?) : Element {
    var alignment: Int = Element.ALIGN_UNDEFINED
    var font: Font = Font()

    internal fun toOpenPdf() = com.lowagie.text.Paragraph(text.orEmpty(), font.toOpenPdf()).also {
        if (alignment != Element.ALIGN_UNDEFINED) it.setAlignment(alignment)
    }
}

class Font @JvmOverloads constructor(
    var family: FontFamily = FontFamily.UNDEFINED,
    var size: Float = UNDEFINED.toFloat(),
    var style: Int = UNDEFINED,
    var color: BaseColor? = null,
) {
    enum class FontFamily(internal val openPdf: Int) {
        COURIER(com.lowagie.text.Font.COURIER),
        HELVETICA(com.lowagie.text.Font.HELVETICA),
        TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN),
        UNDEFINED(com.lowagie.text.Font.UNDEFINED),
    }

    internal fun toOpenPdf() = com.lowagie.text.Font(
        family.openPdf, size, style, color?.let { Color(it.red, it.green, it.blue) }
    )

    companion object {
        const val NORMAL = 0
        const val BOLD = 1
        const val ITALIC = 2
        const val UNDEFINED = -1
    }
}

class BaseColor(val red: Int, val green: Int, val blue: Int) {
    companion object {
        @JvmField val RED = BaseColor(255, 0, 0)
        @JvmField val GREEN = BaseColor(0, 255, 0)
        @JvmField val CYAN = BaseColor(0, 255, 255)
    }
}
