/*
 * Shows a tree of schedule plans as nested lists. Each row displays one plan's name, status,
 * progress and day counts, and embeds a RecyclerView driven by another instance of this adapter
 * over the plan's children. Tapping a row's left part fetches the children from the server; once a
 * fetch succeeds, later taps only toggle the nested list. Modify and finish clicks from nested
 * rows come back to the parent row's holder, which asks for a new percent or sends 100, then
 * stores the value and redraws when the server answers with status 1. The edit and finish flags
 * are copied into each nested adapter whenever a row is bound.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.activity.BaseActivity;
import belterix.hengxinguotong.com.zhdj.bean.Result;
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.SchedulePlan;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

/**
 * Rows read this adapter's width, flags, user and context directly, because the holder is an inner
 * class. The user is read once, at construction, and supplies the projectId for every request.
 */
public class SchedulePlanListAdapter extends RecyclerAdapter<SchedulePlan, SchedulePlanListAdapter.SchedulePlanViewHolder> {
    /**
     * Screen width in pixels, taken once in initParams and applied to every row's left part.
     */
    private int width;
    private int height;
    private User user;
    /**
     * Both flags start false, so the edit and finish buttons stay hidden until the flags are set.
     * A change shows only at the next bind, which is also when the flags are handed down to nested
     * adapters.
     */
    private boolean hasEdit=false;
    private boolean hasFinish=false;

    public SchedulePlanListAdapter(Context context, List<SchedulePlan> dataList) {
        super(context, dataList);
        user= UserUtil.getUser(context);
        initParams();
    }


    private void initParams() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }
    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }

    @Override
    public SchedulePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so this call does not apply the layout_ attributes
        // of the XML root.
        View view = View.inflate(context, R.layout.item_schedule_plan,null);
        return new SchedulePlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchedulePlanViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    /**
     * Holds one row. bindData must run before the row's click handlers fire, because they use the
     * plan and the nested adapter that bindData sets.
     */
    public class SchedulePlanViewHolder extends BaseViewHolder<SchedulePlan> {
        @BindView(R.id.left_ll)
        LinearLayout leftLl;
        @BindView(R.id.right_ll)
        LinearLayout rightLl;
        @BindView(R.id.status_img)
        ImageView statusImg;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.progress_tv)
        TextView progressTv;
        @BindView(R.id.real_days_tv)
        TextView realDaysTv;
        @BindView(R.id.plan_days_tv)
        TextView planDaysTv;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.youjiantou)
        ImageView youjiantou;
        @BindView(R.id.modify_tv)
        TextView modifyTv;
        @BindView(R.id.finish_tv)
        TextView finishTv;
        @BindView(R.id.data_rv)
        RecyclerView dataRv;
        /**
         * Adapter for the nested list of this plan's children. It is rebuilt on every bind, and
         * the children fetch writes into it.
         */
        private SchedulePlanListAdapter adapter;
        /** The plan this holder shows now. */
        private SchedulePlan plan;

        public SchedulePlanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final SchedulePlan schedulePlan) {
            plan = schedulePlan;
            // The left part is set to the full screen width and indented 40 px per level, e.g.
            // level 2 gives 80 px of left padding.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftLl.getLayoutParams();
            params.width = width;
            leftLl.setPadding(40*schedulePlan.getLevel(),0,0,0);
            leftLl.setLayoutParams(params);
            // The right part is hidden once a plan reaches 100 percent or more, e.g. after a
            // successful finish click.
            if(schedulePlan.getPercent()>=100){
                rightLl.setVisibility(View.GONE);
            }else {
                rightLl.setVisibility(View.VISIBLE);
            }

            // These defaults remain for any status other than 0, 1 or 2: the yellow bar and the
            // cancle icon.
            Drawable drawable = context.getResources().getDrawable(R.drawable.yellow_progress);
            Drawable statusDrawable =context.getResources().getDrawable(R.mipmap.cancle);
            switch (schedulePlan.getStatus()){
                case 0:
                    statusTv.setText(R.string.in_complete);
                    drawable = context.getResources().getDrawable(R.drawable.yellow_progress);
                    statusDrawable =context.getResources().getDrawable(R.mipmap.cancle);
                    break;
                case 1:
                    statusTv.setText(R.string.in_progress);
                    drawable = context.getResources().getDrawable(R.drawable.yellow_progress);
                    statusDrawable =context.getResources().getDrawable(R.mipmap.loading);
                    break;
                case 2:
                    statusTv.setText(R.string.completed);
                    drawable = context.getResources().getDrawable(R.drawable.green_progress);
                    statusDrawable =context.getResources().getDrawable(R.mipmap.wancheng);
                    break;
            }
            progressBar.setProgressDrawable(drawable);
            statusImg.setImageDrawable(statusDrawable);
            nameTv.setText(schedulePlan.getName());
            progressTv.setText(schedulePlan.getPercent()+"%");
            // The bar drops the fraction, so a percent of 45.7 reads "45.7%" in the text but fills
            // the bar to 45.
            progressBar.setProgress((int) schedulePlan.getPercent());
            realDaysTv.setText(schedulePlan.getRealDays()+"天");
            planDaysTv.setText(schedulePlan.getPlanDays()+"天");
            // Rotation, the nested list and the arrow follow the plan's stored state, as holders are
            // reused across rows. The arrow is hidden once the children came back empty.
            if(schedulePlan.isExtended()){
                youjiantou.animate().rotation(90);
                dataRv.setVisibility(View.VISIBLE);
            }else {
                youjiantou.animate().rotation(0);
                dataRv.setVisibility(View.GONE);
            }
            youjiantou.setVisibility(schedulePlan.isRequested() && schedulePlan.getData().isEmpty() ? View.GONE : View.VISIBLE);
            // A fresh nested adapter is built on each bind, so the child rows follow the plan's
            // current data list and the current edit and finish flags.
            adapter = new SchedulePlanListAdapter(context,schedulePlan.getData());
            adapter.setHasFinish(hasFinish);
            adapter.setHasEdit(hasEdit);
            dataRv.setAdapter(adapter);
            dataRv.setItemAnimator(new DefaultItemAnimator());
            dataRv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // Button clicks in the nested rows land here, in the parent row's holder. The modify
            // button opens the percent dialog, and the finish button sends 100.
            adapter.setModifyClickListener(new ModifyClickListener<SchedulePlan>() {
                @Override
                public void onModifyClick(SchedulePlan data, View view) {
                    switch (view.getId()){
                        case R.id.modify_tv:
                            EdittextDialog(data);
                            break;
                        case R.id.finish_tv:
                            updatePercent(data, 100);
                            break;
                    }
                }
            });
            // If the children were never fetched successfully, a tap requests them. After that,
            // taps toggle the nested list and store the state in the plan, so that a reused holder
            // draws the row the same way.
            leftLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(schedulePlan.isRequested()){
                        if(!dataRv.isShown()){
                            dataRv.setVisibility(View.VISIBLE);
                            schedulePlan.setExtended(true);
                            youjiantou.animate().rotation(90);
                        }else {
                            dataRv.setVisibility(View.GONE);
                            schedulePlan.setExtended(false);
                            youjiantou.animate().rotation(0);
                        }
                    }else {
                        listScheduledPlanTree(schedulePlan);
                    }
                }
            });
            if(hasEdit){
                modifyTv.setVisibility(View.VISIBLE);
            }else {
                modifyTv.setVisibility(View.GONE);
            }
            // Both buttons forward to the listener of the adapter that owns this holder. For
            // nested rows, that is the listener set by the parent holder above.
            modifyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyClickListener.onModifyClick(schedulePlan,modifyTv);
                }
            });
            if(hasFinish){
                finishTv.setVisibility(View.VISIBLE);
            }else {
                finishTv.setVisibility(View.GONE);
            }
            finishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyClickListener.onModifyClick(schedulePlan,finishTv);
                }
            });

        }

        /**
         * Posts the plan id and the user's projectId. With status 1, the children are marked
         * requested, stored in the plan and shown expanded. Any other status leaves the plan
         * unrequested, so the next tap asks again; a failed request only shows a toast.
         */
        private void listScheduledPlanTree(final SchedulePlan schedulePlan) {
            RequestParams params = new RequestParams();
            if(schedulePlan!=null) {
                params.addBodyParameter("id", schedulePlan.getId());
            }
            params.addBodyParameter("projectId",user.getProjectId());
            Utils.requestData("加载中…", context, "manage/listScheduledPlanTree", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Gson gson = new Gson();
                    ResultArray<SchedulePlan> resultArray = gson.fromJson(json,new TypeToken<ResultArray<SchedulePlan>>(){}.getType());
                    if(resultArray.getStatus()==1) {
                        schedulePlan.setRequested(true);
                        List<SchedulePlan> data = resultArray.getValue();
                        if(data!=null&&data.size()>0) {
                            youjiantou.setVisibility(View.VISIBLE);
                            for (SchedulePlan s : data) {
                                // Children are indented one level deeper than their parent and
                                // flagged as leaves; updatePercent later sends this flag as
                                // isLeaf.
                                s.setLevel(schedulePlan.getLevel() + 1);
                                s.setIsLeaf(1);
                            }
                        }else {
                            youjiantou.setVisibility(View.GONE);
                            // An empty list replaces a null or empty result, so getData() is
                            // non-null when bindData checks it to hide the arrow.
                            data = new ArrayList<SchedulePlan>();
                        }
                        schedulePlan.setData(data);
                        schedulePlan.setExtended(true);
                        youjiantou.animate().rotation(90);
                        dataRv.setVisibility(View.VISIBLE);
                        adapter.setDataList(schedulePlan.getData());
                        // By now the row may show another plan (scrolled away and reused): it is
                        // drawn again from that plan, and this one shows its children when bound.
                        if (plan != schedulePlan) bindData(plan);
                    }
                }

                @Override
                public void onFailure(String json) {
                    ((BaseActivity)context).showToast(json);
                }
            });
        }

        private void EdittextDialog(final SchedulePlan schedulePlan) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_edittext, null);
            final EditText  edit = view.findViewById(R.id.percent_et);
            new AlertDialog.Builder(context)
                    .setTitle("请修改进度")
                    .setView(view)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            float percent;
                            try {
                                // Any parseable number is sent as is, e.g. "80" becomes 80.0.
                                percent = Float.parseFloat(edit.getEditableText().toString());
                            } catch (NumberFormatException e) {
                                // empty or non-numeric input: leave the progress unchanged, as the top level does
                                return;
                            }
                            updatePercent(schedulePlan, percent);
                        }
                    }).setNegativeButton("取消", null).create().show();
        }
        /**
         * Sends the plan's isLeaf flag, the percent as text (100 becomes "100.0"), its id and the
         * projectId. With status 1, the new percent is stored in the plan and the adapter that
         * owns this holder redraws all its rows. Because bindData rebuilds each nested adapter
         * from plan data, a changed child row then shows its new value. The server's message is
         * shown in a toast whatever the status.
         */
        private void updatePercent(final SchedulePlan schedulePlan, final float percent) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("isLeaf", schedulePlan.getIsLeaf()+"");
            params.addBodyParameter("percent",percent+"");
            params.addBodyParameter("id", schedulePlan.getId());
            params.addBodyParameter("projectId",user.getProjectId());
            Utils.requestData("请稍等…", context, "manage/updatePercent", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String json) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(json,new TypeToken<Result>(){}.getType());
                    if(result.getStatus()==1){
                        schedulePlan.setPercent(percent);
                        notifyDataSetChanged();
                    }
                    ((BaseActivity)context).showToast(result.getMsg());


                }

                @Override
                public void onFailure(String json) {
                    ((BaseActivity)context).showToast(json);
                }
            });
        }

    }

}
