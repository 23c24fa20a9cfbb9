/*
 * Fills six fields of a schedule plan row by id: the container, the name, the start date, the end
 * date, the arrow image and the nested child list. unbind nulls them, and a repeated unbind throws
 * because target is already null.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class ScheduleManageListAdapter$ScheduleManageViewHolder_ViewBinding implements Unbinder {
    private ScheduleManageListAdapter.ScheduleManageViewHolder target;

    @UiThread
    public ScheduleManageListAdapter$ScheduleManageViewHolder_ViewBinding(ScheduleManageListAdapter.ScheduleManageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from item_schedule_manage or the view
        // is not of the given class.
        target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
        target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
        target.youjiantou = Utils.findRequiredViewAsType(source, R.id.youjiantou, "field 'youjiantou'", ImageView.class);
        // dataRv is the RecyclerView that the holder later fills with a nested adapter of child
        // plans.
        target.dataRv = Utils.findRequiredViewAsType(source, R.id.data_rv, "field 'dataRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so the guard and the clearing both
        // act on the same holder.
        ScheduleManageListAdapter.ScheduleManageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLl = null;
        target.nameTv = null;
        target.startDateTv = null;
        target.endDateTv = null;
        target.youjiantou = null;
        target.dataRv = null;
    }
}
