/*
 * A floating widget with a progress ring, a fly icon, a tips line and a join button, tied to the
 * VideoPeachManager singleton. Construction reads the mode attribute, registers a
 * GroupVideoListener with the manager, sends the mode as the manager's stage and forwards touches
 * through GroupVideoTouchListener. Manager callbacks drive the ring, the tips and the fly
 * animation. updateProgress and setTipsView refill the view at start and on refresh, and hosts
 * call unregisterListener when finished.
 */
package com.alvetia.shop.message.group.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.message.group.GroupPageListener;
import com.alvetia.shop.message.group.NearbyGroupActivity;
import com.alvetia.shop.message.group.VideoPeachManager;
import com.alvetia.shop.scheme.SchemeRouter;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;

public class GroupVideoFTView extends FrameLayout implements View.OnClickListener {

    private Context context;
    /**
     * Read from the mode attribute, default 0; sent to VideoPeachManager as the stage and checked
     * when deciding whether to hide the widget.
     */
    private int mode;

    ImageView iconView;

    GroupProgressView progressView;
    private View joinButton;

    TextView tipsText;

    /**
     * While true, playFlyAnimation returns without animating; suspend sets it and resume clears
     * it.
     */
    private boolean suspended=false;

    private GroupPageListener listener;
    /**
     * Field initialisers run before the constructor body, so the handler exists before setTipsView
     * posts to it.
     */
    private SafeHandler handler = new SafeHandler(new GroupVideoHandlerCallback(this));

    public GroupVideoFTView(Context context) {
        this(context,null);
    }

    public GroupVideoFTView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GroupVideoFTView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listener=new GroupVideoListener(this);

        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.GroupVideoFTView);
        mode=typedArray.getInt(R.styleable.GroupVideoFTView_mode,0);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context){
        this.context=context;

        View view= LayoutInflater.from(context).inflate(R.layout.view_group_video_ft_view,this);
        joinButton=view.findViewById(R.id.button_join);
        progressView=view.findViewById(R.id.progress_view);
        iconView=view.findViewById(R.id.icon_ft);
        tipsText=view.findViewById(R.id.text_tips);

        joinButton.setOnClickListener(this);

        // Must follow the view lookups, since both calls use progressView and tipsText.
        updateProgress();
        setTipsView(false);

        VideoPeachManager.getInstance().addListener(listener);
        VideoPeachManager.getInstance().setPeachStage(mode);
        this.setOnTouchListener(new GroupVideoTouchListener(this));
    }

    private void updateProgress(){
        // With no user id, or when isPeachDoneToday returns true, the ring is shown full; 180 of
        // 180 is the full value used here and by GroupVideoListener.
        if (!UserHelper.hasUserId(context) || VideoPeachManager.getInstance().isPeachDoneToday()) {
            progressView.setProgress(180, 180);
            return;
        }
        AppPreferences appPreferences=AppPreferences.getInstance(null);
        int now=appPreferences.getProductPlayTime();
        int total=appPreferences.getProductPlayTotalTime();

        // Unset or zero preference values also fall back to a full ring; otherwise, for example,
        // now 60 and total 180 sweep a third of the circle.
        if (total<=0 || now<=0){
            progressView.setProgress(180, 180);
            return;
        }

        progressView.setProgress(now,total);
    }

    /**
     * 执行飞的动画
     */
    final void playFlyAnimation() {
        if (this.suspended) {
            return;
        }
        AnimatorSet animatorSet;
        ObjectAnimator translateXAnimator;
        ObjectAnimator translateYAnimator;
        ObjectAnimator scaleXAnimator;
        ObjectAnimator scaleYAnimator;
        ObjectAnimator alphaAnimator;

        // The icon rises 100 dp, grows to 1.5 times its size and fades out over 1200 ms. Each run
        // starts from explicit values, so an icon left faded by the previous run is reset.
        translateXAnimator = ObjectAnimator.ofFloat(iconView, "translationX", 0, 0);
        translateYAnimator = ObjectAnimator.ofFloat(iconView, "translationY", 0, -DensityUtils.dpToPx(100.0F));
        scaleXAnimator= ObjectAnimator.ofFloat(iconView,"scaleX",1.0f,1.5f);
        scaleYAnimator= ObjectAnimator.ofFloat(iconView,"scaleY",1.0f,1.5f);
        alphaAnimator= ObjectAnimator.ofFloat(iconView,"alpha",1.0f,0.0f);
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator).with(translateXAnimator).with(translateYAnimator);
        animatorSet.addListener(new GroupVideoAnimatorListener(this));
        animatorSet.setDuration(1200L);
        animatorSet.start();
    }

    final void setTipsView(boolean passive) {
        if (!UserHelper.isLoggedIn(context)) {
            setVisibility(View.VISIBLE);
            // In mode 0 with no user id the whole widget is hidden, though the tip text below is
            // still set.
            if (mode == 0 && !UserHelper.hasUserId(context)) {
                setVisibility(View.GONE);
            }
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("点击桃心加入小组，看视频或浏览商品领红包");
        } else {
            setVisibility(View.VISIBLE);
            // Non-passive calls hide the tip, then show the stored tip only once, setting the
            // preference flag before showing it. Passive calls, from the join button, do nothing
            // if a tip is already visible.
            if (!passive) {
                tipsText.setVisibility(View.GONE);
                if (AppPreferences.getInstance(context).isProductVideoTipsShown()) {
                    return;
                }
                AppPreferences.getInstance(context).setProductVideoTipsShown(true);
            } else if (tipsText.getVisibility() == View.VISIBLE) {
                return;
            }

            String tips=AppPreferences.getInstance(context).getProductVideoDesc();
            // Falls back to a built-in tip when the preference text is null or empty.
            if (TextUtils.isEmpty(tips)){
                tips="看视频或浏览商品领红包";
            }

            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tips);

            // Hides the tip 2 seconds after it is shown.
            handler.postDelayed(() -> tipsText.setVisibility(View.GONE), 2000L);
        }
    }

    public void unregisterListener(){
        // The listener stays registered while VideoPeachManager.resetFlag is true.
        if (!VideoPeachManager.resetFlag)
            VideoPeachManager.getInstance().removeListener(listener);
    }

    public void suspend(){
        this.suspended=true;
    }

    public void resume(){
        this.suspended=false;
        // Re-sends this view's mode as the manager's stage.
        VideoPeachManager.getInstance().setPeachStage(this.mode);
    }

    public void refresh(){
        updateProgress();
        setTipsView(false);
    }

    @Override
    public void onClick(View v) {
        if (v==joinButton){
            // No user id opens login. A user id without isLoggedIn opens main tab 1 if no group
            // has been joined, otherwise the nearby groups screen. When isLoggedIn is true, the
            // tip is shown passively.
            if (!UserHelper.hasUserId(context)) {
                UserLoginActivity.start(context);
            } else if (!UserHelper.isLoggedIn(context)) {
                if (!UserAccountStore.getInstance(context).hasJoinedGroup()) {
                    SchemeRouter.openMainTab(context, 1);
                } else {
                    //进入周围小组界面
                    NearbyGroupActivity.start(context);
                }
            } else {
                setTipsView(true);
            }
        }
    }
}
