/*
 * Builds the profile screen: it shows the user's name and agent id in a header and fills a list
 * with menu rows, each opening a screen or starting a purchase, link or settings flow. Login
 * changes arrive as LoginEvent posts on the main thread and rewrite the header. The fragment
 * registers with EventBus once its binding is created and unregisters in onDestroyView.
 * Subscription entries are shown or hidden from VipManager state when the binding is created and
 * again on every resume, through the reference kept in mineBinding.
 */
package com.jaldera.tagent.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings.RemoteConfig
import com.component.cornerstone.SdkManager
import com.component.cornerstone.base.BaseFragment
import com.jaldera.tagent.R
import com.jaldera.tagent.activity.AboutUsActivity
import com.jaldera.tagent.activity.DreamCardListAct
import com.jaldera.tagent.activity.LoginActivity
import com.jaldera.tagent.activity.MyHumanListAct
import com.jaldera.tagent.activity.MyRecallListAct
import com.jaldera.tagent.activity.SettingActivity
import com.jaldera.tagent.bean.LoginEvent
import com.jaldera.tagent.bean.MineItemEntity
import com.jaldera.tagent.databinding.ActivityMineLayoutBinding
import com.jaldera.tagent.databinding.AdapterMineBinding
import com.jaldera.vip.VipManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.drake.brv.utils.models
import com.drake.brv.utils.setup

class MineFragment(
) : BaseFragment<ActivityMineLayoutBinding>(), View.OnClickListener {

    /**
     * Stays null until onBindingCreated stores the binding, so updateVipVisibility can return
     * early if it runs before the view exists.
     */
    private var mineBinding: ActivityMineLayoutBinding? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: LoginEvent) {
        // Only state 1 shows user details; any other value hides the id and shows the
        // not-logged-in label. With state 1 but no user info, the header is left as it was.
        if (event.state == 1) {
            val user = SdkManager.getUserInfo() ?: return // 获取用户信息

            binding.userId.visibility = View.VISIBLE
            binding.tvName.text = user.path
            // agent_id is a format string whose placeholder is filled with user.title.
            binding.userId.text = String.format(getString(R.string.agent_id), user.title)
        } else {
            binding.userId.visibility = View.GONE
            binding.tvName.setText(R.string.not_login_in)
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onBindingCreated, so events stop reaching this fragment
        // once its views are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so visibility also changes after the user comes back from a login
        // or subscribe screen.
        updateVipVisibility()
    }

    override fun onBindingCreated(binding: ActivityMineLayoutBinding, savedInstanceState: Bundle?) {
        mineBinding = binding
        binding.mineRv.layoutManager = LinearLayoutManager(requireContext())
        // The check is needed because onBindingCreated can run again when the view is recreated,
        // and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.llLogin.setOnClickListener {

            activity?.let { it1 -> LoginActivity.start(it1, null) }
        }

        //不显示登入的时候
        if (RemoteConfig.instance.isShowLogin()) {

        } else {
            // When remote config turns off the login entry, the name comes from the stored user
            // info, or an empty string if there is none.
            this.binding.tvName.text = SdkManager.getUserInfo()?.path ?: ""
        }


        val user = SdkManager.getUserInfo()
        // The header is filled here only for a VIP with user info. Everyone else keeps the
        // layout's default text until a LoginEvent arrives.
        if (SdkManager.isVip() && user != null) {
            this.binding.userId.visibility = View.VISIBLE
            this.binding.tvName.text = user.path ?: ""
            this.binding.userId.text = String.format(getString(R.string.agent_id), user.title ?: "")
        }

        // There is one row type. Each row's llMyHuman click runs the click lambda of its
        // MineItemEntity, so every action is set per entry in the list below.
        binding.mineRv.setup {
            addType<MineItemEntity>(R.layout.adapter_mine)
            onBind {
                val model = getModel<MineItemEntity>()

                getBinding<AdapterMineBinding>().apply {

                    llMyHuman.setOnClickListener {
                        model.click.invoke()
                    }

                }


            }
        }

        updateVipVisibility()
        // The list order is the display order of the seven rows.
        binding.mineRv.models = (
            listOf(
                MineItemEntity(
                    getString(R.string.my_intelligent_agent),
                    R.drawable.app_human_icon
                ) {
                    MyHumanListAct.start(requireContext())
                },
                MineItemEntity(
                    getString(R.string.mine_dream),
                    R.drawable.mine_card_dream
                ) {
                    DreamCardListAct.start(requireContext(), humanId = -1)
                },
                MineItemEntity(
                    getString(R.string.my_memories),
                    R.drawable.app_msg_icon
                ) {
                    MyRecallListAct.start(requireContext())
                },
                MineItemEntity(
                    getString(R.string.my_wallet),
                    R.drawable.app_wallet_icon
                ) {
                    VipManager.instance.requireLoginForPurchase(requireActivity(), "mine", true)
                },
                MineItemEntity(
                    getString(R.string.mine_give_us),
                    R.drawable.review_icon
                ) {
                    val url =RemoteConfig.instance.getDiscordUrl()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                },
                MineItemEntity(
                    getString(R.string.mine_about_us),
                    R.drawable.about_us
                ) {
                    startActivity(Intent(requireContext(), AboutUsActivity::class.java))
                },
                MineItemEntity(
                    getString(R.string.mine_set_up),
                    R.drawable.setting_ic
                ) {
                    startActivity(Intent(requireContext(), SettingActivity::class.java))
                }
            )
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityMineLayoutBinding {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        return ActivityMineLayoutBinding.inflate(inflater)
    }

    // 根据订阅状态更新订阅入口展示
    private fun updateVipVisibility() {
        val mineBinding = mineBinding ?: return
        // ivVip and llSub are nullable in the binding, so each is updated only when the inflated
        // layout has it.
        mineBinding.ivVip?.let { ivVip ->
            ivVip.visibility = if (VipManager.instance.isLoggedInOrVip(requireContext())) View.VISIBLE else View.GONE
            ivVip.setOnClickListener {
                VipManager.instance.requireLoginForSubscribe(requireActivity(), "mine", true)
            }
        }
        mineBinding.llSub?.let { llSub ->
            llSub.visibility = if (VipManager.instance.isLoggedInOrVip(requireContext())) View.GONE else View.VISIBLE
            llSub.setOnClickListener {
                VipManager.instance.requireLoginForSubscribe(requireActivity(), "mine", true)
            }
        }
    }
}
