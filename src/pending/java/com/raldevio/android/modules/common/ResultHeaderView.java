/*
 * A LinearLayout header that shows a route title, a formatted date and a direction arrow for a
 * trip. bindDeparture delegates to bindDepartureHighlighted, which applies colors and then fills
 * the text through bindHeader. Each public method first calls initViews, so the inflated layout
 * must already contain the title, date and icon child ids.
 */
package com.raldevio.android.modules.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevio.android.R;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.Date;

import unnamed.DateFormatter;
import unnamed.IconTextUtils;

public class ResultHeaderView extends LinearLayout {
    private TextView titleView;
    private TextView dateView;
    private TextView iconView;
    private int textColor;

    public ResultHeaderView(Context context) {
        super(context);
    }

    public ResultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ResultHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Looks up the child views once, on first use.
    private void initViews() {
        // Only titleView gates the lookup, so if findViewById found no title view, all three
        // lookups repeat on every later call.
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.item_header_title_view);
            dateView = (TextView) findViewById(R.id.item_header_date_view);
            iconView = (TextView) findViewById(R.id.item_header_icon_view);
        }
    }

    /**
     * Plain binding fills the background with the resolved color and leaves the text colors as
     * they were.
     */
    public void bindDeparture(XDeparture item, int primaryColorId) {
        bindDepartureHighlighted(item, primaryColorId, false);
    }

    public void bindDepartureHighlighted(XDeparture item, int colorResId, boolean highlighted) {
        initViews();

        // A highlighted header keeps a transparent background and shows the color on its text instead.
        int color = getResources().getColor(colorResId);
        this.setBackgroundColor(highlighted ? Color.TRANSPARENT : color);

        // Text color changes only when highlighted, so a view bound highlighted and later bound
        // plain keeps the earlier text color.
        if (highlighted) {
            this.setTextColor(color);
        }

        // Colors are applied before this call, so if the origin or destination city is null, the
        // exception comes after the background has already changed.
        bindHeader(item.getOriginCity().getName(), item.getDestinationCity().getName(), item.getDepartureDatetime(), item.getType());
    }

    public void bindHeader(String originName, String destinationName, Date date, XDeparture.TripType type) {
        initViews();

        // R.string.routeTitle is formatted with the origin name as its first argument and the
        // destination name as its second.
        titleView.setText(getContext().getString(R.string.routeTitle, originName, destinationName));
        dateView.setText(DateFormatter.formatDate(getContext(), date));
        // Only ROUNDTRIP_RETURN gets the left arrow; every other trip type, including a null type,
        // gets the right arrow, because == compares safely against null.
        iconView.setText(
                IconTextUtils.toIconText
                        (type == XDeparture.TripType.ROUNDTRIP_RETURN
                                ? FontAwesomeIcons.fa_arrow_circle_left
                                : FontAwesomeIcons.fa_arrow_circle_right));

        // Each bind forces the date and icon visible, undoing any earlier hiding of them.
        dateView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Applies one color to all three text views and stores it; the background is left untouched.
     */
    public void setTextColor(int color) {
        initViews();

        this.textColor = color;

        titleView.setTextColor(color);
        dateView.setTextColor(color);
        iconView.setTextColor(color);
    }
}
