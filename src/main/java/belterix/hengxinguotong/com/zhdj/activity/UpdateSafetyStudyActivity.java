/*
 * Lets the user create a new safety-study or safety-plan record, or view an existing one. onCreate
 * reads the logged-in user, a "type" extra and an optional SafetyStudy extra, and initView
 * branches on whether that record is null. In create mode, date pickers fill the two date fields
 * and the picture strip ends with an add tile. Picking images goes through MultiImageSelector and
 * comes back in onActivityResult, which replaces paths and rebuilds pictureList. Submitting runs
 * checkContent, which validates the inputs and stores them in fields; addSafetyStudy then posts
 * those fields and each selected file to "safeStudy/save".
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.PictureAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.RecyclerAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Picture;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.SafetyStudy;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.CommUtil;
import belterix.hengxinguotong.com.zhdj.util.Const;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

/**
 * Serves both as the click target for the ButterKnife-bound views and as the picture adapter's
 * delete and item-click listener.
 */
public class UpdateSafetyStudyActivity extends BaseActivity implements View.OnClickListener,
        RecyclerAdapter.ClickListener, RecyclerAdapter.ItemClickListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.theme_et)
    EditText themeEt;
    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.trainer_et)
    EditText trainerEt;
    @BindView(R.id.train_place_et)
    EditText trainPlaceEt;
    @BindView(R.id.file_rv)
    RecyclerView fileRv;
    @BindView(R.id.empty_picture)
    TextView emptyPicture;
    @BindView(R.id.remark_et)
    EditText remarkEt;

    /**
     * Both pickers are built only by initTimePicker, which runs only in create mode.
     */
    private TimePickerView startPvTime;
    private TimePickerView endPvTime;

    /**
     * Backing list shared with the adapter; in create mode its last element is the Const.ADDPIC
     * placeholder tile.
     */
    private List<Picture> pictureList;
    private PictureAdapter adapter;
    private SafetyStudy safetyStudy;
    private User user;
    /**
     * Defaults to Const.SAFETY_STUDY when the extra is absent; picks the title and is sent as the
     * "type" form field.
     */
    private int type;
    /**
     * Local image paths chosen in the selector; allocated only in create mode and replaced
     * wholesale by each selector result.
     */
    private List<String> paths;


    /**
     * Set by checkContent as it validates, then read by addSafetyStudy when it builds the request.
     */
    private String theme;
    private String startDate;
    private String endDate;
    private String contactPerson;
    private String place;
    private String remark;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_study_update);
        ButterKnife.bind(this);
        user = UserUtil.getUser(this);
        type = getIntent().getIntExtra("type", Const.SAFETY_STUDY);
        // A null record means create mode; a non-null one means view mode.
        safetyStudy = (SafetyStudy) getIntent().getSerializableExtra("safetyStudy");
        initView();
    }

    private void initView() {
        pictureList = new ArrayList<>();
        if (safetyStudy == null) {
            initTimePicker();
            if (type == Const.SAFETY_STUDY) {
                titleTv.setText(R.string.add_train);
            } else if (type == Const.SAFETY_PLAN) {
                titleTv.setText(R.string.add_plan);
            }
            addTv.setVisibility(View.VISIBLE);
            paths = new ArrayList<>();
            // The add tile goes in first, so the strip shows it even before any image is picked.
            pictureList.add(new Picture(Const.ADDPIC));
            adapter = new PictureAdapter(activity, pictureList);
            adapter.setHasDelete(true);
            // Hidden because in create mode the list always holds at least the add tile.
            emptyPicture.setVisibility(View.GONE);
        } else {
            // View mode: each field is filled from the passed record, and the submit button stays
            // hidden.
            if (type == Const.SAFETY_STUDY) {
                titleTv.setText(R.string.train_detail);
            } else if (type == Const.SAFETY_PLAN) {
                titleTv.setText(R.string.plan_detail);
            }
            addTv.setVisibility(View.GONE);
            CommUtil.setEditTextViewUnable(safetyStudy.getTheme(),themeEt);
            CommUtil.setEditTextViewUnable(safetyStudy.getStartDate(),startDateTv);
            // Clears the date fields' compound drawables, which is the only visual change made to
            // them in this mode.
            startDateTv.setCompoundDrawables(null,null,null,null);
            CommUtil.setEditTextViewUnable(safetyStudy.getEndDate(),endDateTv);
            endDateTv.setCompoundDrawables(null,null,null,null);
            CommUtil.setEditTextViewUnable(safetyStudy.getContactPerson(),trainerEt);
            CommUtil.setEditTextViewUnable(safetyStudy.getPlace(),trainPlaceEt);
            // An empty remark shows a placeholder string resource instead of blank text.
            if(CommUtil.isEmpty(safetyStudy.getRemark())){
                CommUtil.setEditTextViewUnable(R.string.empty_remark,remarkEt);
            }else{
                CommUtil.setEditTextViewUnable(safetyStudy.getRemark(),remarkEt);
            }
            pictureList.addAll(safetyStudy.getPictureList());
            adapter = new PictureAdapter(activity, pictureList);
            if(pictureList!=null&&pictureList.size()>0){
                emptyPicture.setVisibility(View.GONE);
            }else{
                emptyPicture.setVisibility(View.VISIBLE);
            }
            // Turns off per-item delete, so existing pictures cannot be removed from this screen.
            adapter.setHasDelete(false);
        }
        fileRv.setAdapter(adapter);
        // Registers this activity as the listener for both delete clicks (onClick(Object)) and
        // item taps (onItemClick).
        adapter.setClickListener(this);
        adapter.setItemClickListener(this);
        // A horizontal strip, so pictures scroll sideways.
        fileRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        fileRv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    @OnClick({R.id.return_back, R.id.add_tv, R.id.start_date_tv, R.id.end_date_tv, R.id.add_pic_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            case R.id.add_tv:
                // The text is passed to Utils.requestData as its alert argument.
                addSafetyStudy("提交…");
                break;
            case R.id.start_date_tv:
                startPvTime.show();
                break;
            case R.id.end_date_tv:
                endPvTime.show();
                break;
            default:
                break;
        }
    }


    /**
     * Checks theme, start date, end date, trainer and place in that order, toasting only the first
     * empty one and returning false. Remark may be empty. Each field is assigned just before it is
     * checked, so if place is empty, theme through contactPerson are updated but remark keeps its
     * earlier value. Returns true only when all five are non-empty.
     */
    private boolean checkContent() {
        theme = themeEt.getText().toString();
        if (CommUtil.isEmpty(theme)) {
            showToast(R.string.input_theme_warning);
        } else {
            startDate = startDateTv.getText().toString();
            if (CommUtil.isEmpty(startDate)) {
                showToast(R.string.start_time_warning);
            } else {
                endDate = endDateTv.getText().toString();
                if (CommUtil.isEmpty(endDate)) {
                    showToast(R.string.end_time_warning);
                } else {
                    contactPerson = trainerEt.getText().toString();
                    if (CommUtil.isEmpty(contactPerson)) {
                        showToast(R.string.trainer_warning);
                    } else {
                        place = trainPlaceEt.getText().toString();
                        if (CommUtil.isEmpty(place)) {
                            showToast(R.string.address_warning);
                        } else {
                            remark = remarkEt.getText().toString();
                            return true;
                        }

                    }
                }
            }
        }
        return false;
    }

    private void addSafetyStudy(String alert) {
        if (checkContent()) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("projectId", user.getProjectId());
            params.addBodyParameter("place", place);
            // The int type goes out as text, e.g. 3 becomes "3".
            params.addBodyParameter("type", "" + type);
            params.addBodyParameter("theme", theme);
            params.addBodyParameter("contactPerson", contactPerson);
            params.addBodyParameter("startDate", startDate);
            params.addBodyParameter("endDate", endDate);
            params.addBodyParameter("remark", remark);
            // Each path becomes an indexed file part: with two images the parts are files[0] and
            // files[1].
            for(int i=0;i<paths.size();i++){
                params.addBodyParameter("files["+i+"]",new File(paths.get(i)));
            }
            Utils.requestData(alert, activity, "safeStudy/save",params , new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Result result = gson.fromJson(json, new TypeToken<Result>() {
                    }.getType());
                    // Status 1 means saved: the caller gets RESULT_OK and the screen closes. The
                    // server message is toasted in both outcomes.
                    if (result.getStatus() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    showToast(result.getMsg());
                }

                @Override
                public void onFailure(String json) {
                    showToast(json);
                }
            });
        }
    }

    /**
     * Allows the camera, asks for at most 5 images in multi-select mode, and pre-selects the
     * current paths. The result returns to onActivityResult under Const.REQUEST_IMAGE.
     */
    private void getImages() {
        MultiImageSelector.create().showCamera(true).count(5).multi().origin((ArrayList<String>) paths)
                .start(activity,
                        Const.REQUEST_IMAGE);
    }

    /**
     * Rebuilds the list from scratch, one Picture per path with the add tile appended last: paths
     * [a, b] give [a, b, ADDPIC].
     */
    private void getPictureList(List<String> datas) {
        pictureList.clear();
        for (String path : datas) {
            pictureList.add(new Picture(path));
        }
        pictureList.add(new Picture(Const.ADDPIC));
    }

    private void initTimePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date today = new Date();
        String now = sdf.format(today);
        // Pre-fills both fields so that today's whole day is the default range.
        startDateTv.setText(now + " 00:00:00");
        endDateTv.setText(now + " 23:59:59");
        // Sets the wheels' initial position to the current moment.
        Calendar selectedDate = Calendar.getInstance();

        selectedDate.setTime(new Date());
        /*起始时间*/
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. Together with endDate, this bounds what
        // both pickers can select.
        startDate.set(1970, 0, 1);
        /*终止时间*/
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 0, 1);
        //时间选择器
        startPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startDateTv.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLUE)
                .setTextColorOut(Color.GRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(-10, -10, -10, -10, -10, -10)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
        //时间选择器
        endPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                endDateTv.setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setDividerColor(Color.GRAY)//分割线的颜色
                .setTextColorCenter(Color.BLUE)//设置选中项的颜色
                .setTextColorOut(Color.GRAY)//设置没有被选中项的颜色
                .setContentSize(16)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(-5, -5, -5, -5, -5, -5)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
    }


    /**
     * Produces the same "yyyy-MM-dd HH:mm:ss" shape as the pre-filled texts. It uses the default
     * locale, unlike the Locale.CHINA formatter in initTimePicker.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Delete callback from the adapter. It removes the entry matching the picture's small path
     * from paths, so the next submit does not upload it. It then drops the Picture itself and
     * refreshes the strip.
     */
    @Override
    public void onClick(Object o) {
        Picture picture = (Picture) o;
        paths.remove(picture.getSmallFilePath());
        pictureList.remove(picture);
        adapter.setDataList(pictureList);
    }

    @Override
    public void onItemClick(Object o) {
        Picture picture = (Picture) o;
        if (picture.getSmallFilePath().equals(Const.ADDPIC)) {
            getImages();
        }else{
            Intent intent = new Intent(context, ImageActivity.class);
            intent.putStringArrayListExtra("imageList", formatImageList(pictureList));
            // The add tile is last and formatImageList skips only that tile, so this index lines
            // up with the viewer list. For example, in [a, b, ADDPIC] tapping b gives index 1 into
            // [a, b].
            intent.putExtra("index", pictureList.indexOf(picture));
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * In create mode it collects the local small paths and skips the add tile. In view mode it
     * collects getFilePath of every picture.
     */
    private ArrayList<String> formatImageList(List<Picture> datas) {
        ArrayList<String> pictures = new ArrayList<>();
        for (Picture picture : datas) {
            if (safetyStudy == null) {
                if (!picture.getSmallFilePath().equals(Const.ADDPIC)) {
                    pictures.add(picture.getSmallFilePath());
                }
            }else{
                pictures.add(picture.getFilePath());
            }
        }
        return pictures;
    }

    /**
     * This screen posts no messages, so there is nothing to handle.
     */
    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when a result intent came back.
        if (data != null) {
            switch (requestCode) {
                case Const.REQUEST_IMAGE:
                    // Since the selector was seeded with the previous paths, this list holds the
                    // full new selection, kept images included.
                    paths = data.getStringArrayListExtra("select_result");
                    //将上次添加的删除
                    getPictureList(paths);
                    // Pushes the rebuilt list into the strip if the adapter exists.
                    if (adapter != null) {
                        adapter.setDataList(pictureList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
