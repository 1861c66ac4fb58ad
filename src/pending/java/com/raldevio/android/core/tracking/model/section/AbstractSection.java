/*
 * Base for tracking sections linked into a chain, where each section can point at a parent
 * section. When a section fills its JSON, it also copies every key of its parent's JSON into its
 * own, so the reported data includes the parent's fields. Subclasses name the parent through
 * getParentSection and may return null, in which case nothing is merged.
 */
package com.raldevio.android.core.tracking.model.section;

import android.os.Parcelable;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TrackingModel;

public abstract class AbstractSection extends TrackingModel implements Parcelable {

    private static String className = AbstractSection.class.getSimpleName();

    @Override
    protected synchronized void populateJson() {
        super.populateJson();

        // Merge the parent section's properties into this section's JSON
        if (this.getParentSection() != null) {
            try {
                final JSONObject parentJsonObject = this.getParentSection().toJson();

                final Iterator<String> keysIterator = parentJsonObject.keys();
                while (keysIterator.hasNext()) {
                    final String key = keysIterator.next();
                    this.json.put(key, parentJsonObject.get(key));
                }
            } catch (final JSONException ignored) {
            }
        }
    }

    public abstract AbstractSection getParentSection();
}
