/*
 * Reads the system properties listed in the "systemProps" remote config and gathers them into a
 * JSON object, like the settings collector but with no scope. Each "props" element needs a
 * non-empty name and one of the types "str", "bool", "int" or "long", and it must pass
 * JsonValueHelper.matchesDevice. Its value is read through SystemProperties with the entry's "def"
 * as default and written by putValueEntry. Null is returned only when the config has no entries.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SystemPropsCollector {
    /**
     * Any Throwable or unrecognized type gives null. A bool default counts only when it is a
     * Boolean and is otherwise false, while int and long defaults fall back to -1. For "str" the
     * default passed is null when "def" is missing or is not a string.
     */
    private static Object readProp(String name, String type, Object defaultValue) {
        try {
            char typeIndex = 65535;
            int hashCode = type.hashCode();
            if (hashCode != 104431) {
                if (hashCode != 114225) {
                    if (hashCode != 3029738) {
                        if (hashCode == 3327612 && type.equals("long")) {
                            typeIndex = 3;
                        }
                    } else if (type.equals("bool")) {
                        typeIndex = 1;
                    }
                } else if (type.equals("str")) {
                    typeIndex = 0;
                }
            } else if (type.equals("int")) {
                typeIndex = 2;
            }
            if (typeIndex == 0) {
                return SystemProperties.getString(name, JsonValueHelper.asString(defaultValue));
            }
            if (typeIndex == 1) {
                return Boolean.valueOf(SystemProperties.getBoolean(name, (defaultValue instanceof Boolean) && ((Boolean) defaultValue).booleanValue()));
            }
            if (typeIndex == 2) {
                return Integer.valueOf(SystemProperties.getInt(name, JsonValueHelper.asInt(defaultValue)));
            }
            if (typeIndex != 3) {
                return null;
            }
            return Long.valueOf(SystemProperties.getLong(name, JsonValueHelper.asLong(defaultValue)));
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static JSONObject collectSystemProps() {
        JSONObject result = new JSONObject();
        try {
            ConfigEntry[] configEntries = ConfigRepository.getConfigEntries("systemProps");
            if (configEntries == null) {
                return null;
            }
            JSONArray jsonArray = RemoteConfigUtils.getJsonArray(configEntries, "props");
            if (!CommonUtils.isNullOrEmpty(jsonArray)) {
                putProps(jsonArray, result);
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Element order decides which entry wins when two write the same output key, because later
     * puts overwrite earlier ones.
     */
    private static void putProps(JSONArray props, JSONObject result) {
        for (int i = 0; i < props.length(); i++) {
            JSONObject prop = props.optJSONObject(i);
            if (prop != null) {
                String name = prop.optString("name");
                String type = prop.optString("type");
                if (!TextUtils.isEmpty(name) && (type.equals("str") || type.equals("bool") || type.equals("int") || type.equals("long"))) {
                    if (JsonValueHelper.matchesDevice(prop)) {
                        JsonValueHelper.putValueEntry(name, readProp(name, type, JsonValueHelper.readValue(prop, "def", type)), type, prop, result);
                    }
                }
            }
        }
    }
}
