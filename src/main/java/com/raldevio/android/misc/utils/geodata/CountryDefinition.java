/*
 * Gson-mapped description of a country: its name, ISO codes, per-language names, a typed list of
 * regions and a zip value. Country and region names are resolved the same way: the requested
 * language first, then the US locale's language, then the plain name field. toString resolves
 * against the device's default language, so lists and adapters that print these objects show
 * localized names. Fields carry @Expose, so they are read only when Gson honours that annotation
 * or uses its default field handling.
 */
package com.raldevio.android.misc.utils.geodata;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDefinition {
    /**
     * Fallback language key, "en", taken from Locale.US.
     */
    private static final String defaultLanguage = Locale.US.getLanguage();
    @Expose
    @SerializedName("country")
    private String mCountry;
    @Expose
    @SerializedName("iso2")
    private String mIso2;
    @Expose
    @SerializedName("iso3")
    private String mIso3;
    /**
     * Maps language codes to display names; both name lookups read it directly, so it must be
     * present after parsing.
     */
    @Expose
    @SerializedName("locale")
    private Map<String, String> mLocalizedName;
    @Expose
    @SerializedName("regions")
    private RegionsDefinition mRegions;
    @Expose
    @SerializedName("zip")
    private String mZip;

    /**
     * One subdivision of a country, with its own code and localized names.
     */
    public static class Region {
        @Expose
        @SerializedName("iso2")
        private String mIso2;
        @Expose
        @SerializedName("locale")
        private Map<String, String> mLocalizedName;
        @Expose
        @SerializedName("name")
        private String mName;

        /**
         * Given {"en":"Bavaria"} and language "fr", the "fr" key is missing, so the result is
         * "Bavaria"; with no "en" key either, the result would be mName.
         */
        public String getLocalizedName(String language) {
            if (this.mLocalizedName.containsKey(language)) {
                return this.mLocalizedName.get(language);
            }
            if (this.mLocalizedName.containsKey(CountryDefinition.defaultLanguage)) {
                return this.mLocalizedName.get(CountryDefinition.defaultLanguage);
            }
            return this.mName;
        }

        @Override
        public String toString() {
            return getLocalizedName(Locale.getDefault().getLanguage());
        }

        public String getIso2() {
            return this.mIso2;
        }
    }

    /**
     * Holds the region list together with a type string, both read unchanged from the JSON.
     */
    public static class RegionsDefinition {
        @Expose
        @SerializedName("list")
        private List<Region> mList;
        @Expose
        @SerializedName("type")
        private String mType;

        public List<Region> getList() {
            return this.mList;
        }

        public String getType() {
            return this.mType;
        }
    }

    public RegionsDefinition getRegions() {
        return this.mRegions;
    }

    public String getZip() {
        return this.mZip;
    }

    public String getIso3() {
        return this.mIso3;
    }

    /**
     * Same three-step lookup as in Region, falling back to mCountry instead of a region name.
     */
    public String getLocalizedName(String language) {
        if (this.mLocalizedName.containsKey(language)) {
            return this.mLocalizedName.get(language);
        }
        if (this.mLocalizedName.containsKey(defaultLanguage)) {
            return this.mLocalizedName.get(defaultLanguage);
        }
        return this.mCountry;
    }

    @Override
    public String toString() {
        return getLocalizedName(Locale.getDefault().getLanguage());
    }
}
