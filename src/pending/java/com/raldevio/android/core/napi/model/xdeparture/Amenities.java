/*
 * Parcelable set of named features, each flagged available or not, plus a helper that builds an
 * icon view for one amenity. Features are written as a count followed by name and one-byte flag
 * pairs, and are read back in the same form. getAvailableFeatures() returns only the flagged
 * names, in sorted order.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevio.android.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AmenityIcons;

public class Amenities implements Parcelable {

    /**
     * Package-private and mutable; getFeatures() hands out this same map, so callers can change it
     * in place.
     */
    HashMap<String, Boolean> features = new HashMap<>();

    public Amenities() {
    }

    public Amenities(Parcel in) {

        final int featuresLength = in.readInt();
        for (int i = 0; i < featuresLength; ++i) {
            // Any non-zero byte reads as true, matching the 1 or 0 written in writeToParcel.
            features.put(in.readString(), in.readByte() != 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(features.size());

        for (String feature : features.keySet()) {
            dest.writeString(feature);
            // Every value must be non-null, since it is unboxed here.
            dest.writeByte((byte) (features.get(feature) ? 1 : 0));
        }
    }

    public static final Creator<Amenities> CREATOR = new Creator<Amenities>() {
        @Override
        public Amenities createFromParcel(Parcel source) {
            return new Amenities(source);
        }

        @Override
        public Amenities[] newArray(int size) {
            return new Amenities[size];
        }
    };

    public HashMap<String, Boolean> getFeatures() {
        return features;
    }

    /**
     * Builds an icon text view sized to its content, centred vertically and aligned to the end,
     * with side padding taken from marginSide and no vertical padding. The typeface is looked up
     * through the fa_wifi icon, so the text renders in that icon font.
     */
    public static TextView createAmenityView(Context context, AmenityIcons.Amenity amenity, int visibility) {
        TextView view = new IconTextView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        view.setLayoutParams(params);

        int sidesPadding = context.getResources().getDimensionPixelSize(R.dimen.marginSide);
        view.setPadding(sidesPadding, 0, sidesPadding, 0);

        view.setTextAppearance(context, amenity.getStyle());
        view.setText(amenity.getAwsomeIcon());
        view.setTypeface(Iconify.findTypefaceOf(FontAwesomeIcons.fa_wifi).getTypeface(context));

        view.setVisibility(visibility);

        return view;
    }

    /**
     * For {wifi=true, power=false, ac=true} this returns [ac, wifi].
     */
    public ArrayList<String> getAvailableFeatures() {
        ArrayList<String> list = new ArrayList<String>();
        for (String key : features.keySet()) {
            if (features.get(key)) {
                list.add(key);
            }
        }
        Collections.sort(list);
        return list;
    }
}
