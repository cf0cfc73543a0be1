/*
 * Wraps the MMKV store with ID LOGINUSER_MANGER, which holds the token, the user id, the Qiniu
 * upload values and the serialized user. The store is a static field assigned only in the
 * constructor. getInstance must therefore run once before any static read or write, or those calls
 * fail on a null cache. Reads return 0 or an empty string for missing keys.
 */
package app.user.util;

import com.example.map.mylocation.http.api.UserMsgApi;
import com.hjq.gson.factory.GsonFactory;
import com.tencent.mmkv.MMKV;

public class LoginUserCache {

    public static LoginUserCache instance;

    public static MMKV cache;

    public LoginUserCache(){
        cache = MMKV.mmkvWithID("LOGINUSER_MANGER");


    }

    /**
     * Removes every key in this store, including the token and the Qiniu values.
     */
    public static void clear() {
        cache.clearAll();
    }

    public static Long getLong(String key) {
        return cache.decodeLong(key,0L);
    }

    public static String getString(String key) {
        return cache.decodeString(key,"");
    }



    /**
     * Chooses the MMKV overload from the runtime type and stores any other type as its toString().
     * A null value throws NullPointerException at that toString().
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

    // LoginUserCache类的公共静态方法，用于获取LoginUserCache的单例实例
    public static LoginUserCache getInstance() {
        // 如果单例实例为空，则进行同步处理
        if (instance == null) {

            synchronized (LoginUserCache.class) {
                // 再次检查单例实例是否为空，如果为空则创建新的LoginUserCache实例
                if (instance == null) {
                    instance = new LoginUserCache();
                }
            }
        }
        // 返回单例实例
        return instance;
    }



    public static void saveUserMsg(UserMsgApi.UserBean userBean) {

        cache.encode("usermsg", GsonFactory.getSingletonGson().toJson(userBean));
    }

}
