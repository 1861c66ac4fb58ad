/*
 * Shared helpers for collectors driven by configuration. readValue parses a typed value out of a
 * config entry, and the as* methods coerce an untyped default to a getter's parameter type.
 * matchesDevice checks an entry's SDK and manufacturer limits, and putValue decides whether and
 * how a read value is written to the result. An entry can require the value to equal "equals" or
 * to differ from "notEquals", can hash strings by "hashType" and can rename the output with "key".
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonValueHelper {
    static String asString(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        return null;
    }

    /**
     * Any non-Integer, including null, maps to -1, so -1 becomes the default whenever "def" is
     * missing; asFloat and asLong follow the same rule.
     */
    static int asInt(Object object) {
        if (object instanceof Integer) {
            return ((Integer) object).intValue();
        }
        return -1;
    }

    static float asFloat(Object object) {
        if (object instanceof Float) {
            return ((Float) object).floatValue();
        }
        return -1.0f;
    }

    static long asLong(Object object) {
        if (object instanceof Long) {
            return ((Long) object).longValue();
        }
        return -1L;
    }

    /**
     * The names "str", "long", "int", "float", "lArr", "bArr" and "bool" select the getter; "bArr"
     * is read as a string and "lArr" as a JSONArray. A missing key, a value the getter cannot
     * convert, an unknown type name or a null type all give null. Floats are read as double and
     * then narrowed.
     */
    static Object readValue(JSONObject jsonObject, String key, String type) {
        try {
            // 65535 means unmatched, and each case confirms its hash match with equals.
            char typeIndex = 65535;
            switch (type.hashCode()) {
                case 97526364:
                    if (type.equals("float")) {
                        typeIndex = 3;
                        break;
                    }
                    break;
                case 2985631:
                    if (type.equals("bArr")) {
                        typeIndex = 5;
                        break;
                    }
                    break;
                case 104431:
                    if (type.equals("int")) {
                        typeIndex = 2;
                        break;
                    }
                    break;
                case 3283541:
                    if (type.equals("lArr")) {
                        typeIndex = 4;
                        break;
                    }
                    break;
                case 3327612:
                    if (type.equals("long")) {
                        typeIndex = 1;
                        break;
                    }
                    break;
                case 3029738:
                    if (type.equals("bool")) {
                        typeIndex = 6;
                        break;
                    }
                    break;
                case 114225:
                    if (type.equals("str")) {
                        typeIndex = 0;
                        break;
                    }
                    break;
            }
            if (typeIndex == 0) {
                return jsonObject.getString(key);
            }
            if (typeIndex == 1) {
                return Long.valueOf(jsonObject.getLong(key));
            }
            if (typeIndex == 2) {
                return Integer.valueOf(jsonObject.getInt(key));
            }
            if (typeIndex == 3) {
                return Float.valueOf((float) jsonObject.getDouble(key));
            }
            if (typeIndex == 4) {
                return jsonObject.getJSONArray(key);
            }
            if (typeIndex == 5) {
                return jsonObject.getString(key);
            }
            if (typeIndex != 6) {
                return null;
            }
            return Boolean.valueOf(jsonObject.getBoolean(key));
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Null values are skipped. Empty strings are dropped, and non-empty strings with a hashType
     * are replaced by the output of CommonUtils.hash, or by "" when that output is null. The
     * output key is the entry's "key", or name when "key" is absent.
     */
    static void putValue(String name, Object value, String type, String nestedKey, JSONObject entry, JSONObject result) {
        if (value == null) {
            return;
        }
        Object expectedValue = readValue(entry, "equals", type);
        Object excludedValue = readValue(entry, "notEquals", type);
        // isInstance(null) is false, so an absent "equals" never filters. Example: an int value 3
        // with "equals": 5 is skipped, and with "equals": 3 it is kept.
        if (value.getClass().isInstance(expectedValue) && !value.equals(expectedValue)) {
            return;
        }
        // Example: the string "abc" with "notEquals": "abc" is dropped.
        if (value.getClass().isInstance(excludedValue) && value.equals(excludedValue)) {
            return;
        }
        if (value instanceof String) {
            String stringValue = (String) value;
            if (TextUtils.isEmpty(stringValue)) {
                return;
            }
            String hashType = entry.optString("hashType");
            if (!TextUtils.isEmpty(hashType)) {
                String hash = CommonUtils.hash(stringValue, hashType);
                putJsonValue(entry.optString("key", name), hash == null ? "" : hash, nestedKey, result);
                return;
            }
        }
        putJsonValue(entry.optString("key", name), value, nestedKey, result);
    }

    /**
     * With a nestedKey, the value goes into a sub-object under key, which is created or reused, so
     * several nested keys build up in it. A JSONException, such as one from a non-finite number,
     * is swallowed and nothing is added.
     */
    private static void putJsonValue(String key, Object value, String nestedKey, JSONObject result) {
        try {
            if (nestedKey != null) {
                JSONObject nested = result.optJSONObject(key);
                if (nested == null) {
                    nested = new JSONObject();
                }
                nested.put(nestedKey, value);
                result.put(key, nested);
                return;
            }
            result.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    static void putValueEntry(String name, Object value, String type, JSONObject entry, JSONObject result) {
        putValue(name, value, type, null, entry, result);
    }

    /**
     * A minSdk or maxSdk of 0 or less and an empty manufacturer each mean no limit. Both SDK
     * bounds are inclusive, and the manufacturer match is case-sensitive. Example: minSdk 23 with
     * maxSdk 0 matches SDK 23 and above.
     */
    static boolean matchesDevice(JSONObject entry) {
        int minSdk = entry.optInt("minSdk", 0);
        int maxSdk = entry.optInt("maxSdk", 0);
        String manufacturer = entry.optString("manufacturer");
        return (minSdk <= 0 || Build.VERSION.SDK_INT >= minSdk) && (maxSdk <= 0 || Build.VERSION.SDK_INT <= maxSdk) && (TextUtils.isEmpty(manufacturer) || manufacturer.equals(Build.MANUFACTURER));
    }
}
