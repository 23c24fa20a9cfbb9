/*
 * Shows Project items as selectable rows in the item_company_select layout, with the flag image
 * visible only for projects whose selected flag is set. Each bind reads the item at its index,
 * sets the name and the flag, and installs a click handler that hands that Project to the
 * clickListener. This adapter reads the selected flags but never sets them.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Project;

/**
 * 名字 ：ProjectSelecteAdapter
 */
public class ProjectSelecteAdapter extends RecyclerAdapter<Project,ProjectSelecteAdapter.ProjectSelecteViewHolder>{
    public ProjectSelecteAdapter(Context context, List<Project> dataList) {
        super(context, dataList);
    }


    @Override
    public ProjectSelecteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_company_select, null);
        return new ProjectSelecteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProjectSelecteViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class ProjectSelecteViewHolder extends BaseViewHolder<Project> {
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.flag_image)
        ImageView flagImage;

        public ProjectSelecteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Project project) {
            companyName.setText(project.getName());
            if(project.isSelected()) {
                flagImage.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the flag's space, so unselected rows line up with selected ones.
                flagImage.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind because a recycled row shows a different Project
            // each time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(project);
                }
            });
        }
    }
}
