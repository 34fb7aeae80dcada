/*
 * Displays dream cards for one human in tabs. The pager adapter is built on the activity's
 * fragment manager, and the tab layout mirrors the pager's pages. A start helper packs the human
 * id into the launching intent, and the activity reads it back lazily with a fallback of -1.
 */
package com.jaldera.tagent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.component.cornerstone.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.jaldera.tagent.R
import com.jaldera.tagent.adapter.DreamViewPageAdapter
import com.jaldera.tagent.databinding.ActMydreamCardBinding

class DreamCardListAct : BaseActivity<ActMydreamCardBinding>() {

    companion object {

        /**
         * Launches the screen from any context, with humanId stored under the "humanId" key.
         */
        fun start(context: Context, humanId: Int?) {
            val intent = Intent(context, DreamCardListAct::class.java)
            intent.putExtra("humanId", humanId)
            context.startActivity(intent)
        }

    }

    /**
     * Read on first use; -1 is returned when the intent has no int under "humanId".
     */
    private val humanId: Int by lazy {
        this.intent.getIntExtra(
            "humanId",
            -1
        )
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardMode(18).init()
    }

    private lateinit var cPageAdapter: DreamViewPageAdapter
    override fun setupViews(binding: ActMydreamCardBinding, savedInstanceState: Bundle?) {
        requireBinding().titleBar.setTitle(getString(R.string.app_dream))
        requireBinding().titleBar.setBackButtonListener(onClick = {
            finish()
        })
        // The adapter is attached and the tabs are linked to the pager before fragments are loaded
        // for this humanId.
        cPageAdapter = DreamViewPageAdapter(supportFragmentManager)
        requireBinding().viewpager.adapter = cPageAdapter
        requireBinding().tablayout.setupWithViewPager(requireBinding().viewpager)
        cPageAdapter.loadFragments(humanId, null)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActMydreamCardBinding {
        return ActMydreamCardBinding.inflate(inflater)
    }
}
