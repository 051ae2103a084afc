// Stand-in for the cocos2d-x engine's Lua bridge: there are no Lua scripts here, so it logs the
// global Lua function that would be called and the value it would get.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static final String TAG = "LuaBridge";

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + " " + value);
        // A fixed 0 here, unlike the engine's native call.
        return 0;
    }
}
