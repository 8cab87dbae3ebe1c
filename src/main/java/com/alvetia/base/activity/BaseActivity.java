/*
 * Base activity that registers itself with the application's activity list, makes the status bar
 * translucent, reports page start and end to analytics, and can wrap its layout in a gesture view.
 * When the status bar is made translucent, onCreate raises a flag that the first setTheme or
 * setThemeAttr call consumes to make the passed root view fit the system windows. Subclasses
 * change this behaviour through overridable boolean and int hooks. A close gesture from the
 * gesture view ends in close, which calls prepareDestroy before finishing.
 */
package com.alvetia.base.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import com.alvetia.base.BaseApplication;
import com.alvetia.base.R;
import com.alvetia.common.view.MyGestureView;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {
  private MyGestureView myGestureView;
  public FragmentActivity mActivity;
  protected BaseApplication baseApplication;

  /**
   * Optional subclass callback; the gesture listener forwards each scroll event to it before its
   * own handling.
   */
  MyGestureView.ScrollListener myGestureViewChanged = null; //实现回调

  protected boolean isNeedSetRootViewProperty = false;

  /**
   * Set after super.onDestroy; read only below API 17, where the platform has no isDestroyed.
   */
  private boolean destroyed = false;

  @TargetApi(17)
  private boolean isDestroyedCompatible17() {
    return super.isDestroyed();
  }

  /**
   * 透明状态栏
   */
  private void setTranslucentStatus() {
    // Clearing the translucent flag and adding the bar-background flag are both needed for
    // setStatusBarColor to take effect; the layout flags let content extend under the transparent
    // bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    } else { //19
      // Reached from onCreate only on API 19 and 20, where the translucent-status flag is OR-ed
      // into the window attributes; below KitKat the ternary adds 0 and the flags stay unchanged.
      Window window = getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      int moreEqualsKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
          flagTranslucentStatus : 0;
      attributes.flags |= moreEqualsKitkat;
      window.setAttributes(attributes);
    }
  }

  /**
   * 是否沉浸式状态栏
   */
  protected boolean isTranslucentStatus() {
    return true;
  }

  /**
   * 关闭当前界面
   */
  public void close() {
    prepareDestroy();
    finish();
  }

  /**
   * 获取手势View的缩放比例
   */
  public int getAsGestureViewScale() {
    return 1;
  }

  protected <T extends View> T findView(int objId) {
    return findViewById(objId);
  }

  /**
   * 是否兼容api版本
   */
  protected boolean isCompatible(int api) {
    return Build.VERSION.SDK_INT >= api;
  }

  /**
   * 判断activity是否销毁
   */
  public boolean isDestroyedCompatible() {
    // Below API 17 a finishing activity also counts as destroyed, so the two branches can disagree
    // for an activity that is finishing but not yet destroyed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return isDestroyedCompatible17();
    } else {
      return destroyed || super.isFinishing();
    }
  }

  /**
   * 是否使用手势View
   */
  public boolean isUseGestureView() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // requestWindowFeature must run before any content is set, so subclasses should call
    // setContentView only after super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    mActivity = this;

    if (isTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //19
      setTranslucentStatus();
      isNeedSetRootViewProperty = true;
    }

    // Throws ClassCastException unless the application class extends BaseApplication.
    baseApplication = (BaseApplication) getApplication();
    baseApplication.addActivity(this);
  }

  @Override
  protected void onDestroy() {
    baseApplication.removeActivity(this);
    super.onDestroy();
    destroyed = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Subclasses can return false to skip the class-name call. onPause(this) runs either way.
    if (openActivityDurationTrack()) {
      MobclickAgent.onPageEnd(this.getComponentName()
          .getClassName());
    }
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (openActivityDurationTrack()) {
      MobclickAgent.onPageStart(this.getComponentName()
          .getClassName());
    }
    MobclickAgent.onResume(this);
  }

  public boolean openActivityDurationTrack() {
    return true;
  }

  /**
   * 销毁界面之前调用
   */
  protected void prepareDestroy() {
  }

  /**
   * 设置activity布局。isUseGestureView=true时，使用手势View
   */
  @Override
  public void setContentView(int layoutResID) {
    if (isUseGestureView()) {
      myGestureView = new MyGestureView(this);
      // Uses the View overload, so there is no recursion; the listener and scale are set before
      // the layout is inflated into the gesture view as its child.
      setContentView(myGestureView);

      //添加接口回调
      myGestureView.setMyGestureViewChanged(new BaseActivityGestureListener(this));
      myGestureView.setAsGestureViewScale(getAsGestureViewScale());
      LayoutInflater.from(this).inflate(layoutResID, myGestureView, true);
    } else {
      super.setContentView(layoutResID);
    }
  }

  /**
   * 设置是否可以使用手势返回
   */
  public void setIsGestureViewEnable(boolean isChecked) {
    if (myGestureView != null) {
      myGestureView.setGestureViewEnable(isChecked);
    }
  }

  /**
   * 设置状态栏和主题的properties
   */
  public void setTheme(ViewGroup themeView) {
    setThemeAttr(themeView);
    setThemeOnly(themeView);
  }

  /**
   * 设置状态栏相关的properties
   */
  public void setThemeAttr(ViewGroup themeView) {
    if (isNeedSetRootViewProperty) {
      themeView.setFitsSystemWindows(true);
      themeView.setClipToPadding(true);
      isNeedSetRootViewProperty = false;
    }
  }

  /**
   * 仅仅设置主题
   */
  public void setThemeOnly(ViewGroup themeView) {
    final int newTheme = R.color.module_common_color_icon;
    final Resources resources = getResources();

    int bgColor = resources.getColor(newTheme);
    themeView.setBackgroundColor(bgColor);
  }

}
