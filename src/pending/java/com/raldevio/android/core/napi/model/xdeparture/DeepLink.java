/*
 * Describes a link to open in the app's web browser activity, as a GET or POST to a URL with
 * optional parameters. It is Parcelable so it can travel between components. buildIntent() picks
 * the request form from the type: GET appends the encoded parameters to the URL query, POST sends
 * them as the body, and any other type falls back to a plain view intent on the raw URL.
 * appendParams() does the encoding and joining for both forms.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.raldevio.android.R;
import com.raldevio.android.core.tracking.model.view.AbstractParcelablePageView;
import com.raldevio.android.misc.activity.BBWebBrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.ParcelUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeepLink implements Parcelable {
    private static final String LOG_TAG = DeepLink.class.getSimpleName();

    private static final String TYPE_GET = "GET";
    private static final String TYPE_POST = "POST";

    private static final String PARAM_EQUAL = "=";
    private static final String PARAM_AND = "&";
    private static final String PARAM_MARK = "?";

    @Expose
    @SerializedName("type")
    private final String mType;

    @Expose
    @SerializedName("url")
    private final String mUrl;

    @Expose
    @SerializedName("params")
    private final HashMap<String, String> mParams;

    /**
     * Reads the type, URL and parameter map in the order writeToParcel writes them.
     */
    public DeepLink(Parcel in) {
        mType = in.readString();
        mUrl = in.readString();
        mParams = ParcelUtils.readHashMap(in, String.class, String.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mUrl);
        ParcelUtils.writeHashMap(dest, flags, mParams);
    }

    public static final Creator<DeepLink> CREATOR = new Creator<DeepLink>() {

        @Override
        public DeepLink createFromParcel(Parcel in) {
            return new DeepLink(in);
        }

        @Override
        public DeepLink[] newArray(int size) {
            return new DeepLink[size];
        }
    };

    /**
     * withAuthorize only controls whether a positive button title is set; without it the title is
     * null.
     */
    public Intent buildIntent(Context context, String title, Intent resultData, boolean withAuthorize, AbstractParcelablePageView trackingPageView) {

        Intent intent = null;

        if (TYPE_GET.equals(mType)) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(mUrl);

            // The separator depends on the URL. With no ? one is added, so /pay becomes /pay?a=1.
            // With a ? not at the end, & is added, so /pay?x=1 becomes /pay?x=1&a=1. A URL already
            // ending in ? gets nothing extra.
            if (mParams != null && mParams.size() > 0) {
                if (!mUrl.contains(PARAM_MARK)) {
                    urlBuilder.append(PARAM_MARK);
                } else if (mUrl.lastIndexOf(PARAM_MARK) != mUrl.length() - 1) {
                    urlBuilder.append(PARAM_AND);
                }
                appendParams(urlBuilder, mParams);
            }

            intent = BBWebBrowserActivity.builder(context)
                    .setFullBrowser(true)
                    .setUrl(urlBuilder.toString())
                    .setResultData(resultData)
                    .setTitle(title)
                    .setTrackingPageView(trackingPageView)
                    .setLoadingTitle(context.getString(R.string.deeplink_loading))
                    .setPositiveTitle(withAuthorize ? context.getString(R.string.deeplink_positive_title) : null)
                    .build();
        } else if (TYPE_POST.equals(mType)) {
            // The parameters form the body with no leading ?; an empty map gives an empty body.
            StringBuilder postData = new StringBuilder();

            if (mParams != null && mParams.size() > 0) {
                appendParams(postData, mParams);
            }

            intent = BBWebBrowserActivity.builder(context)
                    .setFullBrowser(true)
                    .setPost(mUrl, postData.toString())
                    .setTitle(title)
                    .setTrackingPageView(trackingPageView)
                    .setResultData(resultData)
                    .setLoadingTitle(context.getString(R.string.deeplink_loading))
                    .setPositiveTitle(withAuthorize ? context.getString(R.string.deeplink_positive_title) : null)
                    .build();
        } else {
            // An unknown or null type logs an error and opens the URL with the system view action.
            // This bypasses the browser activity and ignores the title, result data and
            // parameters.
            Log.e(LOG_TAG, "Unsupported DeepLink type");

            // Fallback
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        }

        return intent;
    }

    /**
     * Pairs are joined with & only after the first pair this call appends, judged against the
     * builder's starting length, so text already in the builder gets no leading &. Only values are
     * URL-encoded in UTF-8; keys are appended as they are. For {a=1 2} the output is a=1+2. The
     * order of pairs follows HashMap iteration.
     */
    private void appendParams(StringBuilder postBuilder, HashMap<String, String> params) {
        final int initialLength = postBuilder.length();

        for (String param : mParams.keySet()) {
            try {
                String value = URLEncoder.encode(mParams.get(param), "UTF-8");

                if (postBuilder.length() > initialLength) {
                    postBuilder.append(PARAM_AND);
                }

                postBuilder.append(param);
                postBuilder.append(PARAM_EQUAL);
                postBuilder.append(value);
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is always supported
            }
        }
    }
}
