/*
 * Lua calls go to handlers found by name in a static map that is filled once at class load, and
 * every handler gets the same shared AppInterface. In the other direction, fun, arg and json are
 * packed into one JSON string that is handed to the Lua global jsonCallback on the GL thread. For
 * that reason AppActivity.onCreate must have run before jsonCallbackRunGL is used.
 */
package org.cocos2dx.lua;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the game's Lua scripts and Java. Lua calls jsonCall, which hands the call to
 * the IHandler registered for fun; Java reaches Lua through jsonCallbackRunGL.
 */
public class AppInterface {

    // Lua中接收Java回调的全局函数
    public static final String LUA_CALLBACK = "jsonCallback";

    private static final AppInterface instance = new AppInterface();

    private static final Map<String, IHandler> handlers = new HashMap<>();

    static {
        handlers.put("getPhoneDeviceId", new HandleGetPhoneDeviceId());
    }

    /**
     * Null until AppActivity.onCreate has set Instace.
     */
    public static Cocos2dxActivity getActivity() {
        return AppActivity.Instace;
    }

    /**
     * Called from Lua. An unknown fun or a handler that throws gives "", so the Lua side always
     * gets a string back.
     */
    public static String jsonCall(final String fun, final String arg, final String json) {
        IHandler handler = handlers.get(fun);
        if (handler == null) {
            Log.w("AppInterface", "no handler for " + fun);
            return "";
        }
        try {
            return handler.handle(instance, fun, arg, json);
        } catch (Exception e) {
            Log.e("AppInterface", fun + " failed", e);
            return "";
        }
    }

    // 在GL线程中把fun、arg、json交给Lua
    public static void jsonCallbackRunGL(final String fun, final String arg, final String json) {
        final String value;
        try {
            // org.json's put removes a key given null, so a null fun, arg or json drops its key.
            // json stays a plain string field, so Lua must decode it a second time.
            value = new JSONObject().put("fun", fun).put("arg", arg).put("json", json).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The call is posted rather than run here, so this method may return before Lua has the
        // value.
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_CALLBACK, value);
            }
        });
    }
}
