/*
 * Wraps a single url string with data-class equality and copy.
 */
package com.component.network.entity

data class FileUploadInfo(
    val url: String
)
