/*
 * Hosts a single ChatDetailFragment that shows the chat for a bot. start() packs the bot bean and
 * recall id into the intent extras, and setupViews hands those extras to the fragment as its
 * arguments. When the activity is reused, onNewIntent swaps the fragment's arguments for the new
 * extras and asks it to reload.
 */
package com.jaldera.tagent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.component.cornerstone.base.BaseActivity
import com.jaldera.tagent.bean.IntelligentPeopleBean
import com.jaldera.tagent.databinding.ActChatBinding
import com.jaldera.tagent.fragment.ChatDetailFragment

/**
 * 纯 Fragment 宿主容器，聊天内容由 ChatDetailFragment 展示。
 */
class ChatActivity : BaseActivity<ActChatBinding>() {

    /**
     * Looks up the fragment by tag first, so one the fragment manager restored after recreation is
     * reused instead of being added twice.
     */
    private val chatFragment: ChatDetailFragment by lazy {
        supportFragmentManager.findFragmentByTag(CHAT_FRAGMENT_TAG) as? ChatDetailFragment
            ?: ChatDetailFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater) = ActChatBinding.inflate(inflater)

    override fun setupViews(binding: ActChatBinding, savedInstanceState: Bundle?) {
        // 把 botBean、recallId 等启动参数交给 Fragment
        if (savedInstanceState != null && chatFragment.isAdded) return
        chatFragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .add(binding.chatDetailLl.id, chatFragment, CHAT_FRAGMENT_TAG)
            .commit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 复用已有实例时替换参数并重新加载消息
        chatFragment.arguments = intent?.extras
        chatFragment.refreshChat()
    }

    companion object {
        private const val CHAT_FRAGMENT_TAG = "chatDetailFragment"

        fun start(context: Context, bean: IntelligentPeopleBean, recallId: Int = 0) {
            Intent(context, ChatActivity::class.java).apply {
                putExtra("botBean", bean)
                putExtra("recallId", recallId)
                // CLEAR_TOP removes any activities above an existing ChatActivity in the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }.also {
                context.startActivity(it)
            }
        }
    }
}
