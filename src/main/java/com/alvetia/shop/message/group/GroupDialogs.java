/*
 * Static helpers for group features: level icon lookup, dialogs placed on DialogQueue, create and
 * join requests, a shared callback list, and a sync of the joined group's extra info.
 * createGroupAtPoi and joinGroupByCode first check the stored joined-group id. If one exists, they
 * show a confirmation dialog whose confirm action calls the same method again with ignore set to
 * true, which skips the check and sends the request.
 */
package com.alvetia.shop.message.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.common.CommonDialog;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.data.bean.message.group.PoiAroundBody;
import com.alvetia.shop.message.module.SimpleCallback;
import com.alvetia.shop.user.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupDialogs {
    /**
     * Levels 1 to 9 each map to their own drawable. Any other value, such as 0, 10 or a negative
     * number, falls back to the level 1 icon.
     */
    public static int getLevelIcon(int level){
        if(level==1){
            return R.drawable.group_level1;
        }else if(level==2){
            return R.drawable.group_level2;
        }else if(level==3){
            return R.drawable.group_level3;
        }else if(level==4){
            return R.drawable.group_level4;
        }else if(level==5){
            return R.drawable.group_level5;
        }else if(level==6){
            return R.drawable.group_level6;
        }else if(level==7){
            return R.drawable.group_level7;
        }else if(level==8){
            return R.drawable.group_level8;
        }else if(level==9){
            return R.drawable.group_level9;
        }else {
            return R.drawable.group_level1;
        }
    }
    public static void showCongratsDialog(final Context context){
        final CommonDialog dialog=new CommonDialog(context);
        dialog.setTitle("恭喜您成为组长");
        dialog.setDesc("您可以邀请附近的人加入小组一起淘，小组成员越多，可获得红包越多哦~");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkButton("邀请好友得10万金币", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context, "https://api.shopapp.example/ucs/invite/my","邀请好友");
            }
        });
        dialog.setCancelButton("了解小组玩法", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(context,"https://static.shopapp.example/client/help_hb.htm");
            }
        });
        DialogQueue.getInstance().enqueue(dialog);
    }

    /**
     * code 0 gives the joining wording and any other value gives the creating wording. The confirm
     * action is on the cancel-side button and runs okListener only when it is non-null. The
     * ok-side button gets a null listener.
     */
    public static void showAlreadyInGroupDialog(final Context context, int code, final View.OnClickListener okListener){
        String msg="您已经在一个小组了，"+(code==0?"加入":"创建")+"新的小组后，您将从当前小组退出，且不再享受当前小组所有权益。小组24小时内只能更换一次哦~";
        final CommonDialog dialog=new CommonDialog(context);
        dialog.setDesc(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkButton("再看看", null);
        dialog.setCancelButton("确认加入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(okListener!=null){
                    okListener.onClick(v);
                }
            }
        });
        DialogQueue.getInstance().enqueue(dialog);
    }

    /**
     * ignore set to true skips the joined-group check. poiBody is dereferenced directly, so it
     * must not be null. The request result goes to a JoinGroupListener.
     */
    public static void createGroupAtPoi(final Context context, final PoiAroundBody poiBody, boolean ignore){
        UserAccountStore userAccountStore=UserAccountStore.getInstance(context);
        //创建小组前先判断是否已经加入小组
        if(!ignore&&!TextUtils.isEmpty(userAccountStore.getJoinGroupId())){
            showAlreadyInGroupDialog(context, 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createGroupAtPoi(context,poiBody,true);
                }
            });
            return;
        }
        GroupApi groupApi=new GroupApi(context);
        groupApi.createGroup(poiBody.poi_id, poiBody.poi_name, poiBody.poi_address, poiBody.icon, poiBody.lng, poiBody.lat,new JoinGroupListener(context)
        );
    }

    /**
     * A null or empty message shows nothing, and an empty title leaves the dialog without a title.
     * The only button's listener does no work of its own.
     */
    public static void showTipDialog(final Context context,String title,String message){
        if(TextUtils.isEmpty(message)){return;}
        CommonDialog dialog=new CommonDialog(context);
        if(!TextUtils.isEmpty(title)){
            dialog.setTitle(title);
        }
        dialog.setDesc(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        DialogQueue.getInstance().enqueue(dialog);

    }
    /**
     * Uses the same confirm-then-call-again flow as createGroupAtPoi, passing code 0 for the
     * joining wording. The join code goes to joinGroup, and the result goes to a
     * CreateGroupListener.
     */
    public static void joinGroupByCode(final Context context,String code,boolean ignore){
        UserAccountStore userAccountStore=UserAccountStore.getInstance(context);
        if(!ignore&&!TextUtils.isEmpty(userAccountStore.getJoinGroupId())){
            showAlreadyInGroupDialog(context, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinGroupByCode(context,code,true);
                }
            });
            return;
        }
        GroupApi groupApi=new GroupApi(context);
        groupApi.joinGroup(code,new CreateGroupListener(context));
    }

    /**
     * A static list shared across the process with no duplicate check. Adding a callback twice
     * stores it twice, and removeCallback removes only the first equal entry, as
     * ArrayList.remove(Object) does.
     */
    static List<SimpleCallback<GroupExtroBean.GroupExtroBody>> callbacks=new ArrayList<>();

    public static void addCallback(SimpleCallback<GroupExtroBean.GroupExtroBody> callback){
        callbacks.add(callback);
    }

    public static void removeCallback(SimpleCallback<GroupExtroBean.GroupExtroBody> callback){
        callbacks.remove(callback);
    }
    /**
     * TextUtils.equals handles null, so this also returns true when userId and the stored id are
     * both null.
     */
    public static boolean isCurrentUserId(Context context,String userId){
        if(TextUtils.equals(userId,UserAccountStore.getInstance(context).getJoinGroupNimId())){
            return true;
        }
        return false;
    }
    /**
     * Returns when no user id is stored. Otherwise it requests extra info for the stored
     * joined-group id and passes the result to a GroupExtroNotifier.
     */
    public static void syncGroupInfo(Context context){
        if(!UserHelper.hasUserId(context)){return;}
        GroupApi videApi=new GroupApi(context);
        videApi.getGroupExtro(UserAccountStore.getInstance(context).getJoinGroupId(),new GroupExtroNotifier());
    }



}
