// Stand-in for iText's PdfWriter (AGPL, not used here): hands on to OpenPDF's PdfWriter, which
// writes the document to the stream.
package com.itextpdf.text.pdf

import com.itextpdf.text.Document
import java.io.OutputStream

class PdfWriter private constructor(internal val openPdf: com.lowagie.text.pdf.PdfWriter) {
    companion object {
        @JvmStatic
        fun getInstance(document: Document, os: OutputStream): PdfWriter =
            PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document.openPdf, os))
    }
}
