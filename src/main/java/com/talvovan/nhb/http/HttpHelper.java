/*
 * Builds parameter maps with fixed client fields and an optional account token, then serializes a
 * map into a single JSON string. createMap layers the token onto createMapNoToken's base set.
 */
package com.talvovan.nhb.http;

import android.util.Log;

import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpHelper
{
    /**
     * Mutable and shared by all callers; starts at 20.
     */
    public static int pageSize = 20;

    public static Map<String, Object> createMap()
    {
        Map<String, Object> params = createMapNoToken();
        // Token goes in after the base keys, so the map always carries platform, version and
        // timestamp as well.
        params.put("token", Account.getToken());
        return params;
    }

    public static Map<String, Object> createMapNoToken()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("version", 2);
        // Read on each call, so every map gets its own millisecond value.
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }

    public static String convertRequest(Map<String, Object> params)
    {
        // Stays empty if building the JSON throws, so callers get an empty string rather than an
        // exception.
        String request = "";
        try
        {
            JSONObject jsonObject = new JSONObject();
            Set<String> keys = params.keySet();
            for (String key: keys)
            {
                // With the org.json API, putting a null value removes that key, so null entries
                // never reach the output.
                jsonObject.put(key, params.get(key));
            }
            if (LogUtils.LOG)
            {
                LogUtils.log(Log.INFO, true, "okHttp", 3, "request=%s", jsonObject);
            }
            request = jsonObject.toString();
        }
        catch (Exception e)
        {
            LogUtils.onError(e);
        }
        return request;
    }
}
