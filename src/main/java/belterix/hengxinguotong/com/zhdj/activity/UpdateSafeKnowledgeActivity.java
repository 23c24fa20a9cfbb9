/*
 * Shows the detail of a safety knowledge record passed in the intent, read-only. initView first
 * shows the summary fields and sets up empty file and picture lists. getDocumentDetail then
 * fetches the full record. When the status is 1, it replaces safeKnowledge and sends message 1000,
 * and handleMsg calls process to redraw the text and fill both lists. With no "safeKnowledge"
 * extra, nothing is drawn or requested.
 */
package belterix.hengxinguotong.com.zhdj.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.SafeKnowledge;
import belterix.hengxinguotong.com.zhdj.util.Utils;
import belterix.hengxinguotong.com.zhdj.widget.SpacesItemDecoration;

public class UpdateSafeKnowledgeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.add_tv)
    TextView addTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.link_tv)
    TextView linkTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.file_empty)
    TextView fileEmpty;
    @BindView(R.id.file_rv)
    RecyclerView fileRv;
    @BindView(R.id.picture_empty)
    TextView pictureEmpty;
    @BindView(R.id.picture_rv)
    RecyclerView pictureRv;

    /**
     * Holds the intent's copy first and the server's copy after a successful detail request.
     */
    private SafeKnowledge safeKnowledge;

    /**
     * fileList and imageList are swapped for the server's lists in process. The adapters are given
     * the new lists through setDataList.
     */
    private List<Attachment> fileList; // 文档资料
    private DocumentFileAdapter fileAdapter;
    private List<String> imageList; // 文档图片
    private DocumentImageAdapter imageAdapter;

    @Override
    protected void handleMsg(Message msg) {
        process();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_knowledge_update);
        ButterKnife.bind(this);
        handler = new MyHandler(this);
        safeKnowledge = (SafeKnowledge) getIntent().getSerializableExtra("safeKnowledge");
        // initView must run before the request, because process uses the adapters it creates.
        if (safeKnowledge != null) {
            initView();
            getDocumentDetail("加载中…");
        }
    }

    private void initView() {
        titleTv.setText(R.string.safe_knowledge_detail);
        // The add button is hidden, since this screen only shows a record.
        addTv.setVisibility(View.GONE);

        nameTv.setText(safeKnowledge.getName());
        // Types 1, 2 and 3 each map to a label; any other value leaves typeTv at its layout
        // default.
        if (safeKnowledge.getType() == 1)
            typeTv.setText(R.string.safe_investigate);
        else if (safeKnowledge.getType() == 2)
            typeTv.setText(R.string.danger_warning);
        else if (safeKnowledge.getType() == 3)
            typeTv.setText(R.string.emergency_plan);
        linkTv.setText(safeKnowledge.getLink());
        contentTv.setText(safeKnowledge.getContent());

        fileList = new ArrayList<>();
        fileAdapter = new DocumentFileAdapter(context, fileList);
        fileRv.setAdapter(fileAdapter);
        fileRv.setItemAnimator(new DefaultItemAnimator());
        // Both lists use the same 10 spacing. Files scroll vertically and pictures scroll as a
        // horizontal strip.
        fileRv.addItemDecoration(new SpacesItemDecoration(10));
        fileRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        imageList = new ArrayList<>();
        imageAdapter = new DocumentImageAdapter(context, imageList);
        pictureRv.setAdapter(imageAdapter);
        pictureRv.setItemAnimator(new DefaultItemAnimator());
        pictureRv.addItemDecoration(new SpacesItemDecoration(10));
        pictureRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @OnClick({R.id.return_back, R.id.add_tv, R.id.type_rl})
    @Override
    public void onClick(View view) {
        // Of the bound ids, only return_back has an action; the screen closes without setting a
        // result.
        switch (view.getId()) {
            case R.id.return_back:
                finish();
                break;
        }
    }

    private void getDocumentDetail(String alert) {
        JSONObject jsonObject = new JSONObject();
        // If putting the id fails, the error is only printed and the request still goes out.
        try {
            jsonObject.put("id", safeKnowledge.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // The body is JSON holding only the record id, encoded as UTF-8.
        params.addHeader("Content-type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.requestData(alert, activity, "safeKnowledge/getDocumentDetail", params, new Utils.ListenerJson() {
            @Override
            public void onSuccess(String json) {
                Result<SafeKnowledge> knowledgeResult = gson.fromJson(json, new TypeToken<Result<SafeKnowledge>>() {
                }.getType());
                if (knowledgeResult.getStatus() == 1) {
                    safeKnowledge = knowledgeResult.getValue();
                    handler.sendEmptyMessage(1000);
                } else {
                    // A status other than 1 only shows the server message. The summary from the
                    // intent stays on screen with empty lists.
                    showToast(knowledgeResult.getMsg());
                }
            }

            @Override
            public void onFailure(String json) {
                showToast(json);
            }
        });
    }

    private void process() {
        // Text fields are set again from the fetched copy, because it may differ from the intent's
        // summary.
        nameTv.setText(safeKnowledge.getName());
        if (safeKnowledge.getType() == 1)
            typeTv.setText(R.string.safe_investigate);
        else if (safeKnowledge.getType() == 2)
            typeTv.setText(R.string.danger_warning);
        else if (safeKnowledge.getType() == 3)
            typeTv.setText(R.string.emergency_plan);
        linkTv.setText(safeKnowledge.getLink());
        contentTv.setText(safeKnowledge.getContent());

        // The file list comes from getVos. The placeholder shows when that list is null or has no
        // items; for example, an empty list shows fileEmpty.
        fileList = safeKnowledge.getVos();
        fileAdapter.setDataList(fileList);
        if (fileList == null || fileList.size() <= 0)
            fileEmpty.setVisibility(View.VISIBLE);
        else
            fileEmpty.setVisibility(View.GONE);

        // Pictures follow the same rule: a null or empty getPicPath list shows pictureEmpty
        // instead of the strip.
        imageList = safeKnowledge.getPicPath();
        imageAdapter.setDataList(imageList);
        if (imageList == null || imageList.size() <= 0)
            pictureEmpty.setVisibility(View.VISIBLE);
        else
            pictureEmpty.setVisibility(View.GONE);
    }
}
