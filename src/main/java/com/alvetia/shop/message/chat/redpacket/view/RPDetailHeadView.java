/*
 * Header of the red-packet detail screen. It shows the sender's avatar and nickname, the amount
 * taken or a status text, and a leader-bonus hint with a join button. initView looks up and styles
 * the child views once, in the constructor. After that, each setData call fills them from a detail
 * body and hides the whole header when the body is null. Whether the leader hint shows depends on
 * the stored joined-group id and the creator of that team.
 */
package com.alvetia.shop.message.chat.redpacket.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.redpacket.RPDetailBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.redpacket.RedPacketUtils;
import com.alvetia.shop.message.group.CreateGroupActivity;
import com.netease.nimlib.sdk.team.model.Team;

public class RPDetailHeadView extends BaseSubAdapterView implements View.OnClickListener {

    private FTCustomImageView mImageAvatar;
    private TextView mTextProvider;
    private TextView mTextCoin;
    private TextView mTextCoinTips;
    private View mLayoutCoin;
    private TextView mTextLeaderCoin;
    private TextView mTextJoin;

    public RPDetailHeadView(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_redpacket_detail_head;
    }

    private void initView() {
        // The header background colour is set in code, on top of whatever the layout declares.
        mRootView.findViewById(R.id.layout_rp_detail_head)
                .setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa_5100));

        mImageAvatar = mRootView.findViewById(R.id.rp_detail_avatar);
        mTextProvider = mRootView.findViewById(R.id.rp_detail_provider);
        mTextCoin = mRootView.findViewById(R.id.text_coin);
        mTextLeaderCoin = mRootView.findViewById(R.id.rp_detail_leader_coin);
        mTextJoin = mRootView.findViewById(R.id.rp_detail_join);
        // The join button gets a rounded 4dp background in a solid colour, with zero passed for
        // the first two numeric arguments.
        CommonUtils.setRoundCornerBackground(mTextJoin, 0, 0,
                mContext.getResources().getColor(R.color.bg_red_592153), DensityUtils.dpToPx(4.0F));

        mLayoutCoin = mRootView.findViewById(R.id.rp_detail_coin_layout);
        mTextCoinTips = mRootView.findViewById(R.id.rp_detail_coin_tips);
        // Tapping join opens the group-creation screen; the class-level onClick does nothing for
        // this button.
        mTextJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateGroupActivity.start(mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void setData(RPDetailBean.RPDetailBody body) {
        // A null body hides the root, and the child views keep whatever the previous call put in
        // them.
        if (body == null) {
            setRootViewShow(false);
            return;
        } else {
            setRootViewShow(true);
        }

        mImageAvatar.setImageUrl(body.send_avatar, R.drawable.ic_avatar_default_small);
        mTextProvider.setText(body.send_nick + "的红包");
        // Only statuses 1 and 2 show the taken amount with the deposit note. For any other value,
        // for example 3, the amount block is hidden and the tips line shows
        // RedPacketUtils.rPStatusToStr(3).
        if (body.status == 1 || body.status == 2) {
            mLayoutCoin.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLayoutCoin.setVisibility(View.VISIBLE);
            mTextCoin.setText(body.take_amount);
            mTextCoinTips.setText("已存入金币账户");
        } else {
            // INVISIBLE still takes up space, so the height is forced down to 10dp and the block
            // acts as a small spacer instead of being removed as GONE would do.
            mLayoutCoin.setVisibility(View.INVISIBLE);
            mLayoutCoin.getLayoutParams().height = DensityUtils.dpToPx(10.0F);
            mTextCoinTips.setText(RedPacketUtils.rPStatusToStr(body.status));
        }
        // the leader hint is hidden when the current user created the joined team
        boolean isShow = true;
        String joinNimId = UserAccountStore.getInstance(mContext).getJoinGroupNimId();
        // An empty stored id, or a team id that getTeamById resolves to null, leaves isShow true,
        // so the join button and leader hint stay visible.
        if (!TextUtils.isEmpty(joinNimId)) {
            Team team = NimUIKit.getTeamProvider().getTeamById(joinNimId);
            if (team != null && TextUtils.equals(NimUIKit.getAccount(), team.getCreator())) {
                isShow = false;
            }
        }
        if (isShow) {
            mTextJoin.setVisibility(View.VISIBLE);
            mTextLeaderCoin.setVisibility(View.VISIBLE);
            // Html.fromHtml renders manager_extamount and the coin unit inside a coloured font
            // span. The value is concatenated as is, so whatever the field holds appears in the
            // text.
            mTextLeaderCoin.setText(Html.fromHtml("由于组员的付出，组长可额外获得<font color='#F24418'>" + body.manager_extamount + "金币</font>"));
        } else {
            mTextJoin.setVisibility(View.GONE);
            mTextLeaderCoin.setVisibility(View.GONE);
        }
    }
}
