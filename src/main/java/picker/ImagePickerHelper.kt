package picker

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import image.engine.GlideImageEngine

/**
 * Picks one picture from the gallery through PictureSelector (images through the Glide engine); the
 * result reaches the caller's listener.
 */
object ImagePickerHelper {
    fun selectImage(activity: Activity, listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .forResult(listener)
    }

    /**
     * PictureSelector asks for the storage permission itself and acts on the answer in its own
     * fragment, so no request of this helper is pending here.
     */
    fun onPermissionsResult(requestCode: Int, grantResults: IntArray) {
    }
}
