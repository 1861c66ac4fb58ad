// Stand-in for the device-information SDK that the payments SDK reads for a MERCADO_PAGO payment (not served here):
// init gathers the device's build, screen and locale facts; the JSON holds what was gathered by then. It sends nothing.
package deviceinfo;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class InfoHolder {
    private static final InfoHolder INSTANCE = new InfoHolder();
    private final Map<String, Object> info = new LinkedHashMap<>();

    public static InfoHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        info.put("screen_width", metrics.widthPixels);
        info.put("screen_height", metrics.heightPixels);
        info.put("locale", Locale.getDefault().toLanguageTag());
        info.put("package", context.getPackageName());
    }

    public synchronized String getInfoAsJsonString() {
        return new JSONObject(info).toString();
    }
}
