/*
 * Shows environmental monitoring for the user's project through a chain of JSON POST requests. The
 * chain first lists the project's devices, then loads one device's latest readings and its
 * warnings, and then loads a line chart for the selected reading. Each request callback parses a
 * status-wrapped result with Gson and passes the value to a process method when the status is 1,
 * or shows the message as a toast otherwise. The fields equipment, type and Label carry the
 * current device, reading type and chart legend between these calls. Tapping a reading tile or
 * picking a device in the dialog changes them and reissues the matching requests.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.DialogMenuAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RealtimeDataAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RealtimeMonitorDataAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.WarningAdapter;
import belterix.hengxinguotong.com.zhdj.bean.EnvironmentWarning;
import belterix.hengxinguotong.com.zhdj.bean.Equipment;
import belterix.hengxinguotong.com.zhdj.bean.EquipmentRealtimeData;
import belterix.hengxinguotong.com.zhdj.bean.RealtimeData;
import belterix.hengxinguotong.com.zhdj.bean.RealtimeMonitorData;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.NoScrollRecyclerView;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class EnvironmentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.exchange_tv)
    TextView exchangeTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.realtime_data_rv)
    RecyclerView realtimeDataRv;
    @BindView(R.id.no_realtime_data)
    TextView noRealtimeData;
    @BindView(R.id.realtime_monitor_data_rv)
    RecyclerView realtimeMonitorDataRv;
    @BindView(R.id.no_monitor_data)
    TextView noMonitorData;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.no_monitor_chart_data)
    TextView noMonitorChartData;
    @BindView(R.id.warning_rv)
    NoScrollRecyclerView warningRv;
    @BindView(R.id.no_warning_chart_data)
    TextView noWarningChartData;

    /**
     * Shared by both reading grids. It is replaced by the list from each realtime response, and it
     * is the list whose enabled flags the tile click listener rewrites.
     */
    private List<RealtimeData> realtimeDataList;
    private List<EnvironmentWarning> warningList;
    private RealtimeDataAdapter realtimeDataAdapter;
    private RealtimeMonitorDataAdapter monitorDataAdapter;
    private WarningAdapter warningAdapter;
    private User user;
    private List<Equipment> equipmentList;
    /**
     * Device currently shown. Its id, not any id inside a realtime response, is what the chart and
     * warning queries send.
     */
    private Equipment equipment;
    private EquipmentRealtimeData realtimeData;
    private RealtimeMonitorData realtimeMonitorData;
    /**
     * Reading type sent to the chart query. It starts at 1, the temperature type per the query's
     * doc comment, and then follows the selected tile.
     */
    private int type = 1;
    private List<Entry> entries;
    /**
     * Legend text for the chart's data set. It starts as the temperature label and is replaced by
     * the name of the selected reading.
     */
    private String Label="温度";

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        ButterKnife.bind(this);
        // Creates the base class's handler bound to this activity before any request is issued.
        handler = new BaseActivity.MyHandler(this);
        // The stored user supplies the projectId that the device list and realtime queries send.
        user = UserUtil.getUser(this);

        // The device list request is issued before initView builds the adapters. Its processing
        // chain later calls setDataList on those adapters, so initView must keep creating them.
        listEquipment("加载中…");

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The page title comes from the launching intent's "title" extra.
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);

        realtimeDataList = new ArrayList<>();
        realtimeDataAdapter = new RealtimeDataAdapter(this, realtimeDataList);
        realtimeDataRv.setAdapter(realtimeDataAdapter);
        realtimeDataRv.setItemAnimator(new DefaultItemAnimator());
        // Four-column grid of reading tiles.
        realtimeDataRv.setLayoutManager(new GridLayoutManager(this, 4));

        // The second grid starts on the same list object as the first. It also gets the tile click
        // listener, so selecting a tile here drives the chart.
        monitorDataAdapter = new RealtimeMonitorDataAdapter(this, realtimeDataList);
        monitorDataAdapter.setClickListener(clickListener);
        realtimeMonitorDataRv.setAdapter(monitorDataAdapter);
        realtimeMonitorDataRv.setItemAnimator(new DefaultItemAnimator());
        realtimeMonitorDataRv.setLayoutManager(new GridLayoutManager(this, 4));


        warningList = new ArrayList<>();
        warningAdapter = new WarningAdapter(this, warningList);
        warningRv.setAdapter(warningAdapter);
        warningRv.setItemAnimator(new DefaultItemAnimator());
        // Spacing of 10 between warning rows. The list is laid out vertically, not in a grid.
        warningRv.addItemDecoration(new SpacesItemDecoration(10));
        warningRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 获取环保设备列表
     */
    private void listEquipment(String alert) {
        // Every request in this class builds its body the same way: a JSONObject serialized into a
        // UTF-8 string entity. A JSONException or encoding error is only printed, and the request
        // is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only this request passes a loading text as the first argument; the later requests pass
        // null.
        Utils.requestData(alert, activity, "environment/listEquipment", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String result) {
                ResultArray<Equipment> resultObject = gson.fromJson(result, new TypeToken<ResultArray<Equipment>>() {
                }.getType());
                // Status 1 means success for every endpoint here. Any other status shows the
                // server's msg as a toast and leaves the screen as it was.
                if (resultObject.getStatus() == 1)
                    processEquipmentList(resultObject.getValue());
                else
                    showToast(resultObject.getMsg());
            }

            @Override
            public void onFailure(String result) {
                showToast(result);
            }
        });
    }

    /**
     * 获取环保设备列表之后的操作
     */
    private void processEquipmentList(List<Equipment> datas) {
        // With three devices the switch control becomes visible and device 0 is loaded; with one
        // device the control is hidden.
        equipmentList = datas;
        if (equipmentList != null && equipmentList.size() > 0) {
            if (equipmentList.size() > 1)
                exchangeTv.setVisibility(View.VISIBLE);
            else
                exchangeTv.setVisibility(View.GONE);

            // The first device is the one loaded on entry. Its realtime data and its warnings are
            // fetched by two independent requests.
            equipment = equipmentList.get(0);

            findRealTimeData(equipment.getEquipmentId());
            findWarning(equipment.getEquipmentId());
        } else {
            // With a null or empty list neither data request is made, so the other panels keep
            // their initial state.
            nameTv.setText("无环境监测设备");
        }
    }

    /**
     * 查询设备实时监测数据
     */
    private void findRealTimeData(String equipmentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", user.getProjectId());
            jsonObject.put("equipmentId", equipmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // On success this feeds processRealtimeData, which in turn starts the chart request.
        Utils.requestData(null, activity, "environment/findRealTimeData", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String result) {
                Result<EquipmentRealtimeData> resultObject = gson.fromJson(result, new TypeToken<Result<EquipmentRealtimeData>>() {
                }.getType());
                if (resultObject.getStatus() == 1)
                    processRealtimeData(resultObject.getValue());
                else
                    showToast(resultObject.getMsg());
            }

            @Override
            public void onFailure(String result) {
                showToast(result);
            }
        });
    }

    /**
     * 查询设备实时监测数据之后的操作
     */
    private void processRealtimeData(EquipmentRealtimeData data) {
        // A null value changes nothing on screen.
        realtimeData = data;
        if (realtimeData != null) {
            // Replaces the name set from the device dialog with the device name from the response.
            nameTv.setText(realtimeData.getEquipmentName());
            timeTv.setText(realtimeData.getAcquisitionTime());
            if (realtimeData.getRealtimeData() != null && realtimeData.getRealtimeData().size() != 0) {
                // Marks the first entry as selected before both adapters receive the list; the chart
                // follows it.
                realtimeData.getRealtimeData().get(0).setEnabled(true);
                // Type and Label are overwritten from the first item. For example, if item 0 is
                // type 3 named A, the chart is queried for type 3 under legend A, which supersedes
                // the dialog's reset to 1.
                type = realtimeData.getRealtimeData().get(0).getType();
                Label = realtimeData.getRealtimeData().get(0).getName();
                // The field now points at the response's list, which is the list the tile click
                // listener iterates and re-flags.
                realtimeDataList = realtimeData.getRealtimeData();
                realtimeDataAdapter.setDataList(realtimeDataList);
                monitorDataAdapter.setDataList(realtimeDataList);

                realtimeDataRv.setVisibility(View.VISIBLE);
                realtimeMonitorDataRv.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.VISIBLE);
                noRealtimeData.setVisibility(View.GONE);
                noMonitorData.setVisibility(View.GONE);
                noMonitorChartData.setVisibility(View.GONE);

                // The chart is requested only once the device has realtime items, for the type of
                // the item enabled above.
                queryRealTimeMonitorData(type, equipment.getEquipmentId());

            } else {
                // Without items all three panels switch to their empty-state texts and no chart
                // request is made. The chart keeps its last data while hidden.
                realtimeDataRv.setVisibility(View.GONE);
                realtimeMonitorDataRv.setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                noRealtimeData.setVisibility(View.VISIBLE);
                noMonitorData.setVisibility(View.VISIBLE);
                noMonitorChartData.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 查询实时监测曲线
     *
     * @param type        监测类型（1：温度）
     * @param equipmentId 环保设备id
     */
    private void queryRealTimeMonitorData(int type, String equipmentId) {
        // Unlike the other queries, this body carries no projectId, only type and equipmentId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("equipmentId", equipmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(null, activity, "environment/queryRealTimeMonitorData", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String result) {
                Result<RealtimeMonitorData> resultObject = gson.fromJson(result, new TypeToken<Result<RealtimeMonitorData>>() {
                }.getType());
                if (resultObject.getStatus() == 1)
                    processMonitorData(resultObject.getValue());
                else
                    showToast(resultObject.getMsg());
            }

            @Override
            public void onFailure(String result) {
                showToast(result);
            }
        });
    }

    /**
     * 查询实时监测数据之后的操作
     */
    private void processMonitorData(RealtimeMonitorData data) {
        realtimeMonitorData = data;
        // Entries are rebuilt on every response, so earlier points never carry over.
        entries = new ArrayList<>();
        // Emptiness is judged on xData: null data or an empty x list hides the chart and shows its
        // placeholder.
        if (realtimeMonitorData == null || realtimeMonitorData.getxData().size() <= 0) {
            lineChart.setVisibility(View.GONE);
            noMonitorChartData.setVisibility(View.VISIBLE);
        } else {
            // Points pair x and y by index, and the loop runs over yData's length. For example,
            // xData [0,1,2] with yData [20,21,22] gives the entries (0,20), (1,21) and (2,22).
            for (int i = 0; i < realtimeMonitorData.getyData().size(); i++) {
                Entry entry = new Entry(realtimeMonitorData.getxData().get(i),realtimeMonitorData.getyData().get(i));
                entries.add(entry);
            }
            // The single data set is labelled with Label, the name of the reading whose type was
            // queried.
            LineDataSet dataSet = new LineDataSet(entries, Label);
            dataSet.setColor(getResources().getColor(R.color.c3e80cb));
            LineData lineData = new LineData(dataSet);
            // Setting new LineData replaces the previous curve, and invalidate redraws the chart.
            lineChart.setData(lineData);
            lineChart.setNoDataText("暂无数据");
            lineChart.invalidate();

            lineChart.setVisibility(View.VISIBLE);
            noMonitorChartData.setVisibility(View.GONE);
        }

    }

    /**
     * 查询预警列表
     */
    private void findWarning(String equipmentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Requests page 1 with rowNum 10000, asking for the warnings in a single page rather
            // than paging through them.
            jsonObject.put("page", 1);
            jsonObject.put("rowNum", 10000);
            jsonObject.put("equipmentId", equipmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(null, activity, "environment/findWarning", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String result) {
                ResultArray<EnvironmentWarning> resultObject = gson.fromJson(result, new TypeToken<ResultArray<EnvironmentWarning>>() {
                }.getType());
                if (resultObject.getStatus() == 1)
                    processWarningData(resultObject.getValue());
                else
                    showToast(resultObject.getMsg());
            }

            @Override
            public void onFailure(String result) {
                showToast(result);
            }
        });
    }

    /**
     * 查询预警列表之后的操作
     */
    private void processWarningData(List<EnvironmentWarning> datas) {
        // A null or empty list shows the placeholder but leaves warningList and the adapter
        // holding the previous warnings, hidden.
        if (datas == null || datas.size() == 0) {
            warningRv.setVisibility(View.GONE);
            noWarningChartData.setVisibility(View.VISIBLE);
        } else {
            warningList = datas;
            warningAdapter.setDataList(warningList);
            warningRv.setVisibility(View.VISIBLE);
            noWarningChartData.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife binds this handler to both the back view and the switch view.
     */
    @OnClick({R.id.return_back, R.id.exchange_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back://返回
                finish();
                break;
            case R.id.exchange_tv://切换设备
                showPopWindow();
                break;
        }
    }

    /**
     * 弹出选择设备弹窗
     */
    private void showPopWindow() {
        // A fresh dialog and adapter are built on each call over the current equipmentList.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText("设备列表");
        RecyclerView menuRv = view.findViewById(R.id.menu_rv);
        DialogMenuAdapter adapter = new DialogMenuAdapter(this, equipmentList);
        menuRv.setAdapter(adapter);
        menuRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menuRv.setItemAnimator(new DefaultItemAnimator());
        menuRv.addItemDecoration(new SpacesItemDecoration(10));
        adapter.setClickListener(new RecyclerAdapter.ClickListener<Equipment>() {
            @Override
            public void onClick(Equipment selectEquipment) {
                // Picking a device makes it current and resets type and Label to the temperature
                // defaults. It then reloads realtime data and warnings, and the chart follows
                // through processRealtimeData.
                equipment = selectEquipment;
                nameTv.setText(selectEquipment.getName());
                type=1;
                Label="温度";
                findRealTimeData(equipment.getEquipmentId());
                findWarning(equipment.getEquipmentId());
                dialog.dismiss();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, params);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The field initializer runs when the activity object is constructed, so the listener exists
     * before initView hands it to the monitor adapter.
     */
    private RecyclerAdapter.ClickListener<RealtimeData> clickListener = new RecyclerAdapter.ClickListener<RealtimeData>() {
        @Override
        public void onClick(RealtimeData realtime) {
            // Selection is by name: every item whose name equals the tapped one is enabled and all
            // others are disabled. If two items are both named A, tapping either one enables both.
            for (RealtimeData realtimeData : realtimeDataList) {
                if (realtimeData.getName().equals(realtime.getName()))
                    realtimeData.setEnabled(true);
                else
                    realtimeData.setEnabled(false);
            }
            // Only the monitor grid's adapter is given the list again here.
            monitorDataAdapter.setDataList(realtimeDataList);
            // Type and Label follow the tapped item before the chart request, so the next chart is
            // drawn under its name.
            type = realtime.getType();
            Label=realtime.getName();
            queryRealTimeMonitorData(type, equipment.getEquipmentId());
        }
    };

}
