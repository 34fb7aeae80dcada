/*
 * Wraps one URL string, used as each element of ProductDreamImg.images.
 */
package com.component.network.entity

data class ProductDreamImgUrl(
    val url: String
)
