/*
 * Screen that turns a chosen set of chat records into a saved memory for one bot. It reads the bot
 * and the record list from the launching intent, shows the records in a list, and binds a
 * CreateRecallModel to the layout for the title, description and privacy inputs. The submit button
 * logs a tracking event and then calls submitRecall. submitRecall checks the input, builds a JSON
 * body and sends it through RemoteApi. On success it opens MyRecallListAct and closes this screen.
 */
package com.jaldera.tagent.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.component.cornerstone.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jaldera.net.RemoteApi
import com.jaldera.tagent.R
import com.jaldera.tagent.adapter.RecallListAdapter
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.bean.RecallEntity
import com.jaldera.tagent.databinding.ActCreateRecallBinding
import com.jaldera.tagent.viewmodel.CreateRecallModel
import resource.ResUtils
import app.bootstrap.EventTracker

class CreateRecallActivity : BaseActivity<ActCreateRecallBinding>() {

    companion object {
        /**
         * The extra keys "botBean" and "list" must match the keys the lazy properties below read
         * back, so renaming one side silently yields null.
         */
        fun start(context: Context, bean: IntelligentPeopleBean?, list: ArrayList<RecallEntity>?) {
            val intent = Intent(context, CreateRecallActivity::class.java)
            intent.putExtra("botBean", bean)
            intent.putExtra("list", list)
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: CreateRecallModel

    /**
     * Read once on first access; the safe cast gives null when the extra is absent or of another
     * type, which submitRecall treats as no selection.
     */
    val recordList by lazy {
        intent.getSerializableExtra("list") as? ArrayList<RecallEntity>
    }

    /**
     * API 33 and later use the typed lookup; older versions cast, and the catch turns a missing or
     * mismatched extra into null instead of a crash.
     */
    val bot by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("botBean", IntelligentPeopleBean::class.java)
        } else {
            try {
                intent.getSerializableExtra("botBean") as IntelligentPeopleBean
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).keyboardMode(18).init()
    }

    fun initListeners() {
    }


    override fun inflateBinding(inflater: LayoutInflater): ActCreateRecallBinding {
        return ActCreateRecallBinding.inflate(inflater)
    }

    override fun setupViews(binding: ActCreateRecallBinding, savedInstanceState: Bundle?) {
        initImmersionBar()

        viewModel = CreateRecallModel()
        binding.setM1(viewModel)
        binding.setLifecycleOwner(this)

        // Keeps the submit button's selected look in step with canSubmit each time the model
        // reports the watched property.
        viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // 3 is the binding id of the property that drives the submit button state
                if (propertyId == 3) {
                    binding.submitButton.isSelected = viewModel.canSubmit()
                }
            }
        })
        // The icon mirrors the model's checked flag, set once here and again after each toggle;
        // submitRecall sends privacyLevel 0 when checked and 1 otherwise.
        binding.seleIv.isSelected = viewModel.isChecked()
        binding.seleIv.setOnClickListener {
            viewModel.setChecked(!viewModel.isChecked())
            binding.seleIv.isSelected = viewModel.isChecked()
        }



        binding.titleBackIv.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val pAdapter = RecallListAdapter({ data, position ->

        }, 1, bot)
        binding.recyclerView.adapter = pAdapter
        if (recordList != null) {
            pAdapter.submitList(recordList)
        }
        initListeners()

        binding.submitButton.setOnClickListener {
            EventTracker.track("memories_save_click") {
                it.put(
                    "type",
                    "${bot?.name}:${bot?.id}"
                )
            }

            submitRecall()
        }

    }


    fun submitRecall() {
        // Checks run in order: model input, then records, then bot; the first failure shows a
        // toast and stops without any request.
        if (viewModel.isInputValid()) {


            if (recordList.isNullOrEmpty()) {
                ToastUtils.showShort(getString(R.string.please_select_record))
                return
            }

            if (bot == null) {
                ToastUtils.showShort(getString(R.string.please_select_bot))
                return
            }
            // 执行提交操作

            val body = JsonObject().apply {
                addProperty("humanId", bot?.id)
                addProperty("title", viewModel.titleText())
                addProperty("description", viewModel.descriptionText())
                addProperty("privacyLevel", if (viewModel.isChecked()) 0 else 1)
                val jsonArray = JsonArray()
                // Only the first record's chatInfoList ids are sent, so records A with ids 4 and 7
                // and B with id 9 give chattingMessageIds [4, 7].
                for (f in recordList!![0].chatInfoList) {
                    jsonArray.add(f.id)
                }
                add("chattingMessageIds", jsonArray)
            }
            // The activity's liveness is checked before touching views, and the toast and
            // navigation are posted to the UI thread; a null list counts as failure.
            RemoteApi.getRecallList(body) { list ->
                if (!isFinishing && !isDestroyed && binding != null) {
                    runOnUiThread {
                        if (list == null) {
                            ToastUtils.showShort(getString(R.string.create_failed))
                        } else {
                            ToastUtils.showShort(getString(R.string.create_success))

                            MyRecallListAct.start(this)
                            finish()
                        }
                    }
                }
            }

        } else {
            // Turns on the model's error display so the bound layout can mark the incomplete
            // fields.
            viewModel.setShowError(true)
            ToastUtils.showShort(ResUtils.getString(R.string.plase_complete_data))
        }
    }
}
