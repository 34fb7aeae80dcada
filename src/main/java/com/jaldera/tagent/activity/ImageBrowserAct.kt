/*
 * Shows images full screen in a DraggableImageGalleryViewer that serves as the whole content view.
 * onCreate reads the image list and the start index from intent extras, and it only opens the
 * viewer when the list is non-empty. Back presses go to the viewer first. The viewer's close
 * callback finishes the activity with no transition. start launches this screen with a single
 * image.
 */
package com.jaldera.tagent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.draggable.library.extension.Utils
import com.draggable.library.extension.entities.DraggableImageInfo
import com.draggable.library.extension.view.DraggableImageGalleryViewer

class ImageBrowserAct : AppCompatActivity() {
    /**
     * Lazy, so the same viewer instance is the content view, the back-press target and the image
     * host.
     */
    private val viewerLazy by lazy {
        DraggableImageGalleryViewer(this).apply {
            layoutParams = android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )

            setActionListener(object : DraggableImageGalleryViewer.ActionListener {
                override fun closeViewer() {
                    finish()
                    // Passing 0 for both animations suppresses the system exit transition after
                    // the viewer closes.
                    overridePendingTransition(0, 0)
                }
            })
        }
    }

    private fun getViewer(): DraggableImageGalleryViewer = viewerLazy

    override fun onBackPressed() {
        // The default back handling runs only when closeWithAnimator returns false.
        if (!getViewer().closeWithAnimator()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.transparentStatusBar(this)
        setContentView(getViewer())
        // A missing extra, or one of another type, falls back to an empty list, and the viewer
        // then stays empty.
        val draggableImages: ArrayList<DraggableImageInfo> = intent.getSerializableExtra("draggableImages") as? ArrayList<DraggableImageInfo>?: arrayListOf()
        val currentIndex = intent.getIntExtra("index", 0)
        if (draggableImages.isNotEmpty()) {
            getViewer().showImagesWithAnimator(draggableImages, currentIndex)
        }
    }

    companion object {
        fun start(context: Context?, path: String, index: Int = 0){
            // An empty path or a null context returns without starting anything.
            if (path.isEmpty()||null==context){
                return
            }
            val intent = Intent(context, ImageBrowserAct::class.java)
            // Always a one-entry list, so the default index 0 points at that path.
            val draggableImages = arrayListOf(
                DraggableImageInfo(
                    path,
                    imageCanDown = false,
                )
            )
            intent.putExtra("draggableImages", draggableImages)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
