/*
 * Wraps the MMKV store with ID JSON_SYS, which holds the server's system configuration as a JSON
 * string and single values such as the service rate. The static store is set only in the
 * constructor, so getInstance must run before any static method. Typed reads return false, 0.0 or
 * an empty string for missing keys.
 */
package app.user.util;

import com.example.map.mylocation.http.api.CommonJsonApi;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mmkv.MMKV;

import com.blankj.utilcode.util.StringUtils;

public class SysJsonCache {

    public static SysJsonCache instance;

    public static MMKV cache;


    public static final String SYS_JSON_CACHE_KEY = "sys_bean";

    public static final String SERVICE_RATE_KEY = "service_rate_key";

    public SysJsonCache(){
        cache = MMKV.mmkvWithID("JSON_SYS");


    }




    public static Boolean getBoolean(String key) {
        return cache.decodeBool(key,false);
    }

    public static Double getDouble(String key) {
        return cache.decodeDouble(key,0.00);
    }


    public static String getString(String key) {
        return cache.decodeString(key,"");
    }



    /**
     * Uses the same type dispatch as LoginUserCache.put. A null value throws NullPointerException
     * at toString().
     */
    public static void put(String key,Object value) {


        if (value instanceof String) {
            cache.encode(key, (String) value);
        } else if (value instanceof Integer) {
            cache.encode(key, (int)value);
        } else if (value instanceof Boolean) {
            cache.encode(key, (boolean) value);
        } else if (value instanceof Float) {
            cache.encode(key, (float) value);
        } else if (value instanceof Long) {
            cache.encode(key, (long) value);
        } else if (value instanceof Double) {
            cache.encode(key, (double) value);
        } else if (value instanceof byte[]) {
            cache.encode(key, (byte[]) value);
        } else {
           cache.encode(key, value.toString());
        }
    }

    // SysJsonCache类的公共静态方法，用于获取SysJsonCache的单例实例
    public static SysJsonCache getInstance() {
        // 如果单例实例为空，则进行同步处理
        if (instance == null) {

            synchronized (SysJsonCache.class) {
                // 再次检查单例实例是否为空，如果为空则创建新的SysJsonCache实例
                if (instance == null) {
                    instance = new SysJsonCache();
                }
            }
        }
        // 返回单例实例
        return instance;
    }

    /**
     * The stored JSON is parsed on every call. Each caller gets a new object, and changes to it
     * are not stored. The method returns null when nothing, or an empty string, is stored. The
     * callers in this package use the result directly, so the configuration must be cached before
     * they run.
     */
    public static CommonJsonApi.Sysjson getSysJson(){

        if(!StringUtils.isEmpty(cache.decodeString(SYS_JSON_CACHE_KEY)))
        {
            return GsonFactory.getSingletonGson().fromJson(cache.decodeString(SYS_JSON_CACHE_KEY),CommonJsonApi.Sysjson.class);
        }else{
            return null;
        }
    }

}
