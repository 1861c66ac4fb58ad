/*
 * Reads Android system settings chosen by remote configuration and gathers them into a JSON
 * object. collectDeviceSettings fetches the "deviceSettings" config entries, takes their
 * "settings" array and hands it to putSettings. putSettings checks each element's name, scope,
 * type and device limits, parses its "def" default and reads the live value through readSetting.
 * The value then goes through JsonValueHelper.putValueEntry, which may skip, hash or rename it
 * before storing it. Null is returned only when no config entries exist; a failure after that
 * still returns the object built so far.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DeviceSettingsCollector {
    /**
     * Dispatches on scope ("global", "system", "secure") to the matching Settings table and on
     * type to the matching getter; the three branches differ only in the table. An unknown scope
     * or type gives null, and so does any Throwable, such as one from a null type. A missing
     * string setting falls back to defaultValue only when that is a String. Numeric getters get
     * their default through JsonValueHelper, which substitutes -1 when defaultValue is absent or
     * of another boxed type.
     */
    private static Object readSetting(ContentResolver contentResolver, String scope, String name, String type, Object defaultValue) {
        try {
            if ("global".equals(scope)) {
                // 65535 is the char form of -1 and means no type matched. The hashCode test only
                // narrows the candidates, and the equals call confirms the match.
                char typeIndex = 65535;
                int hashCode = type.hashCode();
                if (hashCode != 104431) {
                    if (hashCode != 3327612) {
                        if (hashCode != 114225) {
                            if (hashCode == 97526364 && type.equals("float")) {
                                typeIndex = 2;
                            }
                        } else if (type.equals("str")) {
                            typeIndex = 0;
                        }
                    } else if (type.equals("long")) {
                        typeIndex = 3;
                    }
                } else if (type.equals("int")) {
                    typeIndex = 1;
                }
                if (typeIndex == 0) {
                    String value = Settings.Global.getString(contentResolver, name);
                    return value != null ? value : JsonValueHelper.asString(defaultValue);
                }
                if (typeIndex == 1) {
                    return Integer.valueOf(Settings.Global.getInt(contentResolver, name, JsonValueHelper.asInt(defaultValue)));
                }
                if (typeIndex == 2) {
                    return Float.valueOf(Settings.Global.getFloat(contentResolver, name, JsonValueHelper.asFloat(defaultValue)));
                }
                // Reached with typeIndex still 65535 when the type is none of the four names.
                if (typeIndex != 3) {
                    return null;
                }
                // Example: type "long" with a default of 5L calls Settings.Global.getLong(name,
                // 5), which returns 5 when the setting is absent.
                return Long.valueOf(Settings.Global.getLong(contentResolver, name, JsonValueHelper.asLong(defaultValue)));
            }
            if ("system".equals(scope)) {
                char typeIndex = 65535;
                int hashCode = type.hashCode();
                if (hashCode != 104431) {
                    if (hashCode != 3327612) {
                        if (hashCode != 114225) {
                            if (hashCode == 97526364 && type.equals("float")) {
                                typeIndex = 2;
                            }
                        } else if (type.equals("str")) {
                            typeIndex = 0;
                        }
                    } else if (type.equals("long")) {
                        typeIndex = 3;
                    }
                } else if (type.equals("int")) {
                    typeIndex = 1;
                }
                if (typeIndex == 0) {
                    String value = Settings.System.getString(contentResolver, name);
                    return value != null ? value : JsonValueHelper.asString(defaultValue);
                }
                if (typeIndex == 1) {
                    return Integer.valueOf(Settings.System.getInt(contentResolver, name, JsonValueHelper.asInt(defaultValue)));
                }
                if (typeIndex == 2) {
                    return Float.valueOf(Settings.System.getFloat(contentResolver, name, JsonValueHelper.asFloat(defaultValue)));
                }
                if (typeIndex != 3) {
                    return null;
                }
                return Long.valueOf(Settings.System.getLong(contentResolver, name, JsonValueHelper.asLong(defaultValue)));
            }
            // Any scope other than the three returns null before the resolver is touched.
            if (!"secure".equals(scope)) {
                return null;
            }
            char typeIndex = 65535;
            int hashCode = type.hashCode();
            if (hashCode != 104431) {
                if (hashCode != 3327612) {
                    if (hashCode != 114225) {
                        if (hashCode == 97526364 && type.equals("float")) {
                            typeIndex = 2;
                        }
                    } else if (type.equals("str")) {
                        typeIndex = 0;
                    }
                } else if (type.equals("long")) {
                    typeIndex = 3;
                }
            } else if (type.equals("int")) {
                typeIndex = 1;
            }
            if (typeIndex == 0) {
                String value = Settings.Secure.getString(contentResolver, name);
                return value != null ? value : JsonValueHelper.asString(defaultValue);
            }
            if (typeIndex == 1) {
                return Integer.valueOf(Settings.Secure.getInt(contentResolver, name, JsonValueHelper.asInt(defaultValue)));
            }
            if (typeIndex == 2) {
                return Float.valueOf(Settings.Secure.getFloat(contentResolver, name, JsonValueHelper.asFloat(defaultValue)));
            }
            if (typeIndex != 3) {
                return null;
            }
            return Long.valueOf(Settings.Secure.getLong(contentResolver, name, JsonValueHelper.asLong(defaultValue)));
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Gives null when there are no "deviceSettings" entries but an empty object when entries exist
     * and nothing could be read, so callers can tell the two cases apart.
     */
    public static JSONObject collectDeviceSettings(Context context) {
        JSONObject result = new JSONObject();
        try {
            ConfigEntry[] configEntries = ConfigRepository.getConfigEntries("deviceSettings");
            if (configEntries == null) {
                return null;
            }
            // If the "settings" array is missing or empty, or the context has no resolver, the
            // empty object is returned.
            JSONArray jsonArray = RemoteConfigUtils.getJsonArray(configEntries, "settings");
            if (!CommonUtils.isNullOrEmpty(jsonArray)) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    putSettings(contentResolver, jsonArray, result);
                }
            }
        } catch (Throwable ignored) {
        }
        // result is created before the try, so an exception part-way through still returns the
        // entries already put.
        return result;
    }

    /**
     * An element is skipped silently if it is not a JSON object, its name is empty, its scope or
     * type is outside the allowed sets, or the device is outside its minSdk, maxSdk and
     * manufacturer limits. Later elements that write the same output key overwrite earlier ones.
     */
    private static void putSettings(ContentResolver contentResolver, JSONArray settings, JSONObject result) {
        for (int i = 0; i < settings.length(); i++) {
            JSONObject setting = settings.optJSONObject(i);
            if (setting != null) {
                String name = setting.optString("name");
                String scope = setting.optString("scope");
                String type = setting.optString("type");
                if (!TextUtils.isEmpty(name) && ("global".equals(scope) || "system".equals(scope) || "secure".equals(scope)) && (("str".equals(type) || "int".equals(type) || "float".equals(type) || "long".equals(type)) && JsonValueHelper.matchesDevice(setting))) {
                    // The default is parsed from the entry's "def" using the same type. If "def"
                    // is missing, readValue gives null: string settings then come back null and
                    // are dropped, while numeric ones fall back to -1 and are written.
                    JsonValueHelper.putValueEntry(name, readSetting(contentResolver, scope, name, type, JsonValueHelper.readValue(setting, "def", type)), type, setting, result);
                }
            }
        }
    }
}
