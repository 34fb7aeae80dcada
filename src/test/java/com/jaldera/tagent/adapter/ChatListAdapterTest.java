package com.jaldera.tagent.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.ChatHumanBean;
import com.jaldera.tagent.bean.ChatInfo;
import com.jaldera.tagent.databinding.AdapterChatItemBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat list: a row shows the bot, its last message and time, and a tap hands the row's bot on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatListAdapterTest {
    @Test
    public void rowShowsLastMessageAndTapOpensItsBot() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.Theme_App);
        List<ChatHumanBean> opened = new ArrayList<>();
        ChatListAdapter adapter = new ChatListAdapter(bean -> {
            opened.add(bean);
            return Unit.INSTANCE;
        });
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 5, 14, 30);
        ChatInfo last = new ChatInfo("See you tomorrow", time.getTimeInMillis(), 2, 1, "", 31L, false, false, 0L, 1, false, null);
        ChatHumanBean bot = new ChatHumanBean(7, "0", "", "", "Luna", last, true);
        List<ChatHumanBean> items = new ArrayList<>();
        items.add(bot);
        adapter.submitList(items);

        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        parent.setAdapter(adapter);
        @SuppressWarnings("unchecked")
        BaseViewHolder<AdapterChatItemBinding> holder =
                (BaseViewHolder<AdapterChatItemBinding>) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Luna", holder.binding.usernameTv.getText().toString());
        assertEquals("See you tomorrow", holder.binding.contentTv.getText().toString());
        assertEquals("03-05 14:30", holder.binding.timeTv.getText().toString());
        assertEquals(View.VISIBLE, holder.binding.isMeHumanTv.getVisibility());

        holder.itemView.performClick();
        assertSame(bot, opened.get(0));
    }
}
