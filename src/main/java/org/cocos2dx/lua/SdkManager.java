/*
 * Connects the channel SDK to the Cocos2d-x game in both directions. initSDK stores the activity,
 * registers notifiers for init, login, logout, account switch, pay and exit, and then starts the
 * SDK. Results from those notifiers go back to the game as an event name plus a payload string
 * through AppInterface.jsonCallbackRunGL. The lifecycle methods pass the stored activity on to
 * Sdk, so initSDK has to run before any of them. SetRoleInfo goes the other way: it turns a JSON
 * string from the game into a GameRoleInfo and reports it to the SDK.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is reached elsewhere through AppActivity.Instace.sdkManager, as the logout notifier
 * shows, and every SDK call goes through its single activity reference.
 */
public class SdkManager{
    /**
     * Only initSDK sets this. Until then it is null, and the lifecycle forwarding, exit, showToast
     * and SetRoleInfo all pass that null on to the SDK or to Android.
     */
    private Cocos2dxActivity gameActivity=null;

    /**
     * These names are the first argument of jsonCallbackRunGL, which is how the game tells one
     * callback from another; nothing in this class sends FUN_EVENT_SDK_INIT_RESULT.
     */
    public static final String FUN_EVENT_SDK_INIT_RESULT = "event_sdk_init_result";
    public static final String FUN_EVENT_SDK_LOGIN_FAIL = "event_sdk_login_fail";
    public static final String FUN_EVENT_SDK_LOGIN_SUCC = "event_sdk_login_succ";
    public static final String FUN_EVENT_SDK_PAY = "event_sdk_pay";
	public static final String FUN_EVENT_SDK_LOGOUT_RESULT = "event_sdk_logout_result";

    // 初始化SDK
    protected void initSDK(final Cocos2dxActivity activity) {
        Log.d("Sdk init","initSDK");
        // The activity is stored first because the notifiers and lifecycle methods read
        // gameActivity later, for example the exit notifier that calls finish() on it.
        gameActivity=activity;
        // 初始化SDK，开发者需要根据安卓设备是否是横屏，来设置该接口参数
        QuickSDK.getInstance().setIsLandScape(true);
        // onCreate is forwarded after orientation is set and before the notifiers and init, so the
        // SDK sees the activity's creation before anything else.
        Sdk.getInstance().onCreate(activity);
        // 设置初始化回调
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        // 初始化成功
                        Log.d("", "Quick 初始化成功");

                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d("", "Quick初始化失败" + message);

                    }
                })


                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        // When userInfo is null nothing is sent, so the game receives neither a
                        // success nor a fail event for that login.
                        if (userInfo != null) {
                            // 渠道号
                            Log.d("Quick", "Quick登陆成功");
                            // The channel type is formatted as a decimal string; for example, a
                            // channel type of 9 becomes "9".
                            String channel_code = String.format("%d", Extend.getInstance().getChannelType());

                            Map<String,String> result =new HashMap<>();
                            result.put("token",userInfo.getToken());
                            result.put("userId",userInfo.getUID());
                            result.put("channel_code",channel_code);
                            // The map has the same three keys that onLoginResultSuccess reads; any
                            // other key would not reach the game.
                            onLoginResultSuccess(result);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消登录
                        Log.d("", "Quick 取消登陆");


                    }

                    // Cancel is only logged here; a failure is sent to the game as login-fail.
                    @Override
                    public void onFailed(String message, String trace) {
                        // 登录失败
                        Log.d("", "Quick 登陆失败" + message);
                        // Failure sends a payload-free login-fail event, while cancel above only
                        // logs, so the game hears nothing about a cancelled login.
                        OnLoginResultFail();

                    }
                })


                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // 注销成功
                        Log.d("", "Quick 注销成功");

                        // This goes through the activity's static instance rather than this
                        // object, so the event comes from whichever SdkManager AppActivity holds.
                        AppActivity.Instace.sdkManager.onLogOutResult();


                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 注销失败
                        Log.d("", "Quick 注销失败" + message);

                    }
                })


                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // NOTE:游戏需要根据渠道和包名的判断
                        // 是否显示切换账号按钮，不要切换账号后，无法返回
                        if (userInfo != null) {
                            Log.d("", "Quick 切换账号成功");

                            String channel_code = String.format("%d", Extend.getInstance().getChannelType());
                            Map<String,String> result =new HashMap<>();
                            result.put("token",userInfo.getToken());
                            result.put("userId",userInfo.getUID());
                            result.put("channel_code",channel_code);
                            Log.d("", "Quick 切换登录"+userInfo.getUID());
                            // A successful account switch reuses the login-success event, so the
                            // game treats it like a new login; switch failure and cancel are only
                            // logged.
                            onLoginResultSuccess(result);

                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                        Log.d("", "Quick 切换账号失败" + message);


                    }

                    @Override
                    public void onCancel() {
                        Log.d("", "Quick取消切换账号");

                    }
                })


                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        Log.d("", "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);

                        try {
                            JSONObject jsonObj = new JSONObject();
                            // Success always sends statusCode 1. Cancel and failure below only
                            // log, so the game gets no pay event in those cases.
                            jsonObj.put("statusCode", 1);

                            AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_PAY, "", jsonObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        // 支付取消
                        Log.d("", "支付取消，cpOrderID:" + cpOrderID);

                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        // 支付失败
                        Log.d("", "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:"
                                + message);


                    }
                })


                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // 退出成功
                        gameActivity.finish();
                        // The process ends right after finish(), so no code runs after a
                        // successful exit.
                        System.exit(1);
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 退出失败
                        Log.d("", "退出失败：" + message);

                    }
                });

        // init is called last, after every notifier is registered, so a callback fired during init
        // already has its notifier in place.
        Sdk.getInstance().init(activity, "YOUR_QUICKSDK_PRODUCT_CODE",
                "YOUR_QUICKSDK_PRODUCT_KEY");


    }

    /**
     * This and the lifecycle methods below take their activity from gameActivity, which relies on
     * initSDK having run earlier.
     */
    public void onStart() {
        Log.d("SDK","onStart");
        Sdk.getInstance().onStart(gameActivity);
    }


    
    public void onRestart() {
        Log.d("SDK","onRestart");

        Sdk.getInstance().onRestart(gameActivity);
    }

    public void onResume() {
        Log.d("SDK","onResume");

        Sdk.getInstance().onResume(gameActivity);
    }

    
    public void onNewIntent(Intent newIntent) {
        Log.d("SDK","onNewIntent");

        // Only the intent is forwarded; the activity is not passed here.
        Sdk.getInstance().onNewIntent(newIntent);
    }

    
    public void onPause() {
        Log.d("SDK","onPause");
        Sdk.getInstance().onPause(gameActivity);
    }

    
    public void onStop() {
        Log.d("SDK","onStop");


        Sdk.getInstance().onStop(gameActivity);
    }

    
    public void onDestroy() {
        Log.d("SDK","onDestroy");

        Sdk.getInstance().onDestroy(gameActivity);
    }

    
    /**
     * Configuration change, saving instance state, focus change and back press are only logged;
     * nothing is passed to the SDK.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("SDK","onConfigurationChanged");


    }

    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("SDK","onActivityResult");


        // The request code, result code and intent are passed through unchanged, together with the
        // stored activity.
        Sdk.getInstance().onActivityResult(gameActivity, requestCode, resultCode, data);
    }

    
    public void exit() {
        Log.d("SDK","exit");

        // NOTE:判断是否显示渠道SDK退出窗口
        if (QuickSDK.getInstance().isShowExitDialog()) {
            // When the channel shows its own exit dialog, the SDK's exit is called directly.
            // Either branch ends in the ExitNotifier registered in initSDK.
            Sdk.getInstance().exit(gameActivity);
        } else {
            // 渠道未提供退出窗口时，由游戏弹出确认框
            new AlertDialog.Builder(gameActivity).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Exit runs only when 确定 is pressed. The 取消 button has a null
                            // listener, so pressing it just closes the dialog.
                            Sdk.getInstance().exit(gameActivity);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Log.d("SDK","onSaveInstanceState");

    }

    
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("SDK","onWindowFocusChanged");


    }

    
    public void onBackPressed() {
        Log.d("SDK","onBackPressed");


    }



    public void onPayResult(int code, String msg) {
        Log.d("SDK","pay result. code:" + code + ";msg:" + msg);
        // Unlike onPayCallBack, the code is sent as a plain decimal string and not as JSON; for
        // example, code 0 is sent as "0".
        AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_PAY, "", Integer.toString(code));
    }

    public static int getStringIdentifier(Context context, String name) {
        // This looks up a string resource ID by name in the application's own package.
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String defType) {
        // If context is null, -1 is returned. Resources.getIdentifier itself returns 0 when no
        // resource has that name, so a caller can get either -1 or 0 when the lookup fails.
        int identifier = -1;
        if (context != null) {
            Context cx = context.getApplicationContext();
            identifier = cx.getResources().getIdentifier(name, defType, cx.getPackageName());
        }
        return identifier;
    }

    public void onLogOutResult() {
        // Logout has no data, so the payload is an empty string.
        AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_LOGOUT_RESULT, "", "");
    }

    public void showToast(final String msg) {

            // One Toast is created on the first call and then reused, so a new message replaces
            // the text of the previous one instead of adding another toast. Both branches set the
            // text before show().
            if (mToast == null) {
                mToast = Toast.makeText(gameActivity, null, Toast.LENGTH_SHORT);
                mToast.setText(msg);
            } else
                mToast.setText(msg);

            mToast.show();

        Log.i("===SDK", msg);
    }

    /**
     * showToast creates this on first use, and it is kept for the life of this object.
     */
    private Toast mToast;

    public void onLoginResultSuccess(Map<String, String> result) {

        try {
            JSONObject jsonObj = new JSONObject();
            // If a key is missing, result.get returns null, and org.json's put with a null value
            // leaves that key out of the JSON. clientid is always an empty string.
            jsonObj.put("token", result.get("token"));
            jsonObj.put("userId", result.get("userId"));
            jsonObj.put("channel_code", result.get("channel_code"));
            jsonObj.put("clientid", "");
        AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_LOGIN_SUCC, "", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void OnLoginResultFail() {


        // The login-fail event carries an empty payload; the reason from the notifier is only
        // logged.
        AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_LOGIN_FAIL, "", "");
    }

    public void onPayCallBack(int statusCode) {

        try {
            JSONObject jsonObj = new JSONObject();
            // For example, statusCode 1 is sent as {"statusCode":1} under the pay event.
            jsonObj.put("statusCode", statusCode);

            AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_PAY, "", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    public void  SetRoleInfo(final String arg)
    {

        try {
            // If arg is not valid JSON, or if any key read with getString or getInt below is
            // missing, a JSONException jumps to the catch, and nothing is reported to the SDK.
            JSONObject jsonObject = new JSONObject(arg);

            String server_id =  jsonObject.getString("server_id");
            String server_name = jsonObject.getString("server_name");
            String role_name = jsonObject.getString("role_name");
            String role_id = jsonObject.getString("role_id");
            String balance = jsonObject.getString("balance");

            String vip = jsonObject.getString("viplevel");
            String role_level = jsonObject.getString("role_level");
            String party_name = jsonObject.getString("guild_name");
            String create_time = jsonObject.getString("create_itme");

            //  1:  登陆上报 2: 角色创建后上报
            int logType= jsonObject.getInt("log_type");

            //当前角色是否为新建角色
            boolean isCreate = logType==2;

            String party_id = jsonObject.getString("guild_id");
            String role_sex = jsonObject.getString("role_sex");

            String role_power = jsonObject.getString("role_power");
            // The party role id and name are fixed values and are not read from the JSON.
            String party_role_id = "0";
            String party_role_name = "default";

            String professionId = jsonObject.getString("profId");

            String profession = jsonObject.getString("prof");

            // （选填） 角色的好友关系
            String friendlist = jsonObject.getString("friendlist");

            GameRoleInfo gameRole = new GameRoleInfo();
            // 必填 区服id
            gameRole.setServerID(server_id);

            // 必填 区服名字
            gameRole.setServerName(server_name);

            // 必填 角色名字
            gameRole.setGameRoleName(role_name);

            // 必填 角色id
            gameRole.setGameRoleID(role_id);

            // 必填 游戏币，传String类型，没有则传"0"
            gameRole.setGameBalance(balance);

            // 必填 vip等级，传String类型，没有则传"0"
            gameRole.setVipLevel(vip);

            // 必填 角色等级，传String类型，没有则传"0"
            gameRole.setGameUserLevel(role_level);

            // 必填 所属帮派,传String类型，没有则传"无"
            gameRole.setPartyName(party_name);

            // 必填 帮派id, 传String类型，没有则传"0"
            gameRole.setPartyId(party_id);

            // 必填 角色性别
            gameRole.setGameRoleGender(role_sex);

            // 必填 战力,传String类型，没有则传"0"
            gameRole.setGameRolePower(role_power);

            // 必填 角色的帮派职位

            // 必填 职位id
            gameRole.setPartyRoleId(party_role_id);

            // 必填 职位名
            gameRole.setPartyRoleName(party_role_name);

            // 必填 角色职业id
            gameRole.setProfessionId(professionId);

            // 必填 角色职业
            gameRole.setProfession(profession);

            // 必填 角色创建时间

            gameRole.setRoleCreateTime(create_time);

            // 角色的好友关系，固定传"无"
            gameRole.setFriendlist("无");
            // isCreate tells the SDK whether this report follows role creation or a login.
            User.getInstance().setGameRoleInfo(gameActivity, gameRole,isCreate);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
