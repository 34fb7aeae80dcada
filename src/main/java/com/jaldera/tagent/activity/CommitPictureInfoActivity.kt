/*
 * Collects a text description and an optional picture for a character image, then opens
 * AgentImageResultActivity with them. setupViews registers with EventBus and ActivityRegistry,
 * reads the "isCreated" flag and wires the views in initViews. A picture can arrive through the
 * ImagePickerHelper callback or through onActivityResult, and its path is kept in imagePath. The
 * next button checks the network and the description, then either opens the result screen at once
 * or uploads the file through the view model, whose uploadResult observer opens the result screen
 * with the returned string. A TYPE1007 event closes the screen, and onDestroy clears the picture
 * state and unregisters from EventBus.
 */
package com.jaldera.tagent.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.utils.dismiss2Safety
import com.component.cornerstone.utils.lastClickTime
import com.drake.net.utils.isNetworking
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.jaldera.tagent.R
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.SimpleEvent
import com.jaldera.tagent.databinding.ActivityCommitPictureInfoBinding
import com.jaldera.tagent.view.LoadingDialog
import com.jaldera.tagent.viewmodel.CommitPictureInfoViewModel
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import picker.ImagePickerHelper
import registry.ActivityRegistry
import app.bootstrap.EventTracker

class CommitPictureInfoActivity : BaseActivity<ActivityCommitPictureInfoBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(this)[CommitPictureInfoViewModel::class.java]
    }

    /**
     * Local path of the chosen picture; null or empty means the next button skips the upload and
     * opens the result screen with no file URL.
     */
    private var imagePath: String? = null
    /**
     * Read from the "isCreated" extra, default true, and passed on unchanged to the result screen;
     * it stays null only until setupViews runs.
     */
    private var isCreated: Boolean? = null
    /**
     * Assigned in the upload start callback and dismissed in the finish callback; a later upload
     * replaces the reference.
     */
    private var loadingDialog:LoadingDialog ?= null
    /**
     * Read lazily from the KEY_BOT_BEAN extra; API 33 and above use the typed overload, older
     * versions cast with as?, so a missing or mismatched extra gives null.
     */
    private val botBean by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(KEY_BOT_BEAN, IntelligentPeopleBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(KEY_BOT_BEAN) as? IntelligentPeopleBean
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityCommitPictureInfoBinding {
        return ActivityCommitPictureInfoBinding.inflate(layoutInflater)
    }

    override fun setupViews(binding: ActivityCommitPictureInfoBinding, savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; handleEvent only receives events while
        // registered.
        EventBus.getDefault().register(this)
        isCreated = intent.getBooleanExtra("isCreated", true)
        ActivityRegistry.register("commit_picture", this@CommitPictureInfoActivity)
        initViews()
    }

    override fun onDestroy() {
        clearImage()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant results to ImagePickerHelper so it can act on permission requests made
        // through it.
        ImagePickerHelper.onPermissionsResult(requestCode, grantResults)
    }



    /**
     * Forgets the path and hides the preview and change button, so the next step will not upload
     * anything; the image loaded into the hidden view is not cleared.
     */
    private fun clearImage() {
        this.imagePath = null
        this@CommitPictureInfoActivity.binding.uploadImgIv.visibility = View.GONE
        this@CommitPictureInfoActivity.binding.changeImgTv.visibility = View.GONE

    }

    //初始化
    fun initViews() {
        this@CommitPictureInfoActivity.binding.title.setBackButtonListener {
            finish()
        }
        this@CommitPictureInfoActivity.binding.title.setTitle(getString(R.string.create_character_image))
        this@CommitPictureInfoActivity.binding.uploadAddIv.setOnClickListener {
            pickImage()
        }

        this@CommitPictureInfoActivity.binding.changeImgTv.setOnClickListener {
            clearImage()
        }

        this@CommitPictureInfoActivity.binding.settingDescEdit.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke; updateNextButton only restyles the button and never
                // disables it.
                updateNextButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is hidden.
        this@CommitPictureInfoActivity.binding.scrollView.setOnTouchListener { _, event ->
            KeyboardUtils.hideSoftInput(this@CommitPictureInfoActivity)
            false
        }

        // The returned text replaces the whole description, which fires the text watcher and so
        // restyles the next button.
        viewModel.submitResult.observe(this) {
            binding.settingDescEdit.setText(it, TextView.BufferType.NORMAL)
        }

        binding.autoFillTv.setOnClickListener {
            // ignore clicks within 800 ms of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime moves only on accepted clicks, and Checkable views always pass.
            // Example: accepted at 1000 ms, a click at 1500 ms is dropped (500 is not over 800), a
            // click at 1900 ms is accepted (900).
            if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                viewModel.submitPeopleBean(botBean)
            }
        }
        // The string from the upload goes to the result screen as KEY_FILE_URL.
        viewModel.uploadResult.observe(this) {
            openResultActivity(it)
        }

        binding.nextBtn.setOnClickListener {
            // ignore clicks within 800 ms of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 800L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                // Network is checked before the description, so offline users see only the network
                // toast even with an empty description.
                if (!this@CommitPictureInfoActivity.isNetworking()) {
                    com.luck.picture.lib.utils.ToastUtils.showToast(this@CommitPictureInfoActivity, getString(R.string.input_error_net))
                } else if (validateDescription()) {
                    com.luck.picture.lib.utils.ToastUtils.showToast(this@CommitPictureInfoActivity, getString(R.string.input_error_null))
                } else {
                    EventTracker.track("create_image_click") {
                        // The tracked source label depends only on whether a picture path is set.
                        it.put("from_source", if(imagePath.isNullOrEmpty()) "no pad the map" else "pad the map")
                    }
                    if (imagePath.isNullOrEmpty()) {
                        openResultActivity()
                    } else {
                        // The picked file may have been removed since selection, so existence is
                        // checked before uploading; otherwise a toast is shown and nothing is
                        // sent.
                        if(File(imagePath ?:"").exists()){
                            viewModel.uploadPictureFile(File(imagePath ?:""), upStart = {
                                if (isActive()) {
                                    val loadingDialog = LoadingDialog(this@CommitPictureInfoActivity)
                                    loadingDialog.show()
                                    this.loadingDialog = loadingDialog
                                }
                            }, upFinish = {
                                loadingDialog?.dismiss2Safety()
                            });
                        }else{
                            Toast.makeText(this@CommitPictureInfoActivity,R.string.file_not_found,Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        // The button starts enabled with next-step text even before any description is typed;
        // empty input is caught by validateDescription on click.
        val nextBtn = this@CommitPictureInfoActivity.binding.nextBtn
        nextBtn.setText(R.string.next_step)
        nextBtn.setEnabled(true)
    }

    @Subscribe
    fun handleEvent(event: SimpleEvent) {
        when (event.type) {
            SimpleEvent.TYPE1007 -> {
                // Returns only when the activity is both finishing and destroyed; in every other
                // case finish() is called.
                if (isFinishing && isDestroyed) {
                    return
                }
                finish()
            }
        }
    }

    /**
     * bean is null on the no-picture path. The description is written into botBean in place before
     * it is serialized, and also sent separately as KEY_KEY_WORD.
     */
    private fun openResultActivity(bean: String? = null) {
        val intent = Intent(this@CommitPictureInfoActivity, AgentImageResultActivity::class.java)
        val peopleBean = botBean
        peopleBean?.imagePictureDescription = binding.settingDescEdit.text.toString()
        intent.putExtra(KEY_BOT_BEAN, botBean)
        intent.putExtra(KEY_FILE_URL,bean)
        intent.putExtra("isCreated", isCreated)
        intent.putExtra(KEY_KEY_WORD,this@CommitPictureInfoActivity.binding.settingDescEdit.text.toString())
        startActivity(intent)
    }

    //选择图片
    fun pickImage() {
        ImagePickerHelper.selectImage(this@CommitPictureInfoActivity, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // Visibility is set before indexing, and result!!.get(0) throws when the list is
                // null or empty.
                this@CommitPictureInfoActivity.binding.uploadImgIv.visibility =
                    if (result?.isNotEmpty() == true) View.VISIBLE else View.GONE
                this@CommitPictureInfoActivity.binding.changeImgTv.visibility =
                    if (result?.isNotEmpty() == true) View.VISIBLE else View.GONE
                val media = result!!.get(0)
                // compressPath is preferred; realPath is used only when compressPath is empty and
                // realPath is not. Example: compressPath empty, realPath "/a.jpg" gives "/a.jpg";
                // with both empty, compressPath is used.
                val path =
                    if (TextUtils.isEmpty(media.compressPath) && !TextUtils.isEmpty(media.realPath))
                        media.realPath
                    else
                        media.compressPath
                imagePath = path
                // The preview is loaded and the button restyled only when a path was found.
                if (!TextUtils.isEmpty(imagePath)) {
                    Glide.with(this@CommitPictureInfoActivity).load(imagePath).centerCrop()
                        .into(this@CommitPictureInfoActivity.binding.uploadImgIv)
                    updateNextButton()
                }
            }

            // Cancelling also drops a picture chosen earlier, so the next step goes without
            // upload.
            override fun onCancel() {
                imagePath = null
                this@CommitPictureInfoActivity.binding.uploadImgIv.visibility = View.GONE
                this@CommitPictureInfoActivity.binding.changeImgTv.visibility = View.GONE
            }
        })

    }

    /**
     * Only the style changes; the error highlight on the content container is cleared once the
     * description has non-blank text, while blank text only swaps the background.
     */
    private fun updateNextButton() {
        if (this@CommitPictureInfoActivity.binding.settingDescEdit.text.toString().trim().isNotEmpty()) {
            val nextBtn = this@CommitPictureInfoActivity.binding.nextBtn
            nextBtn.setText(R.string.next_step)
            nextBtn.setBackgroundResource(R.drawable.shape_gradient_submit_r14)
            nextBtn.setEnabled(true)
            binding.uploadContentContainer.isSelected = false
        } else {
            this@CommitPictureInfoActivity.binding.nextBtn.setBackgroundResource(R.drawable.bg_bottom_btn_solid_shape_t30)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Handles picture selector results for request codes 188 and 909 only; result codes other than
     * OK and CANCELED leave the views unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // picture selector results
            Activity.RESULT_OK -> if (requestCode == 188 || requestCode == 909) {
                val selection = PictureSelector.obtainSelectorList(data)
                if (selection != null) {
                    selection.get(0)
                    this@CommitPictureInfoActivity.binding.uploadImgIv.visibility =
                        if (selection.isNotEmpty()) View.VISIBLE else View.GONE
                    this@CommitPictureInfoActivity.binding.changeImgTv.visibility =
                        if (selection.isNotEmpty()) View.VISIBLE else View.GONE
                    // Same path choice as in pickImage: compressPath unless it is empty and
                    // realPath is not.
                    val media = selection[0]
                    val path = if (TextUtils.isEmpty(media.compressPath) && !TextUtils.isEmpty(media.realPath)) {
                        media.realPath
                    } else {
                        media.compressPath
                    }
                    imagePath = path
                    if (selection.isNotEmpty()) {
                        Glide.with(this@CommitPictureInfoActivity).load(imagePath).centerCrop()
                            .into(this@CommitPictureInfoActivity.binding.uploadImgIv)
                        updateNextButton()
                    }
                }
            }

            // A cancelled selector hides the preview and change button.
            Activity.RESULT_CANCELED -> {
                this@CommitPictureInfoActivity.binding.uploadImgIv.visibility = View.GONE
                this@CommitPictureInfoActivity.binding.changeImgTv.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true when the trimmed description is empty, meaning invalid, and marks the content
     * container selected as an error highlight that updateNextButton later clears.
     */
    private fun validateDescription():Boolean{
        val settingDescInputMseEt = this@CommitPictureInfoActivity.binding.settingDescEdit
        if (settingDescInputMseEt.text.toString().trim().isEmpty()) {
            this@CommitPictureInfoActivity.binding.uploadContentContainer.isSelected = true
            return true
        } else {
            return false
        }
    }

    /**
     * Intent extra keys, read here for the bot bean and written when starting the result screen.
     */
    companion object{
        val KEY_BOT_BEAN = "botBean"
        val KEY_KEY_WORD = "key_word"
        val KEY_FILE_URL = "file_url"
        val KEY_REQUEST_SOURCE = "request_source"
    }
}
