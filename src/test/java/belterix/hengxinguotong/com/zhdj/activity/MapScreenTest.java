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
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import belterix.hengxinguotong.com.zhdj.Harness;
import belterix.hengxinguotong.com.zhdj.R;

public class MapScreenTest extends FieldScreensTestBase {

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

        MapActivity map = h.openFromMenu(100);
        BaiduMap baidu = map.mapView.getMap();
        Harness.waitUntil(() -> baidu.getMarkers().size() == 12);
        assertEquals("30.25,120.15", at(baidu.getMarkers().get(0).getPosition()));
        assertEquals("30.27,120.18", at(baidu.getMarkers().get(1).getPosition()));
        assertEquals(at(baidu.getMarkers().get(11).getPosition()), at(baidu.getMapStatus().target));

        // my location
        Harness.waitUntil(() -> baidu.getLocationData() != null);
        assertTrue(baidu.isMyLocationEnabled());
        assertEquals("30.2,120.1 25.0", baidu.getLocationData().latitude + "," + baidu.getLocationData().longitude
                + " " + baidu.getLocationData().accuracy);

        // a marker's info window, then the project's details
        Marker second = baidu.getMarkers().get(1);
        baidu.getOnMarkerClickListener().onMarkerClick(second);
        View window = baidu.getInfoWindow().getView();
        assertEquals("高新园区研发楼", ((TextView) window.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(at(second.getPosition()), at(baidu.getMapStatus().target));
        window.findViewById(R.id.detail_tv).performClick();
        assertNull(baidu.getInfoWindow());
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
        baidu.getOnMarkerClickListener().onMarkerClick(baidu.getMarkers().get(0));
        baidu.getOnMapClickListener().onMapClick(new LatLng(30, 120));
        assertNull(baidu.getInfoWindow());
    }

    private static String at(LatLng point) {
        return (float) point.latitude + "," + (float) point.longitude;
    }

    private static String text(View content, int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }
}
