/*
 * Base for message rows. convert stores the row view, context and message and resets a reused
 * row's height and visibility. inflate then finds the frame views and inflates the subclass
 * content once per row view, and refresh places the avatar, bubble and padding and wires click
 * handlers before bindContentView. Subclasses supply the content layout and data binding through
 * the three abstract methods, and may override hooks for centred, padding-free or avatar-less rows
 * and for clicks.
 */
package com.alvetia.shop.message.module.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.chat.adapter.BaseViewHolder;
import com.alvetia.shop.message.chat.adapter.RecyclerViewHolder;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.view.HeadImageView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息行基类：行框（左右头像 + 内容容器）由这里绑定，内容布局与内容由子类提供
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    protected Context context;
    /**
     * Replaced on every convert; subclasses read it in bindContentView and the click hooks.
     */
    protected IMMessage message;
    protected View view;
    /**
     * Reassigned on every refresh to call onItemLongClick, so subclasses can attach it to their
     * own child views.
     */
    protected View.OnLongClickListener longClickListener;

    private LinearLayout bodyContainer;
    private FrameLayout contentContainer;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Order matters: the fields must be set before inflate, which uses view and context, and
     * inflate must run before refresh, which uses the views it finds.
     */
    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = holder.getContext();
        message = data;
        // 行被复用时先恢复显示与高度
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Null layout params are left alone; otherwise any fixed height a previous bind set on
        // this reused view is reset.
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Undoes a setRootViewVisible(false) from a previous bind of this view.
        setRootViewVisible(true);
        inflate();
        refresh();
    }

    private void inflate() {
        bodyContainer = findViewById(R.id.message_item_body);
        contentContainer = findViewById(R.id.message_item_content);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        // The content layout is inflated only while the container is empty, so a reused row keeps
        // its content views. A different getContentResId on the same row view would not be
        // applied.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(context, getContentResId(), contentContainer);
        }
        // Runs on every bind so that subclasses look up their content views for this row view.
        inflateContentView();
    }

    private void refresh() {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        // Received messages use the left avatar and own messages the right.
        HeadImageView avatar = received ? avatarLeft : avatarRight;
        // Both avatars are hidden first so a reused row never keeps the one from its previous
        // message.
        avatarLeft.setVisibility(View.GONE);
        avatarRight.setVisibility(View.GONE);
        if (!middle && isShowHeadImage()) {
            avatar.setVisibility(View.VISIBLE);
            avatar.loadBuddyAvatar(message.getFromAccount());
        }
        if (middle) {
            bodyContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            // Resource 0 removes the bubble background for centred rows.
            contentContainer.setBackgroundResource(0);
        } else {
            bodyContainer.setGravity(received ? Gravity.START : Gravity.END);
            contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        }
        // Padding is 10dp on every side, or none when isSetPadding is false. It is set on each
        // bind because the view is reused.
        int padding = isSetPadding() ? DensityUtils.dpToPx(10.0F) : 0;
        contentContainer.setPadding(padding, padding, padding, padding);

        // Listeners are replaced on each bind so that they call the hooks for the current message.
        contentContainer.setOnClickListener(v -> onItemClick());
        longClickListener = v -> onItemLongClick();
        contentContainer.setOnLongClickListener(longClickListener);
        // Subclass binding runs last, after layout and listeners, so it can change either.
        bindContentView();
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * 内容区可用宽度：屏幕宽度减去两侧头像与边距
     */
    protected int getContentWidth() {
        // If dpToPx(140) is 420px, a 1080px-wide screen gives a content width of 660px.
        return DensityUtils.screenWidth - DensityUtils.dpToPx(140.0F);
    }

    /**
     * 别人发来的消息
     */
    protected boolean isReceivedMessage() {
        // When both the sender and the current account are null they compare equal, so the row
        // counts as sent.
        return !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    protected void setRootViewVisible(boolean visible) {
        // GONE, so a hidden row takes no space; convert makes it visible again on the next bind.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * 居中显示、不带头像与气泡的消息（提示类）
     */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isSetPadding() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected int leftBackground() {
        // Bubble backgrounds come from the NimUIKit options unless a subclass overrides this or
        // rightBackground.
        return NimUIKit.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKit.getOptions().messageRightBackground;
    }
}
