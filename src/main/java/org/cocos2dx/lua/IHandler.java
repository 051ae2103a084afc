/*
 * jsonCall returns handle's string to Lua, or "" if handle throws.
 */
package org.cocos2dx.lua;

// 处理一个Lua调用的handler，由AppInterface按fun名分发
interface IHandler {

    String handle(AppInterface app, String fun, String arg, String json) throws Exception;
}
