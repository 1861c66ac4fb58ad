/*
 * Declares configuration keys, each paired with a fallback value, grouped into three enums that
 * implement ConfigValue. Each constant maps a string key to an Object default. The runtime type of
 * that default (Integer, Boolean or String) comes from the literal passed in. allValues gives the
 * ConfigProvider caller one flat array of the constants from all three groups.
 */
package com.raldevio.android.firely;

import unnamed.ConfigProvider;
import unnamed.ConfigValue;

public final class FirelyConfig implements ConfigProvider {
    /**
     * Every default here is the int literal 0, which autoboxes to Integer, so code that casts
     * getDefault must expect Integer rather than Long or String.
     */
    public static enum VersionConfig implements ConfigValue {
        ANDROID_VERSION_CODE_MIN("android_version_code_min", 0),
        ANDROID_VERSION_CODE_DEPRECATED("android_version_code_deprecated", 0),
        ANDROID_LAST_VERSION("android_last_version", 0)
        ;

        private final String mName;
        private final Object mDefault;
        private VersionConfig(final String name, final Object def) {
            mName = name;
            mDefault = def;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public Object getDefault() {
            return mDefault;
        }
    }
    /**
     * The types differ within this group: DBC defaults to Boolean false, while PROMOTION_URL
     * defaults to an empty String.
     */
    public static enum PromotionConfig implements ConfigValue {
        DBC("dbc", false),
        PROMOTION_URL("promotion_url", "");

        private final String mName;
        private final Object mDefault;

        private PromotionConfig(final String name, final Object def) {
            mName = name;
            mDefault = def;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public Object getDefault() {
            return mDefault;
        }
    }

    public static enum ExperimentConfig implements ConfigValue {
        /**
         * These String defaults are comma-separated ordered lists, six names here and three for
         * XP_CHECKOUT_ORDER; nothing in this class splits them.
         */
        THANK_YOU_CARD("thank_you_card", "rating,view_tickets,create_account,directions_map,book_return,raf"),
        XP_CHECKOUT_ORDER("xp_checkout_order", "price,trip_review,passengers"),
        XP_CHECKOUT_CLICKABLE("xp_checkout_clickable", true);

        private final String mName;
        private final Object mDefault;

        private ExperimentConfig(final String name, final Object def) {
            mName = name;
            mDefault = def;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public Object getDefault() {
            return mDefault;
        }
    }

    /**
     * Constants are listed by hand instead of through values(), so a new constant stays out of
     * this eight-entry array until it is appended; a fresh array is built on each call.
     */
    @Override
    public ConfigValue[] allValues() {
        return new ConfigValue[] { VersionConfig.ANDROID_VERSION_CODE_MIN, VersionConfig.ANDROID_VERSION_CODE_DEPRECATED, VersionConfig.ANDROID_LAST_VERSION, PromotionConfig.DBC, PromotionConfig.PROMOTION_URL, ExperimentConfig.THANK_YOU_CARD, ExperimentConfig.XP_CHECKOUT_ORDER, ExperimentConfig.XP_CHECKOUT_CLICKABLE};
    }
}
