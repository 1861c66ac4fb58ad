/*
 * Summarizes the installed packages into one JSON object whose sections are driven by remote
 * configuration entries. collectPackageInfo reads each optional filter and asks the PackageManager
 * only for the extra data those filters need. It then hands the same package list to helpers that
 * each add one key to the shared result: a total, system and category counts, named package
 * groups, permission and service-permission counts, intent resolution counts, device admin and
 * accessibility matches, and a version hash. Sections whose filter is absent are omitted. A
 * JSONException inside a helper drops only that helper's key. Any other Throwable stops collection
 * and returns what was added so far.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PackageInfoCollector {
    public static JSONObject collectPackageInfo(Context context, ConfigEntry[] configEntries) {
        JSONObject result = new JSONObject();

        try {
            JSONArray groupsFilters = RemoteConfigUtils.getJsonArray(configEntries,"groups");
            JSONObject packagePermissionFilter = RemoteConfigUtils.getJsonObject(configEntries, "perms");
            JSONObject packageServicePermissionFilter = RemoteConfigUtils.getJsonObject(configEntries, "servicePerms");
            JSONArray intentFilters = RemoteConfigUtils.getJsonArray(configEntries, "intents");
            JSONArray categories = RemoteConfigUtils.getJsonArray(configEntries, "categories");
            JSONArray deviceAdmins = RemoteConfigUtils.getJsonArray(configEntries, "admins");
            JSONArray accessibilityServices = RemoteConfigUtils.getJsonArray(configEntries, "accessibilityServices");

            // GET_PERMISSIONS fills requestedPermissions for collectPerms, and GET_SERVICES fills
            // services for collectServicePerms. With neither filter the flags stay 0.
            int packageFlags = 0;
            if (packagePermissionFilter != null) {
                packageFlags |= PackageManager.GET_PERMISSIONS;
            }
            if (packageServicePermissionFilter != null) {
                packageFlags |= PackageManager.GET_SERVICES;
            }
            PackageManager pm = context.getPackageManager();
            // The same list feeds every section below, so all counts reflect one snapshot of
            // installed packages.
            List<PackageInfo> pkgInfoList = CommonUtils.getPackages(pm, packageFlags);
            // total counts every package returned, including this application itself, which only
            // the permission helpers skip.
            result.put("total", pkgInfoList.size());

            // Always called: even with a null categories filter it still writes the system-app
            // count.
            putCategoryCounts(categories, pkgInfoList, result);

            if (groupsFilters != null) {
                // Groups look packages up by name, so the list is first indexed into a map.
                Map<String, PackageInfo> groupsMap = CommonUtils.groupPackagesByName(pkgInfoList);

                putGroups(groupsFilters, groupsMap, result);
            }

            if (packagePermissionFilter != null) {
                String apiPackageName = context.getPackageName();
                try {
                    // Without a "names" array no "perms" key is written. "installTime" defaults to
                    // false when absent.
                    if (packagePermissionFilter.has("names")) {
                        JSONArray permissionsNamesFilter = packagePermissionFilter.getJSONArray("names");
                        JSONObject permissionCounts = collectPerms(pkgInfoList, apiPackageName, permissionsNamesFilter,
                                packagePermissionFilter.optBoolean("installTime"));
                        result.put("perms", permissionCounts);
                    }
                } catch (JSONException e) {
                    ForterLogger.logError();
                }
            }

            if (packageServicePermissionFilter != null) {
                // Gathered once here so every permission entry is checked against the same
                // running-service snapshot.
                HashSet<String> activeServices = CommonUtils.getRunningServices(context);
                String apiPackageName = context.getPackageName();

                try {
                    if (packageServicePermissionFilter.has("names")) {
                        JSONArray permissionsNamesFilter = packageServicePermissionFilter.getJSONArray("names");
                        JSONObject servicePermissionCounts = collectServicePerms(pkgInfoList, apiPackageName, permissionsNamesFilter,
                                activeServices, packageServicePermissionFilter.optBoolean("installTime"));
                        result.put("servicePerms", servicePermissionCounts);
                    }
                } catch (JSONException e) {
                    ForterLogger.logError();
                }
            }

            if (intentFilters != null) {
                putIntents(intentFilters, pm, result);
            }

            if (deviceAdmins != null) {
                // Admin and accessibility entries match by package name against the sets gathered
                // here.
                HashSet<String> admins = CommonUtils.getDeviceAdmins(context);
                putPackageSets(deviceAdmins, admins, "admins", result);
            }

            if (accessibilityServices != null) {
                HashSet<String> accessibilityPackages = CommonUtils.getAccessibilityServices(context);
                putPackageSets(accessibilityServices, accessibilityPackages, "accessibilityServices", result);
            }

            // Written last, so a Throwable from any earlier section skips it as well.
            result.put("versionHash", computeVersionHash(pkgInfoList));
        } catch (Throwable t) {
            ForterLogger.logError();
        }

        return result;
    }

    /**
     * Counts the intent filter matches
     * @param pm Package Manager instance
     * @param t Intent type
     * @param action Intent filter action
     * @param data Data
     * @param mimeType Mime type
     * @param packageName Package name
     * @param flags Additional Package Manager flags
     * @param shouldCollectInstallTime If true, will collect package installation time
     * @return JSON object detailing the number of matches (and installation time, if requested)
     */
    private static JSONObject countIntentMatches(PackageManager pm, String t, String action, String data, String mimeType,
                                                 String packageName, int flags, boolean shouldCollectInstallTime) {
        JSONObject result = new JSONObject();
        Intent intent = new Intent();

        // An empty or missing field leaves the intent unconstrained on that axis. mimeType is used
        // only together with data.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(data)) {
            Uri uri = Uri.parse(data);
            if (!TextUtils.isEmpty(mimeType)) {
                // setDataAndType is needed because Intent.setData alone clears any type, and
                // setType alone clears the data.
                intent.setDataAndType(uri, mimeType);
            }
            else {
                intent.setData(uri);
            }
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        List<ResolveInfo> infoList;
        try {
            // An unknown type, or a query that throws, yields an empty object with no "count" key.
            switch (t) {
                case "activity": {
                    infoList = pm.queryIntentActivities(intent, flags);
                    break;
                }
                case "service": {
                    infoList = pm.queryIntentServices(intent, flags);
                    break;
                }
                case "receiver": {
                    infoList = pm.queryBroadcastReceivers(intent, flags);
                    break;
                }
                case "contentProviders": {
                    infoList = pm.queryIntentContentProviders(intent, flags);
                    break;
                }
                default:
                    return result;
            }
        } catch (Throwable t2) {
            return result;
        }

        // count is the number of resolved components, so one package exposing two matching
        // activities counts twice.
        int count = infoList.size();
        long latestInstallTime = 0;
        if (shouldCollectInstallTime) {
            for (ResolveInfo info : infoList) {
                String pkg = null;
                // Whichever component info is set names the owning package. Packages that can no
                // longer be found are skipped.
                if (info.activityInfo != null) pkg = info.activityInfo.packageName;
                else if (info.serviceInfo != null) pkg = info.serviceInfo.packageName;
                else if (info.providerInfo != null) pkg = info.providerInfo.packageName;

                if (!TextUtils.isEmpty(pkg)) {
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                        // Keeps the newest firstInstallTime among matches. It stays 0 when nothing
                        // matches or no package could be read.
                        if (packageInfo != null && packageInfo.firstInstallTime > latestInstallTime) {
                            latestInstallTime = packageInfo.firstInstallTime;
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {

                    }
                }
            }

        }

        try {
            result.put("count", count);
            if (shouldCollectInstallTime) {
                result.put("latestInstallTime", latestInstallTime);
            }
        } catch (JSONException ignored) {
        }

        return result;
    }

    /**
     * Counts filter entries whose "name" is in packageSet. Entries that are not objects or lack a
     * name are ignored, and a name listed twice counts twice.
     */
    private static JSONObject countPackageSetMatches(HashSet<String> packageSet, JSONArray filterEntries) {
        int count = 0;
        JSONArray matchedIdsArray = new JSONArray();

        for (int i = 0; i < filterEntries.length(); ++i) {
            JSONObject entry = filterEntries.optJSONObject(i);
            if (entry != null) {
                // -1 marks a missing id: such a match still raises count but adds nothing to the
                // data array.
                int id = entry.optInt("id", -1);
                String pkg = entry.optString("name");

                if (!TextUtils.isEmpty(pkg) && packageSet.contains(pkg)) {
                    ++count;
                    if (id != -1) {
                        try {
                            JSONObject matchObj = new JSONObject();
                            matchObj.put("id", id);
                            matchedIdsArray.put(matchObj);
                        } catch (JSONException ignored) {}
                    }
                }
            }
        }

        JSONObject result = new JSONObject();
        try {
            result.put("count", count);
            // data appears only when at least one matched entry carried an id. For example, two
            // matches, one with id 5, give {count:2, data:[{id:5}]}.
            if (matchedIdsArray.length() > 0) {
                result.put("data", matchedIdsArray);
            }
        } catch (JSONException ignored) {
        }

        return result;
    }

    /**
     * collectServicePerms: Collects service permissions from the services within the packagesList,
     * and returns instance count of each permission, latest installation time, and whether
     * the corresponding running service is running.
     *
     * @param packagesList     The package list
     * @param apiPackageName   The host application's own package, which is skipped
     * @param permissionsArray The permission filter
     * @param shouldCollectInstallationTime A boolean indicating if the installation time should be included per entry
     * @return A JSON object containing permissions and the permission counts.
     */
    private static JSONObject collectServicePerms(List<PackageInfo> packagesList, String apiPackageName, JSONArray permissionsArray,
                                                  HashSet<String> activeServices, boolean shouldCollectInstallationTime) {
        JSONObject permissionsResult = new JSONObject();
        // Iterate over permissions.
        for (int i = 0; i < permissionsArray.length(); ++i) {
            String permission = permissionsArray.optString(i);
            if (!TextUtils.isEmpty(permission)) {
                int count = 0;
                // Tallies restart for every filter entry, so each permission is counted on its
                // own.
                long latestInstalledTimestamp = 0;
                Boolean isRunning = null;
                // Look through the services for the permission.
                for (PackageInfo packageInfo : packagesList) {
                    // The host application's own package is excluded, and packages without a name
                    // are skipped too.
                    if (packageInfo.packageName != null && !packageInfo.packageName.equals(apiPackageName)) {
                        if (packageInfo.services != null && packageInfo.services.length > 0) {
                            for (ServiceInfo serviceInfo : packageInfo.services) {
                                if (permission.equals(serviceInfo.permission)) {
                                    ++count;
                                    if (shouldCollectInstallationTime) {
                                        if (packageInfo.firstInstallTime > latestInstalledTimestamp) {
                                            latestInstalledTimestamp = packageInfo.firstInstallTime;
                                        }
                                    }

                                    // Because of the break below, only the first matching service
                                    // in each package is checked. isRunning becomes true once any
                                    // such service is in activeServices. It is false if matches
                                    // exist but none run. It stays unset when activeServices is
                                    // null or nothing matches. For example, package A (stopped)
                                    // then package B (running) give true.
                                    if (activeServices != null && serviceInfo.name != null) {
                                        if (activeServices.contains(serviceInfo.name)) {
                                            isRunning = Boolean.TRUE;
                                        } else if (isRunning == null) {
                                            isRunning = Boolean.FALSE;
                                        }
                                    }

                                    // Each package is counted once per permission
                                    break;
                                }
                            }
                        }
                    }
                }

                //insert the resulting counts to the return object
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("count", count);
                    if (isRunning != null) {
                        obj.put("isRunning", isRunning.booleanValue());
                    }
                    // latestInstallTime is written as 0 when it was requested but no package
                    // matched.
                    if (shouldCollectInstallationTime) {
                        obj.put("latestInstallTime", latestInstalledTimestamp);
                    }

                    permissionsResult.put(permission, obj);
                } catch (JSONException e) {
                    // ignore.
                }
            }
        }
        return permissionsResult;
    }

    /**
     * collectPerms: Collects permissions from packages and returns instance count (and optionally the latest install time)
     *
     * @param packagesList   The package list
     * @param apiPackageName The host application's own package, which is skipped
     * @param array          The permission filter
     * @param shouldCollectInstallationTime A boolean indicating if the installation time should be included per entry
     * @return A JSONObject containing the requested permissions and their counts.
     */
    private static JSONObject collectPerms(List<PackageInfo> packagesList, String apiPackageName, JSONArray array, boolean shouldCollectInstallationTime) {
        JSONObject permissionsResult = new JSONObject();

        // Iterate over permissions.
        for (int i = 0; i < array.length(); ++i) {
            String permission = array.optString(i);
            if (!TextUtils.isEmpty(permission)) {
                int count = 0;
                long latestInstallTime = 0;

                // Look through the packages for the permission.
                for (PackageInfo packageInfo : packagesList) {
                    if (packageInfo.packageName != null && !packageInfo.packageName.equals(apiPackageName)) {
                        // requestedPermissions is filled only when GET_PERMISSIONS was passed,
                        // which collectPackageInfo does whenever this helper can run.
                        if (packageInfo.requestedPermissions != null && packageInfo.requestedPermissions.length > 0) {
                            for (String requestedPermission : packageInfo.requestedPermissions) {
                                if (permission.equals(requestedPermission)) {
                                    ++count;

                                    if (shouldCollectInstallationTime) {
                                        if (packageInfo.firstInstallTime > latestInstallTime) {
                                            latestInstallTime = packageInfo.firstInstallTime;
                                        }
                                    }
                                    // Stopping at the first match counts a package once even if it
                                    // lists the same permission twice.
                                    break;
                                }
                            }
                        }
                    }
                }

                // Insert the count to the returned object.
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("count", count);

                    if (shouldCollectInstallationTime) {
                        obj.put("latestInstallTime", latestInstallTime);
                    }

                    // Each non-empty filter permission gets an entry, with count 0 when no package
                    // requests it. A repeated name overwrites its earlier entry with identical
                    // values.
                    permissionsResult.put(permission, obj);
                } catch (JSONException e) {
                    // ignore.
                }
            }
        }

        return permissionsResult;
    }

    /**
     * collectGroups: Counts the packages of a group that are present in the packagesMap.
     *
     * @param packagesMap The package map
     * @param array       The group filter
     * @param shouldCollectInstallationTime A boolean indicating if installation time should be included for each match
     * @return A JSON object with the match count, the matched ids and, optionally, the latest installation time.
     */
    private static JSONObject collectGroups(Map<String, PackageInfo> packagesMap, JSONArray array,
                                            boolean shouldCollectInstallationTime) {
        JSONArray matchesArray = new JSONArray();
        int count = 0;
        long maxInstallTime = 0;

        // Iterate over groups.
        for (int i = 0; i < array.length(); ++i) {
            JSONObject matchingFilterObject = array.optJSONObject(i);
            String packageName;
            Integer id = null;
            // Entries may be objects with "name" and "id", or bare package-name strings. Only
            // object entries add to data, and an object without "id" gets 0 from optInt.
            if (matchingFilterObject != null) {
                packageName = matchingFilterObject.optString("name");
                int idRaw = matchingFilterObject.optInt("id");
                id = idRaw;
            } else {
                packageName = array.optString(i);
            }

            // Look through the packages for the group.
            if (packagesMap.containsKey(packageName)) {
                ++count;
                PackageInfo packageInfo = packagesMap.get(packageName);
                if (packageInfo != null) {
                    if (shouldCollectInstallationTime && packageInfo.firstInstallTime > maxInstallTime) {
                        maxInstallTime = packageInfo.firstInstallTime;
                    }
                }

                if (id != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("id", id);
                        if (packageInfo != null) {
                            if (shouldCollectInstallationTime) {
                                obj.put("installTime", packageInfo.firstInstallTime);
                            }
                        }
                        matchesArray.put(obj);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        // Create the return object map.
        JSONObject result = new JSONObject();
        try {
            result.put("count", count);
            if (matchesArray.length() > 0) {
                result.put("data", matchesArray);
            }
            // The newest firstInstallTime among the group's matches, or 0 when none matched.
            if (shouldCollectInstallationTime) {
                result.put("latestInstallTime", maxInstallTime);
            }
        } catch (JSONException ignored) {
        }

        return result;
    }

    private static void putIntents(JSONArray intentsFilterArray, PackageManager pm, JSONObject resultObject) {
        try {
            JSONObject intentsResult = new JSONObject();

            // Intent: {"id": id, "type": ("activity"/"service"/"receiver"/"contentProviders"),
            // "action": "...", "data": "...", "mimeType": "...", "flags": 123, "package": "..."}
            // Iterate over the intents.
            for (int i = 0; i < intentsFilterArray.length(); ++i) {
                // getJSONObject throws on a non-object entry, which abandons the loop and leaves
                // "intents" unwritten.
                JSONObject intent = intentsFilterArray.getJSONObject(i);

                // An entry needs an id and at least one of action, data or package; otherwise it
                // is skipped silently.
                if (intent.has("id") && (intent.has("action") || intent.has("data") || intent.has("package"))) {
                    String t = intent.optString("type");

                    if ("activity".equals(t) ||
                            "service".equals(t) ||
                            "receiver".equals(t) ||
                            "contentProviders".equals(t)) {
                        "contentProviders".equals(t);
                        // Results are keyed by the id as a string, so two entries sharing an id
                        // keep only the later one. "flags" passes straight through as extra
                        // PackageManager query flags.
                        JSONObject intentMatches = countIntentMatches(pm, t,
                                intent.optString("action"),
                                intent.optString("data"),
                                intent.optString("mimeType"),
                                intent.optString("package"),
                                intent.optInt("flags"),
                                intent.optBoolean("installTime"));

                        //insert the result into the return map
                        intentsResult.put(String.valueOf(intent.optInt("id")), intentMatches);
                    }
                }
            }

            resultObject.put("intents", intentsResult);
        } catch (JSONException e) {
            ForterLogger.logError();
        }
    }

    /**
     * Shared by the admins and accessibilityServices sections; key names the section written into
     * resultObject.
     */
    private static void putPackageSets(JSONArray packageSetIds, HashSet<String> packages, String key, JSONObject resultObject) {
        try {
            JSONObject matchResult = countPackageSetMatches(packages, packageSetIds);
            resultObject.put(key, matchResult);
        } catch (JSONException e) {
            String.format("Error filling %s packages result", key);
            ForterLogger.logError();
        }
    }

    /**
     * putCategoryCounts
     * Tallies the categories by the number of system and data apps on the device.
     * The resulting category count structure is something of the form:
     * { system: 12, categories(MAP): {1: (MAP) { system: 3, data: 4 }, 17: { system: 8, data: 12 } } }
     *
     * An entry should be separately added for each type (system/data) of the categories specified in the config filter.
     *
     * @param configCategories an array of all category IDs published in the sent filter
     * @param apps a list of the current application info objects
     * @param out the JSON object to be appended with the category details
     */
    private static void putCategoryCounts(JSONArray configCategories, List<PackageInfo> apps, JSONObject out) {
        try {
            int systemCount = 0; //Total number of system apps
            Map<Integer, CategoryCounter> categories = new HashMap<>();

            CategoryCounter currentCategoryCounter;
            boolean currentSystem;
            for (PackageInfo pkgInfo : apps) {
                ApplicationInfo appInfo = pkgInfo.applicationInfo;

                if (appInfo == null) {
                    continue;
                }

                // Updated system apps carry FLAG_UPDATED_SYSTEM_APP, so both flags are tested to
                // count them as system.
                currentSystem = ( appInfo.flags & (ApplicationInfo.FLAG_SYSTEM|ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) ) > 0;
                if (currentSystem) {
                    systemCount++;
                }

                // ApplicationInfo.category exists from API 26, hence the version check.
                // Uncategorized apps still count toward system but not toward any category.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && configCategories != null && appInfo.category != ApplicationInfo.CATEGORY_UNDEFINED) {
                    //Categories are collected only when requested by the config, on 8.0 and up
                    currentCategoryCounter = categories.get(appInfo.category);

                    // The first app of a category creates its counter from the system flag. Later
                    // apps increment the system or data tally.
                    if (currentCategoryCounter == null) {
                        currentCategoryCounter = new CategoryCounter(currentSystem);
                        categories.put(appInfo.category, currentCategoryCounter);
                    } else if (currentSystem) {
                        currentCategoryCounter.systemCount++;
                    } else {
                        currentCategoryCounter.dataCount++;
                    }
                }
            }

            out.put("system", systemCount);
            // Only categories that are both listed in the config and seen on the device are
            // written, keyed by their numeric id as a string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && configCategories != null) {
                try {
                    JSONObject categoriesObject = new JSONObject();
                    for (int i = 0; i < configCategories.length(); i++) {
                        int category = configCategories.optInt(i, -1);
                        // Entries that cannot be read as integers come back as -1 and are skipped.
                        if (category == -1) {
                            continue;
                        }
                        currentCategoryCounter = categories.get(category);
                        if (currentCategoryCounter == null) {
                            continue;
                        }

                        String categoryKey = String.valueOf(category);
                        JSONObject categoryObject = new JSONObject();

                        // Zero tallies are omitted, so a category with only data apps has no
                        // "system" key.
                        if (currentCategoryCounter.systemCount > 0) {
                            categoryObject.put("system", currentCategoryCounter.systemCount);
                        }

                        if (currentCategoryCounter.dataCount > 0) {
                            categoryObject.put("data", currentCategoryCounter.dataCount);
                        }

                        categoriesObject.put(categoryKey, categoryObject);
                    }
                    out.put("categories", categoriesObject);
                } catch (Throwable t) {
                    ForterLogger.logError();
                }
            }
        } catch (JSONException e) {
            ForterLogger.logError();
        }
    }

    private static void putGroups(JSONArray groupsFilter, Map<String, PackageInfo> pkgMap, JSONObject out) {
        try {
            JSONObject groupsResult = new JSONObject();

            for (int i = 0; i < groupsFilter.length(); ++i) {
                JSONObject groupObj = groupsFilter.getJSONObject(i);
                // A group without a name is keyed by its array index; for example, the third
                // unnamed group becomes "2".
                String groupId = groupObj.optString("name", String.valueOf(i)); //Fallback to array index if no name is provided

                // Groups without a "packages" array produce no entry. A non-object group throws
                // and drops the whole "groups" key.
                if (groupObj.has("packages")) {
                    JSONArray groupPackages = groupObj.getJSONArray("packages");
                    JSONObject groupResult = collectGroups(pkgMap, groupPackages, groupObj.optBoolean("installTime"));

                    groupsResult.put(groupId, groupResult);
                }
            }

            out.put("groups", groupsResult);
        } catch (JSONException e) {
            ForterLogger.logError();
        }
    }

    private static long computeVersionHash(List<PackageInfo> list) {
        // Compute the version hash.
        long h = 7;
        // Starts at 7 and folds in each versionCode as h*31+code, so the value depends on list
        // order. For codes 1 then 2: 7*31+1=218, then 218*31+2=6760. Overflow wraps in long
        // arithmetic.
        for (int i = 0; i < list.size(); ++i) {
            h = h * 31;
            h += list.get(i).versionCode;
        }

        return h;
    }

}
