// Stands in for the pdfx Flutter plugin's io.scer.pdfx.resources.RepositoryItemNotFoundException (not on Maven Central).
package io.scer.pdfx.resources

class RepositoryItemNotFoundException(message: String?) : Exception(message)
