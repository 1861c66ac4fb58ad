/*
 * Keeps the latest saved list in memory; get returns an empty list before any save, never null.
 */
package repository

import documents.DocumentType

/** Holds the identity document types the SDK information listed, for the forms that ask for one. */
class HandlerConfig {
    private var documentTypes: List<DocumentType> = emptyList()

    fun save(documentTypes: List<DocumentType>) {
        this.documentTypes = documentTypes
    }

    fun get(): List<DocumentType> = documentTypes
}
