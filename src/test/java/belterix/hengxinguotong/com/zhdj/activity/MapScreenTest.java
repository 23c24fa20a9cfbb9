/*
 * Checks the map screen: one marker per project, the map centred on the last marker, the device
 * location layer, and a marker info window that leads to a project details popup. All map state is
 * read by reflection from fields of the BaiduMap object, such as markers, mapStatus, infoWindow
 * and the click listeners. Taps are simulated by calling the registered listeners directly.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

public class MapScreenTest extends Harness {

    @Test
    public void mapMarksEachProjectOpensItsDetailsAndShowsMyLocation() throws Exception {
        // the device's position, which the location stand-in reports
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2);
        fix.setLongitude(120.1);
        fix.setAccuracy(25);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        MapActivity map = openFromMenu(100);
        BaiduMap baidu = map.mapView.getMap();
        List<Marker> markers = ReflectionHelpers.getField(baidu, "markers");
        // There are 12 markers, one per project in the server data.
        waitUntil(() -> markers.size() == 12);
        assertEquals("30.25,120.15", at(markers.get(0)));
        assertEquals("30.27,120.18", at(markers.get(1)));
        // The map ends up centred on the last marker, at index 11.
        assertEquals(at(markers.get(11)), center(baidu));

        // my location
        waitUntil(() -> ReflectionHelpers.getField(baidu, "locationData") != null);
        assertTrue(ReflectionHelpers.<Boolean>getField(baidu, "myLocationEnabled"));
        MyLocationData location = ReflectionHelpers.getField(baidu, "locationData");
        // The location layer carries the latitude, longitude and accuracy of the location set
        // above, unchanged.
        assertEquals("30.2,120.1 25.0", location.latitude + "," + location.longitude + " " + location.accuracy);

        // a marker's info window, then the project's details
        BaiduMap.OnMarkerClickListener markerClick = ReflectionHelpers.getField(baidu, "markerClickListener");
        // A marker tap is simulated by invoking the registered click listener with that marker.
        markerClick.onMarkerClick(markers.get(1));
        View window = ReflectionHelpers.getField(ReflectionHelpers.getField(baidu, "infoWindow"), "view");
        assertEquals("高新园区研发楼", text(window, R.id.name_tv));
        // Clicking a marker also recentres the map on it.
        assertEquals(at(markers.get(1)), center(baidu));
        window.findViewById(R.id.detail_tv).performClick();
        // Opening the details removes the info window before the popup shows.
        assertNull(ReflectionHelpers.getField(baidu, "infoWindow"));
        PopupWindow details = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(details.isShowing());
        View content = details.getContentView();
        assertEquals("高新园区研发楼 390天 2026-02-01 2027-02-28 恒信城建集团 华东建材公司 宏达劳务公司",
                text(content, R.id.project_name) + " " + text(content, R.id.project_period) + " "
                        + text(content, R.id.start_date) + " " + text(content, R.id.end_date) + " "
                        + text(content, R.id.owner_tv) + " " + text(content, R.id.supplier_tv) + " "
                        + text(content, R.id.subcontractor_tv));
        content.findViewById(R.id.close_tv).performClick();
        assertFalse(details.isShowing());

        // tapping the map elsewhere closes an info window
        markerClick.onMarkerClick(markers.get(0));
        // A map click at any point removes the open info window.
        ReflectionHelpers.<BaiduMap.OnMapClickListener>getField(baidu, "mapClickListener").onMapClick(new LatLng(30, 120));
        assertNull(ReflectionHelpers.getField(baidu, "infoWindow"));
    }

    private static String at(Marker marker) {
        return at(ReflectionHelpers.<LatLng>getField(marker, "position"));
    }

    private static String center(BaiduMap baidu) {
        return at(ReflectionHelpers.<MapStatus>getField(baidu, "mapStatus").target);
    }

    private static String at(LatLng point) {
        // Coordinates are cast to float before printing, so a value like 30.25 prints without
        // double rounding digits.
        return (float) point.latitude + "," + (float) point.longitude;
    }
}
