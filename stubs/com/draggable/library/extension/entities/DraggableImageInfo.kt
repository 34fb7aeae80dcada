// Stand-in for DraggableImageViewer's DraggableImageInfo (com.draggable.library is not served here),
// written from the app's calls in ImageBrowserAct: one image to show (its address) and whether it may be
// saved; Serializable, as it travels in an Intent extra.
package com.draggable.library.extension.entities

import java.io.Serializable

class DraggableImageInfo(
    val originImg: String,
    val imageCanDown: Boolean = true,
) : Serializable
