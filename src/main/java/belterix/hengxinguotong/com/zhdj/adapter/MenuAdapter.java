/*
 * Shows Menu entries as rows with an icon left of the name and backgrounds that alternate by
 * index. onBindViewHolder fetches the entry at the position and hands it to bindData. bindData
 * sets the name, picks the icon from ActivityJumper.indexHashMap by menu id, colors the row and
 * installs the click handler.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.JumpBean;
import belterix.hengxinguotong.com.zhdj.bean.Menu;
import belterix.hengxinguotong.com.zhdj.util.ActivityJumper;

/**
 * @Describe:图标化功能列表--适配器
 */
public class MenuAdapter extends RecyclerAdapter<Menu, MenuAdapter.MenuViewHolder> {
    public MenuAdapter(Context context, List<Menu> dataList) {
        super(context, dataList);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_menu, null);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Menu menu = dataList.get(position);
        holder.bindData(menu);
    }

    public class MenuViewHolder extends BaseViewHolder<Menu> {
        @BindView(R.id.menu_name)
        TextView menuName;
        @BindView(R.id.root_rl)
        RelativeLayout rootRl;

        public MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Menu menu) {
            menuName.setText(menu.getName());
            // Without a mapped entry the row shows only the name, with no icon left from an earlier
            // menu. With one, the icon sits left of the name.
            JumpBean jumpBean = ActivityJumper.indexHashMap.get(menu.getId());
            if (jumpBean != null) {
                Drawable drawable = ContextCompat.getDrawable(context, ActivityJumper.indexHashMap.get(menu.getId()).getIcon()); //获取图片资源
                // The bounds must be set before setCompoundDrawables, which uses them as given.
                // The drawable goes in the left slot.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                menuName.setCompoundDrawables(drawable, null, null, null);
            } else {
                menuName.setCompoundDrawables(null, null, null, null);
            }
            // The index is looked up again with indexOf instead of using onBindViewHolder's
            // position, so it is the first index of an equal entry. With equal menus at 1 and 4,
            // both rows get the index-1 color. Odd indexes (1, 3, ...) get cf7f7f7. Even ones, and
            // the -1 that indexOf returns for a missing menu (-1 % 2 is -1 in Java), get cffffff.
            int position = dataList.indexOf(menu);
            if (position % 2 == 1) {
                rootRl.setBackgroundResource(R.color.cf7f7f7);
            } else {
                rootRl.setBackgroundResource(R.color.cffffff);
            }
            // Replaced on each bind so the click carries this row's current menu.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(menu);
                }
            });
        }
    }
}
