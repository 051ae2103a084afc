/*
 * Drives AppActivity and its SdkManager under Robolectric, where the QuickSDK and cocos2d-x
 * classes only write each call to the log. Each test launches a fresh activity, then fires the
 * notifiers SdkManager registered with QuickSDK or calls SdkManager directly. Lines under Sdk.TAG
 * show what reached the channel, and lines under Cocos2dxLuaJavaBridge.TAG show what Lua would
 * have received. runOnGLThread posts to the UI thread, which is the test thread here, so Lua
 * events are logged before each call returns.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.security.Permission;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private SdkManager sdk;
    /**
     * The singleton whose notifiers and settings SdkManager sets during launch.
     */
    private final QuickSDK quick = QuickSDK.getInstance();

    @Before
    public void launch() {
        // setup() runs create, start, postCreate, resume and visible, so initSDK and the first
        // lifecycle relays have already run.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        sdk = AppActivity.Instace.sdkManager;
    }

    private static List<String> sdkCalls() {
        // Messages only, in the order they were logged since the log was last cleared.
        return ShadowLog.getLogsForTag(Sdk.TAG).stream().map(l -> l.msg).toList();
    }

    // What the Lua receiver got, one "fun arg json" line an event.
    private static List<String> luaEvents() {
        // Each line is "jsonCallback " followed by AppInterface's JSON. After the prefix is
        // stripped, the three fields are joined with spaces, so an event with an empty arg reads,
        // for example, "event_sdk_logout_result  " with two spaces.
        return ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).stream().map(l -> {
            try {
                JSONObject o = new JSONObject(l.msg.replaceFirst("^" + AppInterface.LUA_CALLBACK + " ", ""));
                return o.getString("fun") + " " + o.getString("arg") + " " + o.getString("json");
            } catch (Exception e) {
                // A line that is not such JSON fails the test, with the raw line as the message.
                throw new AssertionError(l.msg, e);
            }
        }).toList();
    }

    @Test
    public void launchRunsInitSdk() {
        assertSame(activity, AppActivity.Instace);
        assertTrue(quick.isLandScape());
        for (Object notifier : new Object[] {quick.getInitNotifier(), quick.getLoginNotifier(),
                quick.getLogoutNotifier(), quick.getSwitchAccountNotifier(), quick.getPayNotifier(),
                quick.getExitNotifier()}) {
            assertNotNull(notifier);
        }
        // Sdk.init logs its activity and both product strings on one line, so this checks the
        // exact arguments initSDK passed.
        assertTrue(sdkCalls().contains(
                "init " + activity + " YOUR_QUICKSDK_PRODUCT_CODE YOUR_QUICKSDK_PRODUCT_KEY"));
    }

    @Test
    public void lifecycleReachesChannel() {
        // Drops the lines logged during setup, so the list holds only what this test causes.
        ShadowLog.clear();
        Intent intent = new Intent("next");
        Intent data = new Intent("data");
        // restart() brings both onRestart and onStart, which is why onStart sits between onRestart
        // and onResume below.
        controller.pause().stop().restart().resume().newIntent(intent);
        shadowOf(activity).callOnActivityResult(1, -1, data);
        controller.destroy();
        String a = " " + activity;
        // onNewIntent carries no activity because Sdk.onNewIntent takes only the intent.
        assertEquals(List.of("onPause" + a, "onStop" + a, "onRestart" + a, "onStart" + a,
                "onResume" + a, "onNewIntent " + intent, "onActivityResult" + a + " 1 -1 " + data,
                "onDestroy" + a), sdkCalls());
    }

    @Test
    public void loginAndSwitchSendLoginSucc() {
        // The login JSON's channel_code comes from Extend's channel type, so 3 appears as "3".
        Extend.getInstance().setChannelType(3);
        quick.getLoginNotifier().onSuccess(new UserInfo("u1", "t1"));
        quick.getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        String succ = "event_sdk_login_succ  {\"token\":\"%s\",\"userId\":\"%s\",\"channel_code\":\"3\",\"clientid\":\"\"}";
        assertEquals(List.of(String.format(succ, "t1", "u1"), String.format(succ, "t2", "u2")), luaEvents());
    }

    @Test
    public void failedCancelledOrEmptyChannelResultsSendOnlyLoginFail() {
        // Six failed, cancelled or empty results together produce exactly one login-fail event,
        // and a cancelled or failed payment produces no event at all.
        quick.getLoginNotifier().onSuccess(null);
        quick.getLoginNotifier().onFailed("no", "");
        quick.getLoginNotifier().onCancel();
        quick.getSwitchAccountNotifier().onSuccess(null);
        quick.getPayNotifier().onCancel("cp1");
        quick.getPayNotifier().onFailed("cp1", "no", "");
        assertEquals(List.of("event_sdk_login_fail  "), luaEvents());
    }

    @Test
    public void gameEvents() {
        quick.getLogoutNotifier().onSuccess();
        // A channel pay success gives statusCode 1 and onPayCallBack(2) gives statusCode 2.
        // onPayResult sends its code as the bare json "5" and drops "msg".
        quick.getPayNotifier().onSuccess("sdk1", "cp1", "");
        sdk.onPayCallBack(2);
        sdk.onPayResult(5, "msg");
        sdk.OnLoginResultFail();
        assertEquals(List.of("event_sdk_logout_result  ", "event_sdk_pay  {\"statusCode\":1}",
                "event_sdk_pay  {\"statusCode\":2}", "event_sdk_pay  5", "event_sdk_login_fail  "),
                luaEvents());
    }

    /**
     * Lenient JSON that org.json accepts, with unquoted keys and single quotes; %d is log_type.
     * Numbers such as server_id:1 reach the channel as strings such as "1".
     */
    private static final String ROLE = "{server_id:1,server_name:'s1',role_name:'r',role_id:7,"
            + "balance:100,viplevel:2,role_level:30,guild_name:'g',create_itme:'123',log_type:%d,"
            + "guild_id:9,role_sex:'m',role_power:500,profId:4,prof:'mage',friendlist:'f'}";

    @Test
    public void setRoleInfoReportsRole() {
        // log_type 2 reports a newly created role; the 1 used further down does not.
        sdk.SetRoleInfo(String.format(ROLE, 2));
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertTrue(User.getInstance().isCreate());
        // PartyRoleId, PartyRoleName and Friendlist come out as 0, "default" and 无 whatever the
        // JSON holds, so ROLE's friendlist 'f' never reaches the channel.
        String[] expected = {"ServerID", "1", "ServerName", "s1", "GameRoleName", "r",
                "GameRoleID", "7", "GameBalance", "100", "VipLevel", "2", "GameUserLevel", "30",
                "PartyName", "g", "PartyId", "9", "GameRoleGender", "m", "GameRolePower", "500",
                "PartyRoleId", "0", "PartyRoleName", "default", "ProfessionId", "4",
                "Profession", "mage", "RoleCreateTime", "123", "Friendlist", "无"};
        for (int i = 0; i < expected.length; i += 2) {
            // The key is the assertion message, so a failure names the field.
            assertEquals(expected[i], expected[i + 1], role.get(expected[i]));
        }
        sdk.SetRoleInfo(String.format(ROLE, 1));
        assertFalse(User.getInstance().isCreate());
        role = User.getInstance().getGameRoleInfo();
        // With prof missing the role is not reported again, and the stored GameRoleInfo is still
        // the one from log_type 1.
        sdk.SetRoleInfo(String.format(ROLE, 2).replace("prof:'mage',", ""));
        assertSame(role, User.getInstance().getGameRoleInfo());
    }

    /**
     * A class of its own, so the catch below takes only a refused exit and not any other
     * SecurityException.
     */
    private static class ExitRefused extends SecurityException {
    }

    // Runs what should end in System.exit, refusing the exit so that the test run goes on.
    @SuppressWarnings("removal")
    private void assertExits(Runnable run) {
        ShadowLog.clear();
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so only checkExit blocks. Where security managers are
        // disabled by default, setSecurityManager throws unless the JVM runs with
        // -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitRefused();
            }
        });
        try {
            run.run();
            fail("System.exit was not called");
        } catch (ExitRefused expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // The log was cleared first, so Sdk.exit must be the only channel call, and the activity
        // must already be finishing.
        assertEquals(List.of("exit " + activity), sdkCalls());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAsksThenExits() {
        // With no channel dialog the game shows its own, and nothing exits until the positive
        // button is pressed.
        quick.setShowExitDialog(false);
        sdk.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertExits(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The dialog's click handler runs through a posted message, so the looper must idle
            // for the exit to be reached.
            shadowOf(Looper.getMainLooper()).idle();
        });
    }

    @Test
    public void exitWithChannelDialogSkipsGameDialog() {
        quick.setShowExitDialog(true);
        assertExits(sdk::exit);
        // Null, because the channel's dialog takes the place of the game's.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    // Robolectric's makeText fails on the null text that Android itself takes.
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    @Test
    @Config(shadows = NullTextToast.class)
    public void toastReusesOneToast() {
        // The first call makes the one Toast; the second must put new text on that same object
        // rather than make another.
        sdk.showToast("one");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("one", ShadowToast.getTextOfLatestToast());
        sdk.showToast("two");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("two", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stringIdentifier() {
        // Looks a string resource up by name: 0 when no such name exists, and -1 when there is no
        // context.
        assertEquals(R.string.app_name, SdkManager.getStringIdentifier(activity, "app_name"));
        assertEquals(0, SdkManager.getStringIdentifier(activity, "no_such_name"));
        assertEquals(-1, SdkManager.getStringIdentifier(null, "app_name"));
    }

    @Test
    public void luaGetsDeviceIdOnlyWithPermission() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("359881030314356");
        // Without the permission the answer is "", the same as for the unknown fun below, so Lua
        // cannot tell the two cases apart.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertEquals("", AppInterface.jsonCall("getPhoneDeviceId", "", ""));
        shadowOf(tm).setReadPhoneStatePermission(true);
        assertEquals("359881030314356", AppInterface.jsonCall("getPhoneDeviceId", "", ""));
        assertEquals("", AppInterface.jsonCall("noSuchFun", "", ""));
    }
}
