/*
 * Shows schedule plans as a tree built from nested lists. Each row holds its own RecyclerView
 * driven by a new ScheduleManageListAdapter over that plan's children. The first tap on a row
 * posts the plan id and the user's project id to manage/listScheduledPlanTree, then stores the
 * returned children on the plan one level deeper and marks it requested and extended. Later taps
 * only show or hide the children. Expansion and request state live on the SchedulePlan objects, so
 * a rebind after scrolling draws the row as the user left it.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import belterix.hengxinguotong.com.zhdj.bean.ResultArray;
import belterix.hengxinguotong.com.zhdj.bean.SchedulePlan;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;
import belterix.hengxinguotong.com.zhdj.util.Utils;

public class ScheduleManageListAdapter extends RecyclerAdapter<SchedulePlan, ScheduleManageListAdapter.ScheduleManageViewHolder> {

    /**
     * Read once when the adapter is built; every nested child adapter reads it again through its
     * own constructor.
     */
    private User user;

    public ScheduleManageListAdapter(Context context, List<SchedulePlan> dataList) {
        super(context, dataList);
        user = UserUtil.getUser(context);
    }

    @Override
    public ScheduleManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_schedule_manage, null);
        return new ScheduleManageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleManageViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class ScheduleManageViewHolder extends BaseViewHolder<SchedulePlan> {

        @BindView(R.id.main_ll)
        LinearLayout mainLl;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.start_date_tv)
        TextView startDateTv;
        @BindView(R.id.end_date_tv)
        TextView endDateTv;
        @BindView(R.id.youjiantou)
        ImageView youjiantou;
        @BindView(R.id.data_rv)
        RecyclerView dataRv;
        /**
         * The nested adapter for this row's children; listScheduledPlanTree hands it the loaded
         * list.
         */
        private ScheduleManageListAdapter adapter;
        /** The plan this holder shows now. */
        private SchedulePlan plan;

        public ScheduleManageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final SchedulePlan schedulePlan) {
            plan = schedulePlan;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLl.getLayoutParams();
            // Indents by 40 pixels per level, so a plan at level 2 starts 80 px from the left.
            // setPadding takes pixels, not dp.
            mainLl.setPadding(schedulePlan.getLevel() * 40, 0, 0, 0);
            mainLl.setLayoutParams(params);
            nameTv.setText(schedulePlan.getName());
            startDateTv.setText(schedulePlan.getStartTime());
            endDateTv.setText(schedulePlan.getEndTime());
            // Rotation, the child list and the arrow are set from the plan's stored state because
            // holders are reused across rows. The arrow is hidden once the children came back empty.
            if (schedulePlan.isExtended()) {
                youjiantou.animate().rotation(90);
                dataRv.setVisibility(View.VISIBLE);
            } else {
                youjiantou.animate().rotation(0);
                dataRv.setVisibility(View.GONE);
            }
            // getData is only read once the plan is requested, and a successful request always
            // stores a non-null list. An empty result hides the arrow, since there is nothing to
            // expand.
            youjiantou.setVisibility(schedulePlan.isRequested() && schedulePlan.getData().isEmpty() ? View.GONE : View.VISIBLE);
            // A fresh adapter is made on every bind. Before the first request getData may be null,
            // which getItemCount turns into zero rows.
            adapter = new ScheduleManageListAdapter(context, schedulePlan.getData());
            dataRv.setAdapter(adapter);
            dataRv.setItemAnimator(new DefaultItemAnimator());
            dataRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Children are loaded on the first click; later clicks only toggle the child list
                    if (schedulePlan.isRequested()) {
                        // isShown also checks the ancestors' visibility, so the list counts as
                        // shown only when it and every parent are visible.
                        if (!dataRv.isShown()) {
                            dataRv.setVisibility(View.VISIBLE);
                            schedulePlan.setExtended(true);
                            youjiantou.animate().rotation(90);
                        } else {
                            dataRv.setVisibility(View.GONE);
                            schedulePlan.setExtended(false);
                            youjiantou.animate().rotation(0);
                        }
                    } else {
                        listScheduledPlanTree(schedulePlan);
                    }
                }
            });
        }

        private void listScheduledPlanTree(final SchedulePlan schedulePlan) {
            RequestParams params = new RequestParams();
            // The click handler always passes a plan. With a null plan, only projectId is sent.
            if (schedulePlan != null) {
                params.addBodyParameter("id", schedulePlan.getId());
            }
            params.addBodyParameter("projectId", user.getProjectId());
            Utils.requestData("加载中…", context, "manage/listScheduledPlanTree", params, new Utils.ListenerJson() {
                @Override
                public void onSuccess(String res) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the element type SchedulePlan, so Gson builds
                    // SchedulePlan objects inside the result's value list.
                    ResultArray<SchedulePlan> result = gson.fromJson(res, new TypeToken<ResultArray<SchedulePlan>>() {
                    }.getType());
                    // Only status 1 marks the plan as requested. Any other status leaves it
                    // unrequested, so the next tap sends the request again.
                    if (result.getStatus() == 1) {
                        schedulePlan.setRequested(true);
                        List<SchedulePlan> data = result.getValue();
                        if (data != null && data.size() > 0) {
                            youjiantou.setVisibility(View.VISIBLE);
                            for (SchedulePlan s : data) {
                                // Each child sits one level below its parent. For example, a
                                // parent at level 1 gives its children level 2 and 80 px of
                                // padding.
                                s.setLevel(schedulePlan.getLevel() + 1);
                                s.setIsLeaf(1);
                            }
                        } else {
                            youjiantou.setVisibility(View.GONE);
                            // An empty list replaces a null one, which keeps the isEmpty check in
                            // bindData from reading null.
                            data = new ArrayList<>();
                        }
                        schedulePlan.setData(data);
                        youjiantou.animate().rotation(90);
                        schedulePlan.setExtended(true);
                        dataRv.setVisibility(View.VISIBLE);
                        adapter.setDataList(schedulePlan.getData());
                        // By now the row may show another plan (scrolled away and reused): it is
                        // drawn again from that plan, and this one shows its children when bound.
                        if (plan != schedulePlan) bindData(plan);
                    }
                }

                @Override
                public void onFailure(String res) {
                    ((BaseActivity) context).showToast(res);
                }
            });
        }
    }
}
