/*
 * Groups image URLs under one id; the images list can be reassigned.
 */
package com.component.network.entity

data class ProductDreamImg(
    val id: String,
    var images: ArrayList<ProductDreamImgUrl>
)
