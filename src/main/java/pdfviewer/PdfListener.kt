package pdfviewer

/** Marks the activity graph as able to inject the PDFViewerActivity. */
interface PdfListener
