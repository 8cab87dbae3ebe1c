/*
 * Tracks live activities and sets up analytics when the process starts. Activities add themselves
 * when created and remove themselves when destroyed, so the list's last element is the newest one
 * still alive. onCreate turns off the analytics library's automatic activity timing, which leaves
 * page timing to the activity base class.
 */
package com.alvetia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import com.alvetia.common.util.AppInfo;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
  protected List<Activity> activities = new LinkedList<Activity>();

  public Activity getTopActivity() {
    int len = activities.size();
    if (len - 1 >= 0) {
      return activities.get(len - 1);
    }
    return null;
  }

  /**
   * Finds this process's name by matching its pid against the running processes; returns null if
   * the service or the list is unavailable or no entry matches.
   */
  public String getProcessName(Context cxt) {
    int pid = android.os.Process.myPid();
    String processName = null;
    ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
    if (am != null) {
      List<ActivityManager.RunningAppProcessInfo> runningProcesses =
          am.getRunningAppProcesses();
      if (runningProcesses == null) {
        return null;
      }
      for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {
        if (procInfo.pid == pid) {
          processName = procInfo.processName;
          break;
        }
      }
    }
    return processName;
  }

  public void addActivity(Activity activity) {
    activities.add(activity);
  }

  /**
   * Scans from the end and removes only the newest entry identical to the given instance; an
   * activity that was never added leaves the list unchanged.
   */
  @SuppressLint("NewApi")
  public void removeActivity(Activity activity) {
    int len = activities.size();
    if (len > 0) {
      for (int i = len - 1; i >= 0; i--) {
        if (activities.get(i) == activity) {
          activities.remove(i);
          break;
        }
      }
    }
  }

  /**
   * False for a null context or an unknown process name; true only when the name equals the
   * package name.
   */
  public boolean isMainProcess(Context context) {
    boolean isMainProcess = false;
    if (context == null) {
      return isMainProcess;
    }
    String main = getProcessName(context);
    String packageName = context.getPackageName();
    if (main != null && main.equals(packageName)) {
      isMainProcess = true;
    }
    return isMainProcess;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    MobclickAgent.startWithConfigure(
        new MobclickAgent.UMAnalyticsConfig(this, "YOUR_APP_KEY",
            AppInfo.getChannelName(this)));
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    MobclickAgent.openActivityDurationTrack(false);
  }

}
