/*
 * Registers named string callbacks on the Egret engine so the game script can call native code by
 * name. Handlers forward to the GameProxy singleton, to MainContext.Instance or to MainCommon,
 * parsing the string as an integer or as JSON where needed; two only log and one does nothing.
 * Handlers that parse input or open dialogs and URLs catch and print any exception, so a bad
 * payload does not escape into the engine.
 */
package com.zenrario.core;

import android.util.Log;

import com.zenrario.sdk.GameProxy;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;

// 注册供游戏引擎调用的原生接口
public class JavaFuncHelper
{
    /**
     * Log tag shared by the logging handlers below.
     */
    public static String tag = "hg_NativeCallBack";

    public static boolean Init(EgretGameEngine egretEngine)
    {
        // Only logs the parameter; nothing is sent back to the script.
        egretEngine.setRuntimeInterface("get_game_sdk_version", new IRuntimeInterface()
        {
            @Override
            public void callback(final String param)
            {
                Log.d(tag, "get_game_sdk_version " + param);
            }
        });

        egretEngine.setRuntimeInterface("ReflectUtil", new IRuntimeInterface()
        {
            @Override
            public void callback(String str)
            {
                Log.d(tag, "ReflectUtil " + str);
            }
        });

        // 打开登陆
        egretEngine.setRuntimeInterface("HGSDK_OpenLoginWnd", new IRuntimeInterface()
        {
            // The exact string "isReopen" selects mode 1 and anything else selects 0; the raw
            // string is also passed on.
            @Override
            public void callback(String msg)
            {
                // heart：1切换账号 0登陆
                GameProxy.getInstance().login(MainContext.Instance, msg.equals("isReopen") == true ? 1 : 0, msg);
            }
        });

        // 切换账号
        egretEngine.setRuntimeInterface("HGSDK_SwitchAcc", new IRuntimeInterface()
        {
            @Override
            public void callback(String msg)
            {
                // Logout receives the script's string unchanged.
                GameProxy.getInstance().logout(MainContext.Instance, msg);
            }
        });

        // HGSDK_TakeAction
        egretEngine.setRuntimeInterface("HGSDK_TakeAction", new IRuntimeInterface()
        {
            @Override
            public void callback(String msg)
            {
                try
                {
                    // The string must be a decimal integer, e.g. "3" gives 3; "abc" throws
                    // NumberFormatException, which is caught below, so no action is taken.
                    int nCode = Integer.parseInt(msg);
                    GameProxy.getInstance().TakeAction(MainContext.Instance, nCode);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // HGSDK_Alert
        egretEngine.setRuntimeInterface("HGSDK_Alert", new IRuntimeInterface()
        {
            @Override
            public void callback(String msg)
            {
                try
                {
                    // With both listeners null the dialog gets no buttons and can be dismissed by
                    // touching outside it.
                    MainCommon.HGAlert(MainContext.Instance, msg, null, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // HGSDK_Pay
        egretEngine.setRuntimeInterface("HGSDK_Pay", new IRuntimeInterface()
        {
            @Override
            public void callback(String msg)
            {
                try
                {
                    // Expects {"orderID": ..., "info": {"id": ..., "rmb": int, "emoney_desc": ...,
                    // optionally "sdkGoddsID"}}; any missing required key throws and pay is not
                    // called.
                    JSONObject resObj = new JSONObject(msg);
                    JSONObject info = resObj.getJSONObject("info");
                    if (info.has("sdkGoddsID"))
                    {
                        GameProxy.getInstance().setExtraData("sdkGoddsID", info.getString("sdkGoddsID"));
                    }
                    // Extra data is stored before pay is called; if "emoney_desc" is missing,
                    // "sdkGoddsID" may already have been stored when the exception stops the
                    // handler.
                    GameProxy.getInstance().setExtraData("GoodsDesc", info.getString("emoney_desc"));
                    GameProxy.getInstance().pay(info.getString("id"), resObj.getString("orderID"), info.getInt("rmb"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // HGSDK_setExtraData
        egretEngine.setRuntimeInterface("HGSDK_setExtraData", new IRuntimeInterface()
        {
            @Override
            public void callback(String msg)
            {
                try
                {
                    // Expects {"key": ..., "val": ...}; both are required strings, and if either
                    // is missing nothing is stored.
                    JSONObject resObj = new JSONObject(msg);
                    String key = resObj.getString("key");
                    String val = resObj.getString("val");
                    GameProxy.getInstance().setExtraData(key, val);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // 暂停恢复
        egretEngine.setRuntimeInterface("resumeApp", new IRuntimeInterface()
        {
            // Registered with an empty body, so calls to this name are accepted and ignored.
            @Override
            public void callback(String msg)
            {
            }
        });

        // OpenURLBW
        egretEngine.setRuntimeInterface("OpenURLBW", new IRuntimeInterface()
        {
            @Override
            public void callback(String msg)
            {
                try
                {
                    // Differs from the "OpenURL" handler only by passing false as the second
                    // argument.
                    MainContext.Instance.OpenURL(msg, false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // OpenURL
        egretEngine.setRuntimeInterface("OpenURL", new IRuntimeInterface()
        {
            @Override
            public void callback(String msg)
            {
                try
                {
                    MainContext.Instance.OpenURL(msg, true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Every handler is registered by this point and the result is always true.
        return true;
    }
}
