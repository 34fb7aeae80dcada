/*
 * Shows a picture in a crop layout, saves the cropped area to a file when the user taps next,
 * uploads that file, and then either returns the updated bot bean to the caller or opens
 * CreateAgentPreShowActivity. The picture comes from the "crop_picture_url" extra, or else from
 * the serialized bot bean. The upload runs through CommitPictureInfoViewModel: its start and end
 * callbacks show and hide a loading dialog, and its uploadResult LiveData drives what happens
 * next. The observer must be registered in setupViews before any upload can finish.
 */
package com.jaldera.tagent.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Checkable
import androidx.lifecycle.ViewModelProvider
import com.component.cornerstone.AppHolder
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.picture.crop.view.CropImageLayout
import com.component.cornerstone.utils.dismiss2Safety
import com.component.cornerstone.utils.getLastClickTime
import com.component.cornerstone.utils.setLastClickTime
import com.luck.picture.lib.utils.ToastUtils
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.ActivityCropCircleBinding
import com.jaldera.tagent.view.LoadingDialog
import com.jaldera.tagent.viewmodel.CommitPictureInfoViewModel
import app.bootstrap.EventTracker
import tracking.TrackUtils
import java.io.File

class CropCircleActivity : BaseActivity<ActivityCropCircleBinding>() {
    companion object {
    }

    /**
     * Holds the binding object as it stands on first access, so every later getViewBinding call
     * returns that same object.
     */
    private val binding2 by lazy { binding }
    private val viewModel: CommitPictureInfoViewModel by lazy {
        ViewModelProvider(this)[CommitPictureInfoViewModel::class.java]
    }
    /**
     * Deserialized once. Android 13 and later use the typed overload; older versions use a cast
     * that yields null when the extra is missing or of another type.
     */
    private val botBean: IntelligentPeopleBean? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("botBean", IntelligentPeopleBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("botBean") as? IntelligentPeopleBean
        }

    }

    private val cropPictureUrl by lazy {
        intent.getStringExtra("crop_picture_url")
    }

    /**
     * Empty until a crop is saved; the saved file path is then forwarded to the next screen.
     */
    private var nativePictureUrl: String = ""

    private var loadingDialog: LoadingDialog? = null
    /**
     * Nullable until setupViews fills it in; it defaults to true when the caller passes no
     * "isCreated" extra.
     */
    private var isCreated: Boolean? = null
    override fun setupViews(binding: ActivityCropCircleBinding, savedInstanceState: Bundle?) {
        //是否是创建界面
        isCreated = intent.getBooleanExtra("isCreated", true)
        TrackUtils.trackPage("crop_circle", this)
        setupViews()
    }

    /**
     * 是否返回可编辑数据 还是跳转页面
     */
    private val returnsResultFlag by lazy {
        // When true the edited bean goes back to the caller as a result; when false or absent the
        // flow moves forward to the preview screen.
        intent.getBooleanExtra(CreateAgentPreShowActivity.returnCropKey, false)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityCropCircleBinding {
        return ActivityCropCircleBinding.inflate(inflater)
    }

    fun getViewBinding(): ActivityCropCircleBinding {
        return binding2
    }


    fun setupViews() {
        getViewBinding().title.setBackButtonListener {
            this.finish()
        }
        // Source priority is the explicit URL, then the bean's native path, then imagePicture. The
        // explicit URL is also written into the bean so it travels on with it.
        if (!cropPictureUrl.isNullOrEmpty()) { //指定了图片地址
            botBean?.nativePictureUrl = cropPictureUrl
            getViewBinding()!!.cilCrop.setImageUri(Uri.parse(cropPictureUrl))
        } else if (!TextUtils.isEmpty(botBean?.nativePictureUrl) || !TextUtils.isEmpty(botBean?.imagePicture)) {
            // takeIf turns an empty native path into null, so a bean with nativePictureUrl "" and
            // a set imagePicture loads imagePicture.
            getViewBinding()!!.cilCrop.setImageUri(Uri.parse(botBean?.nativePictureUrl?.takeIf { it.isNotEmpty() } ?: botBean?.imagePicture))
        } else {
            // With no picture to crop, returning here skips registering the observer and the click
            // listener.
            this@CropCircleActivity.finish()
            return
        }
        // A non-empty upload result becomes the bean's icon before the bean is handed on.
        viewModel.uploadResult.observe(this) {
            if (!it.isNullOrEmpty()) {
                botBean?.icon = it
                if (returnsResultFlag) {
                    val intent = Intent()
                    intent.putExtra(CommitPictureInfoActivity.KEY_BOT_BEAN, this.botBean)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    val intent = Intent(
                        this@CropCircleActivity,
                        CreateAgentPreShowActivity::class.java
                    )
                    intent.putExtra(CommitPictureInfoActivity.KEY_BOT_BEAN, this.botBean)
                    intent.putExtra("native_picture_url", nativePictureUrl)
                    // Passes the flag read from the incoming intent through to the next screen.
                    intent.putExtra("isCreated", isCreated)
                    startActivity(intent)
                    finish()
                }
            } else {
                // An empty or null upload result keeps the user on this screen so they can tap
                // next again.
                ToastUtils.showToast(AppHolder.application, "file is null again upload file")
            }
        }
        getViewBinding().nextBtn.let { v ->
            v.setOnClickListener { view ->
                val currentTime = System.currentTimeMillis()
                // Debounce: if the last click was at 1000 ms, a tap at 1500 ms gives 500, which is
                // not above 800, so it is ignored. Checkable views skip this check.
                if (currentTime - v.getLastClickTime() > 800 || v is Checkable) {
                    v.setLastClickTime(currentTime)
                    EventTracker.track("crop_image_click")
                    getViewBinding()!!.cilCrop.saveCropImage(object :
                        CropImageLayout.SaveCropListener {
                        override fun onSuccess(filePath: String) {
                            // The path is stored before uploading so the result observer can
                            // forward it.
                            nativePictureUrl = filePath
                            botBean?.nativePictureUrl = filePath
                            viewModel.uploadPictureFile(
                                File(filePath), {
                                    // Upload callbacks may arrive off the main thread. The dialog
                                    // is shown only while the activity is still active.
                                    runOnUiThread {
                                        if (isActive()) {
                                            loadingDialog = LoadingDialog(this@CropCircleActivity)
                                            loadingDialog!!.show()
                                        }
                                    }
                                }, {
                                    runOnUiThread {
                                        loadingDialog?.dismiss2Safety()
                                    }
                                })
                        }

                        override fun onError() {
                        }

                    })
                }
            }
        }
    }
}
