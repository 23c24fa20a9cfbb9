/*
 * Plays a live camera stream from a network video recorder and lets the user step through a camera
 * list, switch stream quality, take snapshots and drive pan, tilt and zoom. onCreate reads the
 * camera list, recorder string and start position from the intent, logs in through the shared
 * NvrVideoHelper and starts the preview for the selected channel. Every click or touch stamps
 * startTime, shows the control bars and schedules a check six seconds later that hides them if
 * nothing else happened. position, camera and m_iNum are changed together in every place that
 * switches camera, before startPreview runs.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import java.util.Date;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Camera;
import belterix.hengxinguotong.com.zhdj.video.NvrVideoHelper;
import belterix.hengxinguotong.com.zhdj.video.PlaySurfaceView;
import belterix.hengxinguotong.com.zhdj.widget.CommonPopupWindow;

public class VideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Action values sent with each PTZ command: TURN_ON when a button is pressed, TURN_OFF when it
     * is released.
     */
    private static final int TURN_ON = 0;
    private static final int TURN_OFF = 1;
    @BindView(R.id.playSurfaceView)
    PlaySurfaceView playView;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.tv_video_quality)
    TextView tvVideoQuality;
    @BindView(R.id.rl_top)
    RelativeLayout topRl;
    @BindView(R.id.rl_orientation)
    RelativeLayout orientationRl;
    @BindView(R.id.rl_bottom)
    RelativeLayout bottomRl;
    @BindView(R.id.seekbar)
    SeekBar seekbar;

    /**
     * Shared helper obtained in onCreate; preview, snapshot and PTZ calls all go through it.
     */
    private NvrVideoHelper helper;
    /**
     * Newest quality popup, set by showPopWindow; it is null until the quality label is first
     * tapped, which is why startAnimation checks it.
     */
    private PopupWindow pw;
    /**
     * Login handle from loginSdk; negative means login failed, and it stays -1 if loginSdk throws.
     */
    private int m_iLogID = -1;
    /**
     * 0 selects the high-quality stream and 1 the standard one, matching the labels set in
     * initView and by the popup choices.
     */
    private int mStreamType = 0;
    /**
     * Zero-based channel index of the current camera, its channel number minus one, e.g. channel 3
     * gives 2.
     */
    private int m_iNum = 0;
    private List<Camera> mDatas;
    private String nvrStr;
    /**
     * Index of the current camera in mDatas, wrapped at both ends by the previous and next
     * buttons.
     */
    private int position;
    private Camera camera;
    /**
     * Set by the caller; when false the direction pad stays hidden for every camera.
     */
    private boolean hasAction;
    /**
     * PTZ speed sent with every movement command; starts at 3 and then follows the seek bar.
     */
    private int dwSpeed = 3;
    /**
     * Seconds since the epoch of the last user interaction and of the latest hide check; their
     * difference decides whether the bars are hidden.
     */
    private int startTime;
    private int endTime;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mDatas = (List<Camera>) intent.getSerializableExtra("mDatas");
        nvrStr = intent.getStringExtra("nvrStr");
        position = intent.getIntExtra("position", 0);
        // Throws if the list is missing or position is out of range; VideoListActivity passes the
        // index it clicked in this same list.
        camera = mDatas.get(position);
        hasAction = intent.getBooleanExtra("hasAction", false);

        helper = NvrVideoHelper.getHelper();
        NvrVideoHelper.setContext(activity);
        // The play view is handed to the helper before setLogin, which starts the preview on
        // success.
        NvrVideoHelper.setPlayView(playView);
        m_iNum = camera.getChannelNum() - 1;
        setLogin();
        initView();
    }

    private void initView() {

        Date date = new Date(System.currentTimeMillis());
        // Starts the idle clock so the bars shown below are hidden about six seconds after opening
        // if the user does nothing.
        startTime = (int) (date.getTime() / 1000);
        videoName.setText(camera.getName());
        if (mStreamType == 0) {
            tvVideoQuality.setText(R.string.high);
        } else if (mStreamType == 1) {
            tvVideoQuality.setText(R.string.standard);
        }
        seekbar.setOnSeekBarChangeListener(this);
        showControlPlatform();
        startTiming();
    }

    private void setLogin() {
        // Any exception from login or preview is only printed; the activity stays open with
        // whatever background state was already set.
        try {
            m_iLogID = helper.loginSdk(nvrStr);
            // A negative handle means login failed, so the placeholder background is shown and no
            // preview is attempted.
            if (m_iLogID < 0) {
                showToast(R.string.login_failed);
                llBg.setVisibility(View.VISIBLE);
            } else {
                // Hidden before the preview starts, so a failed preview can show it again.
                llBg.setVisibility(View.GONE);
                startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startPreview() {
        // The placeholder background shows exactly when the helper reports that the preview did
        // not start; refresh calls this to retry the same channel and quality.
        if (helper.startMultiPreview(mStreamType, m_iNum)) {
            llBg.setVisibility(View.GONE);
        } else {
            llBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.stopMultiPreview();
        helper.cleanUp();
        finish();
    }

    @Override
    @OnClick({R.id.iv_refresh, R.id.iv_back, R.id.iv_last, R.id.iv_snap, R.id.iv_next, R.id.tv_video_quality})
    public void onClick(View view) {
        // Any click counts as activity and pushes back the hide check.
        Date date = new Date(System.currentTimeMillis());
        startTime = (int) (date.getTime() / 1000);
        switch (view.getId()) {
            case R.id.iv_refresh:
                startPreview();
                break;

            case R.id.iv_back:
                helper.stopMultiPreview();
                helper.cleanUp();
                finish();
                break;

            case R.id.tv_video_quality:
                showPopWindow();
                break;

            case R.id.iv_last:
                // The old stream is stopped before the channel index changes; with five cameras,
                // position 0 wraps to 4.
                helper.stopMultiPreview();
                if (position > 0) {
                    position--;
                } else {
                    position = mDatas.size() - 1;
                }
                camera = mDatas.get(position);
                m_iNum = camera.getChannelNum() - 1;

                videoName.setText(camera.getName());
                startPreview();
                break;

            case R.id.iv_snap:
                helper.screenShot();
                break;

            case R.id.iv_next:
                // Stops the old stream, then steps forward, wrapping from the last camera to the
                // first, e.g. position 4 of five becomes 0.
                helper.stopMultiPreview();
                if (position < mDatas.size() - 1) {
                    position++;
                } else {
                    position = 0;
                }
                camera = mDatas.get(position);
                m_iNum = camera.getChannelNum() - 1;

                videoName.setText(camera.getName());
                startPreview();
                break;

            // tv_high and tv_sub are not in the OnClick list; they arrive through the listeners
            // set in showPopWindow, so pw has already been assigned.
            case R.id.tv_high:
                helper.stopMultiPreview();
                mStreamType = 0;
                tvVideoQuality.setText(R.string.high);
                pw.dismiss();
                // Restarts the current channel with the newly chosen stream type.
                helper.startMultiPreview(mStreamType, m_iNum);
                break;

            case R.id.tv_sub:
                helper.stopMultiPreview();
                mStreamType = 1;
                tvVideoQuality.setText(R.string.standard);
                pw.dismiss();
                helper.startMultiPreview(mStreamType, m_iNum);
                break;

            default:
                break;
        }
        // Every click, whatever the view, brings the bars back and schedules a fresh hide check.
        showControlPlatform();
        startTiming();
    }

    private void showPopWindow() {
        // A new popup is built on each tap; pw keeps only the newest so it can be dismissed later.
        CommonPopupWindow popupWindow = new CommonPopupWindow(activity, R.layout.video_popup_window, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(tvVideoQuality, -10, 0);
        pw = popupWindow.getPopupWindow();
        View view = popupWindow.getContentView();
        TextView tvHigh = view.findViewById(R.id.tv_high);
        tvHigh.setOnClickListener(this);
        TextView tvSub = view.findViewById(R.id.tv_sub);
        tvSub.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back releases the preview and the helper before finishing, and the key is consumed
            // by returning true.
            case KeyEvent.KEYCODE_BACK:
                helper.stopMultiPreview();
                helper.cleanUp();
                finish();
                break;
            default:
                // Other keys (volume and the like) keep their usual handling.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    // The second argument of controlWithSpeed_Other is the SDK's PTZ command code
    @Override
    @OnTouch({R.id.iv_up, R.id.iv_left, R.id.iv_right, R.id.iv_down, R.id.iv_big, R.id.iv_small, R.id.playSurfaceView})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch event, including moves and touches on the video surface, refreshes the idle
        // clock and shows the bars.
        Date date = new Date(System.currentTimeMillis());
        startTime = (int) (date.getTime() / 1000);
        showControlPlatform();
        switch (view.getId()) {
            case R.id.iv_up:
                // Press starts and release stops the movement with the same command code and
                // current speed, so the camera moves only while the button is held; other actions
                // such as moves send nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    helper.controlWithSpeed_Other(m_iNum, 21, TURN_ON, dwSpeed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    helper.controlWithSpeed_Other(m_iNum, 21, TURN_OFF, dwSpeed);
                }
                break;

            case R.id.iv_left:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    helper.controlWithSpeed_Other(m_iNum, 27, TURN_ON, dwSpeed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    helper.controlWithSpeed_Other(m_iNum, 27, TURN_OFF, dwSpeed);
                }
                break;

            case R.id.iv_right:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    helper.controlWithSpeed_Other(m_iNum, 28, TURN_ON, dwSpeed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    helper.controlWithSpeed_Other(m_iNum, 28, TURN_OFF, dwSpeed);
                }
                break;

            case R.id.iv_down:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    helper.controlWithSpeed_Other(m_iNum, 22, TURN_ON, dwSpeed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    helper.controlWithSpeed_Other(m_iNum, 22, TURN_OFF, dwSpeed);
                }
                break;

            case R.id.iv_big:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    helper.controlWithSpeed_Other(m_iNum, 11, TURN_ON, dwSpeed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    helper.controlWithSpeed_Other(m_iNum, 11, TURN_OFF, dwSpeed);
                }
                break;

            case R.id.iv_small:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    helper.controlWithSpeed_Other(m_iNum, 12, TURN_ON, dwSpeed);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    helper.controlWithSpeed_Other(m_iNum, 12, TURN_OFF, dwSpeed);
                }
                break;

            default:
                break;
        }
        startTiming();
        // Returning true consumes the event, so the touched view keeps receiving the rest of the
        // gesture.
        return true;
    }


    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shifted by one, so progress 0 gives speed 1 and progress 4 gives speed 5.
        dwSpeed = progress + 1;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void startTiming() {

        // Each call posts its own check six seconds out, and a check hides the bars only if more
        // than five seconds have passed since the latest interaction; e.g. taps at 100 s and 103 s
        // give checks at 106 s (3, nothing) and 109 s (6, hide).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Date date = new Date(System.currentTimeMillis());
                endTime = (int) (date.getTime() / 1000);
                if (endTime - startTime > 5) {
                    startAnimation();
                }
            }
        }, 6000);

    }

    private void stopAnimation() {
        orientationRl.clearAnimation();
        topRl.clearAnimation();
        bottomRl.clearAnimation();
    }

    /**
     * Dismisses any open quality popup and hides the direction pad and both bars directly, without
     * an animation.
     */
    private void startAnimation() {
        if (pw != null) {
            pw.dismiss();
        }

        orientationRl.setVisibility(View.GONE);
        topRl.setVisibility(View.GONE);
        bottomRl.setVisibility(View.GONE);
    }

    private void showControlPlatform() {
        // The direction pad is shown only when hasAction is true and the current camera's flag is
        // 1; the top and bottom bars are always shown.
        if (hasAction){
            if (camera.getFlag() == 1) {
                orientationRl.setVisibility(View.VISIBLE);
            } else {
                orientationRl.setVisibility(View.GONE);
            }
        }else {
            orientationRl.setVisibility(View.GONE);
        }

        topRl.setVisibility(View.VISIBLE);
        bottomRl.setVisibility(View.VISIBLE);
    }
}
