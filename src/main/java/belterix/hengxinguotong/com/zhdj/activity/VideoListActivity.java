/*
 * Lists the project's cameras fetched from the server and lets the user filter them into all,
 * online and offline views. Each time the activity starts, queryProjectVideo posts the project id
 * and type as JSON; on success the camera list is split by online state and a message to the
 * handler makes handleMsg show the full list. Tapping an online camera opens VideoActivity with
 * the recorder string, the list currently shown and the tapped index; an offline camera only gets
 * a toast.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.hikvision.netsdk.ExceptionCallBack;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.VideoAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Camera;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.bean.Video;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class VideoListActivity extends BaseActivity implements View.OnClickListener,
        VideoAdapter.ItemClickListener {

    @BindView(R.id.video_rv)
    RecyclerView videoRv;

    private User user;
    /**
     * Full list from the last successful query; process rebuilds the online and offline lists from
     * it.
     */
    private List<Camera> allDatas;
    private List<Camera> onlineDatas;
    private List<Camera> offlineDatas;
    private VideoAdapter adapter;
    /**
     * List the adapter currently shows: one of the three lists above, or the initial empty list
     * until data arrives.
     */
    private List<Camera> mDatas;
    private Video video;
    /**
     * Sent as the type field of every query.
     */
    private int type = 2;


    @Override
    protected void handleMsg(Message msg) {
        // Any message resets the view to the full list, so a reload after returning from playback
        // drops an online or offline filter.
        mDatas = allDatas;
        adapter.setDataList(mDatas);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        initView();
        // The handler is set here, before onStart sends the query whose success posts to it.
        handler = new MyHandler(this);
        user = UserUtil.getUser(activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list reloads when the user comes back from playback; the
        // string is the alert text passed to Utils.requestData.
        queryProjectVideo("加载中…");
    }

    private void initView() {
        mDatas = new ArrayList<>();
        adapter = new VideoAdapter(activity, mDatas);
        videoRv.setAdapter(adapter);
        videoRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        videoRv.setItemAnimator(new DefaultItemAnimator());
        videoRv.addItemDecoration(new SpacesItemDecoration(16));
        adapter.setItemClickListener(this);
    }

    private void queryProjectVideo(String alert) {

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed and the request still goes out with whatever fields were
        // added.
        try {
            jsonObject.put("projectId", user.getProjectId());
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestParams params = new RequestParams();
        params.addHeader("Content-type","application/json");
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(alert, activity, "video/queryProjectVideo", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result<Video> videoResult = gson.fromJson(json, new TypeToken<Result<Video>>() {
                }.getType());

                // Status 1 means success; any other status shows the server's message and keeps
                // the previous lists.
                if (videoResult.getStatus() == 1) {
                    video = videoResult.getValue();
                    allDatas = videoResult.getValue().getCameraList();
                    process(allDatas);
                    // handleMsg does not check the what value 1000.
                    handler.sendEmptyMessage(1000);
                } else {
                    showToast(videoResult.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }

    private void process(List<Camera> datas) {
        onlineDatas = new ArrayList<>();
        offlineDatas = new ArrayList<>();

        // isOnline 1 goes to the online list and 0 to the offline list; any other value stays only
        // in the full list.
        for (Camera camera : datas) {
            if (camera.getIsOnline() == 1) {
                onlineDatas.add(camera);
            } else if (camera.getIsOnline() == 0) {
                offlineDatas.add(camera);
            }
        }
    }

    @Override
    @OnClick({R.id.back, R.id.monitor_all, R.id.monitor_online, R.id.monitor_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.monitor_all:
                // Filters only swap which list the adapter shows; no request is made.
                mDatas = allDatas;
                adapter.setDataList(mDatas);
                break;

            case R.id.monitor_online:
                mDatas = onlineDatas;
                adapter.setDataList(mDatas);
                break;

            case R.id.monitor_offline:
                mDatas = offlineDatas;
                adapter.setDataList(mDatas);
                break;

            default:
                break;
        }

    }



    /**
     * 摄像头异常接口回调
     *
     * @return ExceptionCallBack接口
     */
    private ExceptionCallBack getExceptiongCbf() {
        return new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                // Only the exception type is printed; the user id and handle are ignored.
                System.out.println("recv exception, type:" + iType);
            }
        };
    }

    @Override
    public void onClick(int position) {
        // position indexes the list currently shown, so that same list is passed on and
        // VideoActivity's previous and next buttons cycle through it, including any offline
        // cameras it holds.
        Camera camera = mDatas.get(position);
        if (camera.getIsOnline() == 1) {
            Intent intent = new Intent(activity, VideoActivity.class);
            intent.putExtra("nvrStr", video.getNvrStr());
            intent.putExtra("mDatas", (Serializable) mDatas);
            intent.putExtra("hasAction", hasAction());
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            showToast(R.string.vedio_off_line);
        }
    }
}
