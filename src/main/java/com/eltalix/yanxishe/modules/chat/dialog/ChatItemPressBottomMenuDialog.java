/*
 * Bottom-anchored dialog fragment that lists actions for a pressed chat item, built from two
 * arguments: the item's user id and its text. initData rebuilds the list each time it runs. Praise
 * appears only for another user's text, copy only when text is present, and reply only for another
 * user's item. Clicking a row sends reply and praise to the MenuActionListener, copies text to the
 * clipboard itself, and dismisses the dialog in every case. initData uses recyclerView, so
 * initView must have run before it.
 */
package com.eltalix.yanxishe.modules.chat.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.messagelib.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.account.impl.AccountManager;
import util.DensityHelper;

public class ChatItemPressBottomMenuDialog extends AbsBaseDialogFragment {

    public static final String TAG = ChatItemPressBottomMenuDialog.class.getName();
    private BaseQuickAdapter<MenuItem, BaseViewHolder> menuAdapter;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private List<MenuItem> menuItems = new ArrayList<>();
    private String textContent;
    private String chatUserId;
    /**
     * Optional; when it is null, reply and praise clicks only dismiss the dialog.
     */
    private MenuActionListener listener;

    public void setMenuActionListener(MenuActionListener listener) {
        this.listener = listener;
    }

    /**
     * True only when a user id was passed and it differs from the signed-in user's id; a missing
     * or empty id yields false.
     */
    private boolean isFromOtherUser() {
        return !TextUtils.isEmpty(chatUserId) && !TextUtils.equals(AccountManager.getInstance().getUserId(), chatUserId);
    }

    private boolean hasTextContent() {
        return !TextUtils.isEmpty(textContent);
    }

    /**
     * Does nothing for null or empty text; otherwise it puts the text on the clipboard under a
     * fixed label.
     */
    public void copyTextContent() {
        if (TextUtils.isEmpty(textContent)) {
            return;
        }

        StringUtils.copyToClipboard("复制聊天内容", textContent);
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    protected void bindListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss also closes the dialog after state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {
        // Without arguments there is nothing to build a menu from, so the dialog closes at once
        // and skips all setup below.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }
        chatUserId = getArguments().getString("arg_chat_item_user_id");
        textContent = getArguments().getString("arg_chat_item_text_content");


        // Cleared first so that running initData again on the same instance does not duplicate
        // entries.
        menuItems.clear();

        // Example: another user's text gives praise, copy and reply in that order; the user's own
        // text gives only copy; another user's item with no text gives only reply.
        if (hasTextContent() && isFromOtherUser()) {
            menuItems.add(new MenuItem(MenuItem.MENU_PARAISE, "点赞"));
        }

        if (hasTextContent()) {
            menuItems.add(new MenuItem(MenuItem.MENU_COPY, "复制"));
        }

        if (isFromOtherUser()) {
            menuItems.add(new MenuItem(MenuItem.MENU_AT, "回复"));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Draws a 1dp light-grey divider between rows and also after the last row.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .color(Color.parseColor("#f2f2f2")).size(DensityHelper.getInstance().dpToPx(1.0F)).showLastDivider().build());

        // The adapter is built on menuItems itself, so adapter positions match indexes in that
        // list.
        menuAdapter = new BaseQuickAdapter<MenuItem, BaseViewHolder>(R.layout.item_dialog_chat_itempress_bottom_menu, menuItems) {
            @Override
            protected void convert(BaseViewHolder helper, MenuItem item) {
                helper.setText(R.id.tv_menu, item.getName());
            }
        };
        recyclerView.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuItem item = menuItems.get(position);
                // An id not matched by any case performs no action, but the dialog still dismisses
                // below.
                switch (item.getId()) {
                    case MenuItem.MENU_AT:
                        if (listener != null) {
                            listener.onReply();
                        }
                        break;
                    case MenuItem.MENU_COPY:
                        copyTextContent();
                        break;
                    case MenuItem.MENU_PARAISE:
                        if (listener != null) {
                            listener.onPraise();
                        }
                        break;
                }

                dismissAllowingStateLoss();
            }
        });
    }


    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_menu);
        cancelView = view.findViewById(R.id.tv_cancle);

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat_itempress_bottom_menu, null, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * One menu row, pairing a MENU_ id that drives the click switch with the label shown in the
     * row.
     */
    public static class MenuItem implements Serializable {
        public static final int MENU_AT = 1;
        public static final int MENU_COPY = 2;
        public static final int MENU_PARAISE = 3;

        private int id;
        private String name;

        public MenuItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns an empty string for a null name, so the row text is never set to null.
         */
        public String getName() {
            return name == null ? "" : name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Callbacks for the two actions the dialog does not carry out itself; copy is handled inside
     * the dialog.
     */
    public interface MenuActionListener {
        void onReply();

        void onPraise();
    }

}
