/*
 * Shows construction projects as markers on a Baidu map and tracks the device location on the same
 * map. onCreate binds views, creates the message handler, reads the screen size, sets up the map,
 * requests the project list and prepares the location client. The request callback posts message
 * 1000, and handleMsg then draws one marker per project. Tapping a marker centres the map on that
 * project and opens an info window, whose detail link opens a bottom popup with the project's
 * fields. Location updates start in onStart and stop in onStop, while the map view follows
 * onResume, onPause and onDestroy.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Project;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.StatusBarCompat;

/**
 * 百度地图
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Map controller taken from the bound map view in initBaiduMap. Every later map call goes
     * through it, so it must be set before markers are drawn or the location layer is enabled.
     */
    private BaiduMap mBaiduMap;

    private volatile boolean isFristLocation = true;

    /**
     * Detail popup last opened from an info window. It is null until the first detail link is
     * tapped, and it is dismissed on key presses and POI taps.
     */
    private PopupWindows popupWindows;
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    private int mXDirection;
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private float mCurrentAccracy;


    private int width;
    private int height;

    /**
     * Info window and its inflated view for the last tapped marker. projectInfo also serves as the
     * anchor view for the detail popup.
     */
    private InfoWindow infoWindow;
    private View projectInfo;
    /**
     * Projects returned by the server. Each marker stores its index into this list, so marker taps
     * depend on the list keeping the order it had when the markers were drawn.
     */
    private List<Project> projectList;

    /**
     * One shared icon used for every project marker.
     */
    private BitmapDescriptor mIconMaker;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.map_view)
    MapView mapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        // The handler must exist before getProject, because the request callback posts to it.
        // initBaiduMap must also run before the request, so that handleMsg has a map and an icon
        // to draw with.
        handler = new MyHandler(this);
        initView();
        initMeasure();
        initBaiduMap();
        getProject("加载中…");
        initMyLocation();
    }

    private void initView() {
        StatusBarCompat.compat(this, getResources().getColor(R.color.cffffff));
        titleTv.setText(R.string.map);
    }


    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        this.isFristLocation = true;
        mBaiduMap = mapView.getMap();
        mBaiduMap.setTrafficEnabled(true);


        // Loaded once here and reused for every marker in drawMarker.
        mIconMaker = BitmapDescriptorFactory.fromResource(R.mipmap.orange);
        // Starts at zoom level 12; setLocation animates back to the same level when a marker is
        // tapped.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
        mBaiduMap.setMapStatus(msu);

        mBaiduMap.setOnMapClickListener(mapClick);
        mBaiduMap.setOnMarkerClickListener(markerClick);
    }

    /**
     * 获取当前位置，初始化定位变量
     */
    private void initMyLocation() {
        // Registers the listener now but does not start locating; onStart starts the client and
        // onStop stops it.
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 1000 ms, so the location layer keeps updating while the
        // activity is started.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    /**
     * 获取项目Map
     */
    private void getProject(String alert) {

        // Posts to "map/listProject" with no parameters. On status 1 the list is stored and
        // message 1000 passes drawing to handleMsg; any other status shows the server message as a
        // toast.
        Utils.requestData(alert, activity, "map/listProject", null,
                new Utils.ListenerJson() {
                    @Override
                    public void onSuccess(String json) {
                        ResultArray<Project> projectResult =
                                gson.fromJson(json, new TypeToken<ResultArray<Project>>() {
                                }.getType());
                        if (projectResult.getStatus() == 1) {
                            projectList = projectResult.getValue();
                            handler.sendEmptyMessage(1000);
                        } else {
                            showToast(projectResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String json) {
                        showToast(json);
                    }
                }
        );
    }

    @OnClick(R.id.return_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        // Ignores msg.what and draws only when the list has items. This also stops drawMarker from
        // centring on a null point when the list is empty.
        if (projectList != null && projectList.size() > 0) {
            drawMarker(projectList);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaiduMap.setMyLocationEnabled(true);//定位图层显示方法
        // The guard avoids calling start on a client that is already running.
        if (!mLocationClient.isStarted()) {
            Log.i("map", "1");
            mLocationClient.start();
        }//开始定位
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();//activity 暂停时同时暂停地图控件
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();//activity 恢复时同时恢复地图控件
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns the location layer off and stops the client, so no fixes arrive while the activity
        // is stopped; onStart turns both back on.
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();//activity 销毁时同时销毁地图控件
    }

    /**
     * 初始化可视区域变量
     */
    private void initMeasure() {
        // Screen size in pixels. Only height is read later, and the popup uses half of it.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not only Back, first dismisses the detail popup and then goes on to the
        // default handling.
        if (popupWindows != null) {
            popupWindows.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * map的点击事件监听器
     */
    private BaiduMap.OnMapClickListener mapClick = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A tap on empty map closes only the info window and leaves an open popup alone; a POI
            // tap below closes both.
            mBaiduMap.hideInfoWindow();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            hideInfoWindow();
            return false;
        }
    };
    /**
     * maker的监听器
     */
    private BaiduMap.OnMarkerClickListener markerClick = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {

            // The position extra set in drawMarker maps the tapped marker back to its project, and
            // markers without extra data are ignored. For example, the third marker carries
            // position 2 and opens projectList.get(2).
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                int position = bundle.getInt("position");
                Project project = projectList.get(position);
                setLocation(project);
                drawInfoWindow(project);
            }
            return false;
        }
    };


    /**
     * 设置地图的位置
     */
    private void setLocation(Project project) {
        // Animates, rather than jumps, to the project at zoom 12, the same level set at start.
        LatLng target = new LatLng(project.getLat(), project.getLng());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target).zoom(12.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 再地图上画maker
     */
    private void drawMarker(List<Project> datas) {
        // Builds one marker option per project and adds them all in a single addOverlays call.
        // After the loop, point keeps the last project's coordinates.
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        LatLng point = null;
        for (int i = 0; i < datas.size(); i++) {
            Project project = datas.get(i);
            point = new LatLng(project.getLat(), project.getLng());
            points.add(point);
            Bundle bundle = new Bundle();
            // Index i ties this marker to datas, which is projectList, so markerClick can look the
            // project up again.
            bundle.putInt("position", i);
            MarkerOptions markerOptions = new MarkerOptions().position(point).extraInfo(bundle);
            markerOptions.icon(mIconMaker);

            overlayOptions.add(markerOptions);
        }

        mBaiduMap.addOverlays(overlayOptions);

        // Centres on the last project in the list without changing the zoom.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(point);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * 再Maker上显示信息
     */
    private void drawInfoWindow(final Project project) {
        // Clears any earlier info window and popup first, so the previous project's windows do not
        // stay open.
        hideInfoWindow();
        LatLng latLng = new LatLng(project.getLat(), project.getLng());
        // The inflated view is kept in projectInfo because PopupWindows anchors itself to it.
        projectInfo = View.inflate(activity, R.layout.map_info_window, null);
        TextView nameTv = projectInfo.findViewById(R.id.name_tv);
        TextView detailTv = projectInfo.findViewById(R.id.detail_tv);
        nameTv.setText(project.getName());
        infoWindow = new InfoWindow(projectInfo, latLng, -60);
        detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.hideInfoWindow();
                // Building PopupWindows shows it at once; the reference is kept so that later key
                // presses and POI taps can dismiss it.
                popupWindows = new PopupWindows(MapActivity.this, project);
            }
        });
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * 隐藏所有弹窗
     */
    private void hideInfoWindow() {
        if (popupWindows != null) {
            popupWindows.dismiss();
        }
        mBaiduMap.hideInfoWindow();
    }

    /**
     * 地图弹窗
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Inflates the detail layout, starts its fade and slide-in animations, fills the seven
         * project fields and shows itself at the bottom, all inside the constructor, so callers
         * make no further call. Its anchor is projectInfo, so it can only be built after
         * drawInfoWindow has inflated that view.
         */
        public PopupWindows(Context mContext, Project project) {

            View view = View.inflate(mContext, R.layout.dialog_map_info, null);

            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            TextView projectName = view.findViewById(R.id.project_name);
            TextView projectPeriod = view.findViewById(R.id.project_period);
            TextView startDate = view.findViewById(R.id.start_date);
            TextView endDate = view.findViewById(R.id.end_date);
            TextView ownerTv = view.findViewById(R.id.owner_tv);
            TextView supplierTv = view.findViewById(R.id.supplier_tv);
            TextView subcontractorTv = view.findViewById(R.id.subcontractor_tv);
            TextView closeTv = view.findViewById(R.id.close_tv);

            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            projectName.setText(project.getName());
            projectPeriod.setText(project.getConstructionPeriod());
            startDate.setText(project.getStartTime());
            endDate.setText(project.getEndTime());
            ownerTv.setText(project.getOwner());
            supplierTv.setText(project.getSupplier());
            subcontractorTv.setText(project.getSubcontractor());
            // 设置弹出窗体的宽高
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Uses half the screen height measured in initMeasure, e.g. 960 px on a screen 1920 px
            // tall.
            this.setHeight(height / 2);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());

            this.setContentView(view);
            this.showAtLocation(projectInfo, Gravity.BOTTOM, 0, 0);
            this.update();
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Drops null fixes, and fixes that arrive when there is no map view.
            if (location == null || mapView == null) return;

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();

            mCurrentAccracy = location.getRadius();
            mBaiduMap.setMyLocationData(locData);
            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            if (isFristLocation) {
            }
        }

    }
}
