/*
 * Gives named access to session values kept in LoginUserCache and to the service rate kept in
 * SysJsonCache, with defaults for a missing rate. A cached rate of 0 is treated as missing. In
 * that case the service rate is 0.15 and the platform share is 0.85.
 */
package app.user.util;

import java.math.BigDecimal;

public class SessionConfig {
    public static void clear() {
        LoginUserCache.clear();
    }

    /**
     * getDouble falls back to 0.0 for a rate never stored, so 0 counts as missing.
     */
    public static double getServiceRate() {
        if (SysJsonCache.getDouble(SysJsonCache.SERVICE_RATE_KEY) == 0) {
            return 0.15;
        } else {
            return SysJsonCache.getDouble(SysJsonCache.SERVICE_RATE_KEY);
        }
    }

    public static String getServiceRateText() {
        // A missing rate gives the text that matches the 0.15 default.
        if (SysJsonCache.getDouble(SysJsonCache.SERVICE_RATE_KEY) == 0) {
            return "15.0%";
        } else {
            // The rate's decimal point moves two places, so 0.5 gives "50.0%" and 0.07 "7.0%".
            return BigDecimal.valueOf(SysJsonCache.getDouble(SysJsonCache.SERVICE_RATE_KEY)).movePointRight(2).doubleValue() + "%";
        }
    }

    public static String getToken() {
        return LoginUserCache.getString("Token");
    }

    /**
     * A user id that was never stored reads as 0.
     */
    public static long getUserId() {
        return LoginUserCache.getLong("Userid");
    }

    /**
     * The platform share is the complement of the service rate: a cached 0.1 gives 0.9.
     */
    public static double getPlatformRate() {
        if (SysJsonCache.getDouble(SysJsonCache.SERVICE_RATE_KEY) == 0) {
            return 0.85;
        } else {
            return 1 - SysJsonCache.getDouble(SysJsonCache.SERVICE_RATE_KEY);
        }
    }


    /**
     * Logging out wipes the whole login store, not only the token.
     */
    public static void logout() {
        SessionConfig.clear();
    }

    public static void setToken(String token) {
        LoginUserCache.put("Token", token);
    }

    public static void setQiNuToken(String token) {
        LoginUserCache.put("QiNuToken", token);

    }
    public static void setQiNuKey(String key) {
        LoginUserCache.put("QiNuKey", key);

    }
    public static void setQiNuTokenTime(String time) {
        LoginUserCache.put("QiNuTokenTime", time);

    }

}
