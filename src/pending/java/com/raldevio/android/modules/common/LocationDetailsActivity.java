/*
 * Shows one location's name, address and day from the launching Intent, with a map in one of three
 * forms. With no usable coordinates a default picture appears; when Google Play Services is
 * unavailable a static map image is loaded from a URL; otherwise a live MapView sits under a
 * sliding panel. In the live case onCreate gives the MapView the saved bundle and requests the
 * map, onMapReady places a marker and waits for layout, and centerMap pads and zooms the camera.
 * Lifecycle overrides call into mapView only when that live map exists, and the feedback buttons,
 * where shown, launch directions to latLng.
 */
package com.raldevio.android.modules.common;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldevio.android.R;
import com.raldevio.android.core.napi.model.xdeparture.Location;
import com.raldevio.android.misc.activity.AbstractBBActivity;
import com.raldevio.android.misc.views.slidinguppanel.SlidingUpPanelLayout;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import unnamed.CameraUpdateFactory;
import unnamed.DateFormatter;
import unnamed.GoogleMap;
import unnamed.ImageLoader;
import unnamed.MapUtils;
import unnamed.MapsInitializer;
import unnamed.OnMapReadyCallback;
import com.raldevio.android.misc.utils.ViewUtils;

public class LocationDetailsActivity extends AbstractBBActivity implements OnMapReadyCallback {
    private static final String TAG = LocationDetailsActivity.class.getSimpleName();
    /**
     * Day to display; null hides the day row and the separator.
     */
    private Date date;
    /**
     * Map position; stays null when the location is absent or either coordinate is exactly 0.0,
     * and that null selects the default-picture layout.
     */
    private LatLng latLng;
    /**
     * Required: onCreate finishes the activity when this is still null after reading the Intent.
     */
    private Location location;
    /**
     * Set only on the live-map path when the sliding panel is found, so every lifecycle override
     * null-checks it; onDestroy clears it.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        if (getIntent() != null) {
            this.location = (Location) getIntent().getParcelableExtra("com.raldevio.android.core.LOCATION");
            // Example: latitude 48.1 with longitude 0.0 fails this test, leaves latLng null and
            // leads to the default map picture.
            if (this.location != null && !(this.location.getLatitude() == 0.0d || this.location.getLongitude() == 0.0d)) {
                this.latLng = new LatLng(this.location.getLatitude(), this.location.getLongitude());
            }
            this.date = (Date) getIntent().getSerializableExtra("com.raldevio.android.core.DATE");
        }
        // Also reached when getIntent() returns null; the early return keeps the code below from
        // dereferencing location.
        if (this.location == null) {
            Toast.makeText(this, R.string.general_error_title, 0).show();
            finish();
            return;
        }
        View contentView;
        if (this.latLng == null) {
            contentView = getLayoutInflater().inflate(R.layout.fragment_station_details, null, false);
            ImageView imageMap = (ImageView) contentView.findViewById(R.id.location_map_picture);
            if (imageMap != null) {
                imageMap.setImageResource(R.drawable.default_map_image);
            }
            // Hidden (8 is View.GONE) because with no latLng there is no destination for a
            // directions intent.
            contentView.findViewById(R.id.btn_feedback).setVisibility(8);
        } else if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != 0) {
            // Without Play Services a static map picture is shown instead of a live map
            contentView = getLayoutInflater().inflate(R.layout.fragment_station_details, null, false);
            ImageView imageMap2 = (ImageView) contentView.findViewById(R.id.location_map_picture);
            if (imageMap2 != null) {
                MapUtils.init(contentView.getContext());
                try {
                    // If the URL cannot be encoded the exception is caught and ignored, and the
                    // picture view keeps its layout default.
                    ImageLoader.with(this).load(MapUtils.buildStaticMapUrl(this.latLng)).into(imageMap2);
                } catch (UnsupportedEncodingException e) {
                }
            }
            // On this path the feedback button opens directions, via access$5000 and
            // openDirectionsFromPanel.
            contentView.findViewById(R.id.btn_feedback).setOnClickListener(LocationDetailsActivity$$Lambda$1.lambdaFactory$(this));
        } else {
            contentView = getLayoutInflater().inflate(R.layout.fragment_location_details_overlay, null, false);
            final FloatingActionButton fab = (FloatingActionButton) contentView.findViewById(R.id.btn_feedback);
            fab.setOnClickListener(LocationDetailsActivity$$Lambda$2.lambdaFactory$(this));
            SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) contentView.findViewById(R.id.sliding_layout);
            // Without the panel, mapView is never set and no map is requested, which the null
            // checks in the lifecycle methods tolerate.
            if (slidingPanel != null) {
                slidingPanel.setDragView(R.id.morning_outlook_collapse_layout);
                slidingPanel.setEnableDragViewTouchEvents(true);
                slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.c() {
                    // Lets the first slide callback clear the map padding once; later callbacks
                    // only move the map.
                    private boolean firstSlide = true;

                    @Override
                    public void a(View panel, float slideOffset) {
                        if (this.firstSlide) {
                            LocationDetailsActivity.this.mapView.setPadding(0, 0, 0, 0);
                            this.firstSlide = false;
                        }
                        // The map is translated by the value slidingPanel.a returns for half the
                        // map height, e.g. a(500) for a 1000 px tall map.
                        LocationDetailsActivity.this.mapView.setTranslationY(slidingPanel.a(LocationDetailsActivity.this.mapView.getHeight() / 2));
                    }

                    @Override
                    public void a(View panel) {
                        fab.b();
                    }

                    @Override
                    public void b(View panel) {
                        fab.a();
                    }

                    @Override
                    public void c(View panel) {
                    }

                    @Override
                    public void d(View panel) {
                    }
                });
                // Assigned before getMapAsync so onMapReady and centerMap find it; the bundle
                // passed to a(...) is null on a first launch.
                this.mapView = (MapView) contentView.findViewById(R.id.map_location);
                this.mapView.a(b);
                this.mapView.getMapAsync(this);
            }
        }
        ((TextView) contentView.findViewById(R.id.location_name)).setText(this.location.getName());
        String address = this.location.getAddress();
        // A null or empty address hides both the address title and its value.
        if (!TextUtils.isEmpty(address)) {
            ((TextView) contentView.findViewById(R.id.location_address)).setText(address);
        } else {
            contentView.findViewById(R.id.location_address_title).setVisibility(8);
            contentView.findViewById(R.id.location_address).setVisibility(8);
        }
        if (this.date != null) {
            ((TextView) contentView.findViewById(R.id.text_view_day)).setText(DateFormatter.format(this, this.date));
        } else {
            contentView.findViewById(R.id.text_view_day_title).setVisibility(8);
            contentView.findViewById(R.id.text_view_day).setVisibility(8);
        }
        // The separator becomes visible (0 is View.VISIBLE) only when both the address and day
        // rows are shown.
        if (!TextUtils.isEmpty(address) && this.date != null) {
            contentView.findViewById(R.id.location_details_separator).setVisibility(0);
        }
        setContentView(contentView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_holo_light);
        toolbar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.black_36), getResources().getColor(android.R.color.transparent)}));
        setSupportActionBar(toolbar);
        getSupportActionBar().b(false);
        getSupportActionBar().a(true);
    }

    /**
     * Starts the directions intent for latLng; reached only from the static-map button, where
     * latLng is non-null.
     */
    private void openDirectionsFromPanel(View v) {
        startActivity(MapUtils.buildDirectionsIntent(this.latLng));
    }

    private void openDirectionsFromFab(View v) {
        startActivity(MapUtils.buildDirectionsIntent(this.latLng));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.a(false);
        googleMap.b(CameraUpdateFactory.newLatLng(this.latLng));
        googleMap.a().a(false);
        googleMap.addMarker(new MarkerOptions().a(this.location.getName()).position(this.latLng));
        ViewUtils.addOnLayoutListener(this.mapView, LocationDetailsActivity$$Lambda$3.lambdaFactory$(this, googleMap));
    }

    private void centerMap(GoogleMap googleMap) {
        SlidingUpPanelLayout spl = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        if (spl.getPanelState() == SlidingUpPanelLayout.d.COLLAPSED) {
            this.mapView.setPadding(0, 0, 0, 0);
        } else {
            // Example: a 1000 px tall map gets 350 px bottom padding when the panel is not
            // collapsed; the zoom is then set to 16 around latLng.
            this.mapView.setPadding(0, 0, 0, (int) (this.mapView.getHeight() * 0.35f));
        }
        MapsInitializer.initialize(this);
        googleMap.a(CameraUpdateFactory.newLatLngZoom(this.latLng, 16.0f));
    }

    @Override
    public void onLowMemory() {
        if (this.mapView != null) {
            this.mapView.d();
        }
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.mapView != null) {
            // The map's state goes into outState before super saves the rest; on recreation the
            // same bundle reaches mapView through a(b) in onCreate.
            this.mapView.b(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        if (this.mapView != null) {
            this.mapView.a();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (this.mapView != null) {
            this.mapView.b();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // super runs first here, then mapView is released and nulled so nothing later calls into
        // it.
        super.onDestroy();
        if (this.mapView != null) {
            this.mapView.c();
            this.mapView = null;
        }
    }

    static void access$5000(LocationDetailsActivity activity, View view) {
        activity.openDirectionsFromPanel(view);
    }

    static void access$5100(LocationDetailsActivity activity, GoogleMap googleMap) {
        activity.centerMap(googleMap);
    }

    static void access$5200(LocationDetailsActivity activity, View view) {
        activity.openDirectionsFromFab(view);
    }
}
