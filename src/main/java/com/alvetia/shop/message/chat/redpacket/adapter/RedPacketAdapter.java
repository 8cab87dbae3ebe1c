/*
 * Binds RedPacketBody rows into item_payforrp_normal_layout through RedPacketHolder, choosing
 * label, styling and click action by the item's status. A status 1 row with a future expiretime
 * runs its own CountDownTimer that rewrites the status text each second and, on finishing, moves
 * the item to status 3 and redraws the list. Timers live in countDownCounters keyed by the status
 * TextView's hash, so a recycled holder cancels its old timer on rebind; the owner calls
 * cancelAllTimers when done. Sending through RedPacketUtils marks the item status 2 in place.
 */
package com.alvetia.shop.message.chat.redpacket.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketBody;
import com.alvetia.shop.message.chat.redpacket.RedPacketDetailActivity;
import com.alvetia.shop.message.chat.redpacket.RedPacketUtils;
import com.alvetia.shop.message.chat.util.TimeUtil;
import com.alvetia.shop.message.module.SimpleCallback;

public class RedPacketAdapter extends BaseSubAdapter<RedPacketBody> {

    /**
     * One timer per status TextView, keyed by that view's hashCode; binding the same view again
     * replaces its entry.
     */
    private SparseArray<CountDownTimer>              countDownCounters = new SparseArray<>();
    
    private int         itemType;

    public RedPacketAdapter(Context context, LayoutHelper layoutHelper, int itemType) {
        super(context, layoutHelper);
        this.itemType = itemType;
    }

    /**
     * Cancels every stored timer but leaves the entries in the map.
     */
    public void cancelAllTimers() {
        if(countDownCounters == null) {
            return;
        }

        int key = 0;
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {
            key = countDownCounters.keyAt(i);
            CountDownTimer timer = countDownCounters.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (itemType > -1) {
            return itemType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof RedPacketHolder) {
            RedPacketHolder holder = (RedPacketHolder)viewHolder;
            RedPacketBody item = mValues.get(position);
    
            // A recycled holder may still be counting down for its previous item; cancelling first
            // keeps that timer from overwriting this row's text or flipping the old item to status
            // 3.
            CountDownTimer countTimer = countDownCounters.get(holder.text_invalid.hashCode());
            if (countTimer != null) {
                countTimer.cancel();
            }
            
            if(TextUtils.isEmpty(item.pic)) {
                holder.image_pic.setImageResource(R.drawable.ic_alvetia);
            } else {
                holder.image_pic.setImageUrl(item.pic, R.drawable.ic_alvetia);
            }

            // A status 1 item whose expiretime, in epoch milliseconds, has already passed becomes
            // status 3 in the model itself, so later binds see it too; an expiretime of 0 or less
            // means no expiry.
            if(item.status == 1 && item.expiretime > 0 && (item.expiretime - System.currentTimeMillis()) < 0) {
                item.status = 3;
            }

            // Both listeners are cleared first because states 2 and 3 may set none, and a recycled
            // row would otherwise keep the previous item's action.
            holder.layout_send.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
            if(item.status == 1) {
                holder.text_send.setVisibility(View.VISIBLE);
                holder.layout_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the callback runs the item becomes status 2 and the whole list is
                        // redrawn, rebinding this row in that state.
                        RedPacketUtils.sendRedPacket(mContext, item.itemid, new SimpleCallback<Object>() {
                            @Override
                            public void onResult(boolean isSuccess, Object obj, int code) {
                                item.status = 2;
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                
                if(item.expiretime > 0) {
    
                    // millis is the time left; the timer ticks every 1000 ms until it reaches
                    // zero.
                    long millis = item.expiretime - System.currentTimeMillis();
                    holder.text_invalid.setTextColor(mContext.getResources().getColor(R.color.F5BB2E));
                    holder.text_invalid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                    holder.text_invalid.setVisibility(View.VISIBLE);
                    CountDownTimer timer = new CountDownTimer(millis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String timeStr = null;
                            // More than a day left shows days and hours: 90,000,000 ms gives 1 day
                            // and a remainder of 3,600,000 ms, which is 1 hour. A day or less is
                            // passed as whole seconds to TimeUtil.secToTime.
                            if(millisUntilFinished > 24 * 60 * 60 * 1000) {
                                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                                long hour = (millisUntilFinished % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                                timeStr = "" + day + "天" + hour + "小时";
                            } else {
                                int second = (int) (millisUntilFinished / 1000l);
                                timeStr = TimeUtil.secToTime(second);
                            }
                            
                            holder.text_invalid.setText(timeStr + "后失效");
                        }
    
                        @Override
                        public void onFinish() {
                            // Time ran out, so the item is marked status 3 and the redraw rebinds
                            // it without a countdown.
                            item.status = 3;
                            notifyDataSetChanged();
                        }
                    }.start();
                    // Stored so the next bind of this view, or cancelAllTimers, can stop it.
                    countDownCounters.put(holder.text_invalid.hashCode(), timer);
                } else {
                    holder.text_invalid.setVisibility(View.GONE);
                }
            }else if(item.status == 0) {
                holder.text_invalid.setVisibility(View.VISIBLE);
                holder.text_invalid.setTextColor(mContext.getResources().getColor(R.color.C3C3C3C));
                holder.text_invalid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                holder.text_invalid.setText("暂不可发");
                holder.text_send.setVisibility(View.GONE);
                holder.layout_send.setOnClickListener(v -> {
                    if (item.type == 0) {
                        RedPacketUtils.showTBOrderDialog(mContext);
                    } else if (item.type == 1) {
                        RedPacketUtils.showNewUserDialog(mContext);
                    }
                });
            }else if(item.status == 2) {
                holder.text_invalid.setVisibility(View.VISIBLE);
                holder.text_invalid.setTextColor(mContext.getResources().getColor(R.color.C3C3C3C));
                holder.text_invalid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                holder.text_invalid.setText("已发送");
                holder.text_send.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.redpacketid)) {
                    holder.itemView.setOnClickListener(v -> RedPacketDetailActivity.start(mContext, item.redpacketid));
                }
            }else if(item.status == 3) {
                holder.text_invalid.setVisibility(View.VISIBLE);
                holder.text_invalid.setTextColor(mContext.getResources().getColor(R.color.C3C3C3C));
                holder.text_invalid.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                holder.text_invalid.setText("已失效");
                holder.text_send.setVisibility(View.GONE);
            }
           
            holder.text_title.setText(item.title);
            holder.text_desc.setText(item.createtime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_payforrp_normal_layout, viewGroup,
                false);
        return new RedPacketHolder(root);
    }
}
