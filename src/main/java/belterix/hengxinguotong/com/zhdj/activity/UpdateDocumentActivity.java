/*
 * Shows a read-only detail view of a document passed as a Document extra, with an attachment list
 * and a picture strip. onCreate fills the header from the passed object, sets up both
 * RecyclerViews on empty lists, then requests the full record by id from
 * document/getDocumentDetailApp. On success the callback replaces the document field and posts
 * message 1000, and handleMsg then calls process to redraw the header and give the fetched lists
 * to the adapters. The add, picture and attachment controls are hidden, and only the back button
 * has an action.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.adapter.DocumentFileAdapter;
import belterix.hengxinguotong.com.zhdj.adapter.DocumentImageAdapter;
import belterix.hengxinguotong.com.zhdj.bean.Attachment;
import belterix.hengxinguotong.com.zhdj.bean.Document;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

/**
 * 档案详情
 */

public class UpdateDocumentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.file_empty)
    TextView fileEmpty;
    @BindView(R.id.file_rv)
    RecyclerView fileRv;
    @BindView(R.id.image_empty)
    TextView imageEmpty;
    @BindView(R.id.image_rv)
    RecyclerView imageRv;
    @BindView(R.id.pic_bt)
    Button picBt;
    @BindView(R.id.attach_bt)
    Button attachBt;

    /**
     * Starts as the intent extra and is replaced by the server copy in getDocumentDetail; process
     * reads the replaced one.
     */
    private Document document;

    private DocumentFileAdapter fileAdapter;
    private DocumentImageAdapter imageAdapter;

    /**
     * Both lists start empty so the adapters have data before the request returns; process swaps
     * in the document's lists, which may be null.
     */
    private List<Attachment> fileList; // 附件列表
    private List<String> imageList; // 图片列表

    /**
     * Every message redraws the screen; the only sender shown is getDocumentDetail, and the
     * message's what value is not checked.
     */
    @Override
    protected void handleMsg(Message msg) {
        process();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_update);
        ButterKnife.bind(this);
        // Created before getDocumentDetail runs, since its success callback posts to this handler.
        handler = new MyHandler(this);
        document = (Document) getIntent().getSerializableExtra("document");
        // Without the extra nothing is set up or fetched, and the screen keeps its layout
        // defaults.
        if (document != null) {
            initView();
            getDocumentDetail("加载中…");
        }

    }

    private void initView() {
        titleTv.setText(R.string.document_detail);
        addTv.setVisibility(View.GONE);
        nameTv.setText(document.getName());
        // Type 1 shows the contract label and 2 the note label; any other code leaves the layout's
        // text.
        if (document.getType() == 1) {
            typeTv.setText(R.string.contract);
        } else if (document.getType() == 2) {
            typeTv.setText(R.string.note);
        }
        // Clearing the drawables removes the row indicators so the type and time rows do not look
        // editable.
        typeTv.setCompoundDrawables(null, null, null, null);
        timeTv.setText(document.getCreateDate());
        timeTv.setCompoundDrawables(null, null, null, null);

        // 设置文件录入列表 Adapter
        fileList = new ArrayList<>();
        fileAdapter = new DocumentFileAdapter(context, fileList);
        fileRv.setAdapter(fileAdapter);
        fileRv.setItemAnimator(new DefaultItemAnimator());
        fileRv.addItemDecoration(new SpacesItemDecoration(10));
        fileRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        attachBt.setVisibility(View.GONE);

        // 设置图片录入列表 Adapter
        imageList = new ArrayList<>();
        imageAdapter = new DocumentImageAdapter(context, imageList);
        imageRv.setAdapter(imageAdapter);
        imageRv.setItemAnimator(new DefaultItemAnimator());
        imageRv.addItemDecoration(new SpacesItemDecoration(10));
        // Pictures scroll in a horizontal strip, while attachments use the vertical list above.
        imageRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        picBt.setVisibility(View.GONE);
    }

    // 获取档案详情
    private void getDocumentDetail(String alert) {
        // 封装json数据
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the id is sent; every other value shown after loading comes from the response.
            jsonObject.put("id", document.getId());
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

        Utils.requestData(alert, activity, "document/getDocumentDetailApp", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result<Document> result = gson.fromJson(json, new TypeToken<Result<Document>>() {
                }.getType());
                if (result.getStatus() == 1) {
                    document = result.getValue();
                    // The view update is posted through the handler rather than done inside the
                    // network callback.
                    handler.sendEmptyMessage(1000);
                } else {
                    // On any status other than 1 the server message is shown and the screen keeps
                    // the values from the intent extra.
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }


    private void process() {
        nameTv.setText(document.getName());
        if (document.getType() == 1) {
            typeTv.setText(R.string.contract);
        } else if (document.getType() == 2) {
            typeTv.setText(R.string.note);
        }
        timeTv.setText(document.getCreateDate());

        // 更新读取到的 附件列表
        fileList = document.getVos();
        // The adapter is given the list even when it is null; what it does with null is up to
        // DocumentFileAdapter.
        fileAdapter.setDataList(fileList);
        // The placeholder shows when the list is null or has no entries; a reply with two
        // attachments hides file_empty.
        if (fileList != null && fileList.size() > 0) {
            fileEmpty.setVisibility(View.GONE);
        } else {
            fileEmpty.setVisibility(View.VISIBLE);
        }
        // 更新读取到的 图片列表
        imageList = document.getPicPath();
        imageAdapter.setDataList(imageList);
        if (imageList != null && imageList.size() > 0) {
            imageEmpty.setVisibility(View.GONE);
        } else {
            imageEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Five ids are bound here, but only return_back has a case; the rest fall through to default
     * and do nothing.
     */
    @OnClick({R.id.return_back, R.id.add_tv, R.id.attach_bt, R.id.pic_bt, R.id.type_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
            default:
                break;
        }
    }
}
