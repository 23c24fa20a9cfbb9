/*
 * Lists Project items and marks at most the one whose id matches a stored id. setId stores a
 * project id and redraws every row, and each row shows its youjiantou image only when its
 * project's id equals that stored id. A tapped row passes its Project to the clickListener.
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
 * 名字 ：ProjectAdapter
 * 功能 ：项目列表适配器
 */
public class ProjectAdapter extends RecyclerAdapter<Project,ProjectAdapter.ProjectViewHolder> {
    /**
     * Id of the project to mark. Until setId is called it is null, so no row shows the image,
     * because equals with null is false.
     */
    private String id;
    public ProjectAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_project, null);
        return new ProjectViewHolder(view);
    }

    public void setId(String id) {
        this.id = id;
        // The whole list is redrawn because the previously marked row and the newly marked one can
        // be anywhere in it.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final Project project = dataList.get(position);
        holder.bindData(project);
    }

    public class ProjectViewHolder extends BaseViewHolder<Project> {

        @BindView(R.id.project_name)
        TextView projectName;
        @BindView(R.id.youjiantou)
        ImageView youjiantou;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Project project) {
            projectName.setText(project.getName());
            if(project.getId().equals(id)) {
                youjiantou.setVisibility(View.VISIBLE);
            }else {
                // GONE removes the image's space in unmarked rows.
                youjiantou.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(project);
                }
            });
        }
    }
}
