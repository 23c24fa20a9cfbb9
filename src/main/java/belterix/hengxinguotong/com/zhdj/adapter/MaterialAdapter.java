/*
 * Shows materials in a RecyclerView, one name per row, with an edit area whose visibility follows
 * one adapter-wide flag. Every bind rewires two listeners from RecyclerAdapter: the edit area
 * reports the Material to clickListener, and the whole row reports it to itemClickListener.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.Material;

/**
 * Material rows with the name. The edit area is shown or hidden for the whole adapter: its taps go
 * to clickListener, row taps to itemClickListener.
 */
public class MaterialAdapter extends RecyclerAdapter<Material, MaterialAdapter.MaterialViewHolder> {

    //是否显示编辑按钮
    private boolean hasEdit;

    public MaterialAdapter(Context context, List<Material> dataList) {
        super(context, dataList);
    }

    /**
     * The flag is read only during binding, so rows already on screen change only after the caller
     * refreshes the adapter, for example with notifyDataSetChanged.
     */
    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_material, null);
        return new MaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class MaterialViewHolder extends BaseViewHolder<Material> {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.edit_rl)
        RelativeLayout editRl;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Material material) {
            nameTv.setText(material.getName());
            // Both branches set visibility because rows are recycled; without the else, a row once
            // bound in edit mode would keep its edit area after the flag is cleared.
            if (hasEdit) {
                editRl.setVisibility(View.VISIBLE);
            } else {
                editRl.setVisibility(View.GONE);
            }
            // The edit listener is attached even when the area is hidden; a GONE view takes no
            // taps, so it fires only in edit mode.
            editRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(material);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(material);
                }
            });
        }
    }
}
