/*
 * Shows Menu entries, each as its name with an icon above it and a red count badge.
 * onBindViewHolder passes the menu at the position to bindData. The icon comes from
 * ActivityJumper.indexHashMap, looked up by the menu's id, and the badge from the menu's total. A
 * tap hands the menu to the adapter's clickListener.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.JumpBean;
import belterix.hengxinguotong.com.zhdj.bean.Menu;
import belterix.hengxinguotong.com.zhdj.util.ActivityJumper;

/**
 * @Describe:首页，“功能”适配器
 */
public class HomeMenuAdapter extends RecyclerAdapter<Menu, HomeMenuAdapter.MenuViewHolder> {
    public HomeMenuAdapter(Context context, List<Menu> dataList) {
        super(context, dataList);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_home_menu, null);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Menu menu = dataList.get(position);
        holder.bindData(menu);
    }

    public class MenuViewHolder extends BaseViewHolder<Menu> {
        @BindView(R.id.home_menu_tv)
        TextView homeMenuTv;
        @BindView(R.id.red_point_tv)
        TextView redPointTv;

        public MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Menu menu) {
            homeMenuTv.setText(menu.getName());
            // A menu whose id has no entry in ActivityJumper.indexHashMap keeps its name but gets
            // no icon, not even the one of a menu this row showed before.
            JumpBean jumpBean = ActivityJumper.indexHashMap.get(menu.getId());
            if (jumpBean != null) {
                // setCompoundDrawables draws the drawable within whatever bounds it already has,
                // so the bounds are first set to the drawable's minimum size. The drawable goes in
                // the top slot, above the text.
                Drawable drawable = ContextCompat.getDrawable(context, ActivityJumper.indexHashMap.get(menu.getId()).getIcon()); //获取图片资源
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                homeMenuTv.setCompoundDrawables(null, drawable, null, null);
            } else {
                homeMenuTv.setCompoundDrawables(null, null, null, null);
            }
            // A total of 0 or less hides the badge. 7 shows "7" at size 10, 42 shows "42" at size
            // 9, and 100 or more, e.g. 250, shows "99+" at size 9.
            if (menu.getTotal() <= 0) {
                redPointTv.setVisibility(View.GONE);
            } else {
                redPointTv.setVisibility(View.VISIBLE);
                if (menu.getTotal() < 10) {
                    redPointTv.setTextSize(10);
                } else {
                    redPointTv.setTextSize(9);
                }
                if (menu.getTotal() >= 100) {
                    redPointTv.setText("99+");
                } else {
                    redPointTv.setText(menu.getTotal() + "");
                }
            }
            // The listener is replaced on every bind, so a reused row reports the menu it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(menu);
                }
            });
        }
    }
}
