/*
 * Wraps one image url; AiDrawPictureData groups these in a list.
 */
package com.component.network.entity

data class ImageList(
    val url: String
)
