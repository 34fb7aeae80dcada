/*
 * Loads a single image from the images_url extra into the detail view with Glide. Tapping the
 * image closes the screen, and the next button opens CropCircleActivity with the same URL. The
 * screen closes at once if the extra is null or empty.
 */
package com.jaldera.tagent.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.component.cornerstone.base.BaseActivity
import com.component.cornerstone.utils.lastClickTime
import com.jaldera.tagent.R
import com.jaldera.tagent.databinding.ActivityAgentImgResultDetailBinding

class AgentImageResultDetailActivity : BaseActivity<ActivityAgentImgResultDetailBinding>() {

    companion object {
    }

    /**
     * Read lazily on first access in setupView, after the intent is available.
     */
    private val imagesUrl: String? by lazy { intent.getStringExtra("images_url") }

    private fun setupView() {
        // Finishing here returns before any listener is attached, so neither the image tap nor the
        // next button can act on a missing URL.
        if (imagesUrl.isNullOrEmpty()) {
            finish()
            return
        }

        binding.title.setBackButtonListener { finish() }

        // load image
        Glide.with(this)
            .load(imagesUrl)
            .placeholder(R.drawable.ps_image_placeholder)
            .into(binding.imgDetailIv)

        // Uses the same 800 ms per-view debounce as the next button, with Checkable views exempt.
        binding.imgDetailIv.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - it.lastClickTime > 800 || it is Checkable)) {
                it.lastClickTime = currentTimeMillis
                val imgView = it as AppCompatImageView
                finish()
            }
        }

        binding.nextBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - it.lastClickTime > 800 || it is Checkable)) {
                it.lastClickTime = currentTimeMillis
                val button = it as Button
                // Unlike the result screen, this intent passes only the picture URL, without a bot
                // bean or an isCreated flag.
                val intent = Intent(this@AgentImageResultDetailActivity, CropCircleActivity::class.java)
                intent.putExtra("crop_picture_url", imagesUrl)
                startActivity(intent)
            }
        }
    }

    override fun setupViews(
        binding: ActivityAgentImgResultDetailBinding,
        savedInstanceState: Bundle?
    ) {
        setupView()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAgentImgResultDetailBinding =
        ActivityAgentImgResultDetailBinding.inflate(inflater)
}
