package model

/**
 * One image of an opened dream card in the open-dream gallery: the dream's id, the image url and
 * its selection marks.
 */
data class DreamImgItem(
    val id: Long,
    val url: String,
    var isSelect: Boolean = false,
    var select: Int = -1
)
