/*
 * Pairs an id with a list of ImageList entries, each holding one url.
 */
package com.component.network.entity

data class AiDrawPictureData(
    val id: String,
    val images: List<ImageList>,
)
