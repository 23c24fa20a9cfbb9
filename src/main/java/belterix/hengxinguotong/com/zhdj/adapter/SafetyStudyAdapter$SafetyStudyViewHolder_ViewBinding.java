/*
 * Stores the theme and trainer text views of a safety study row into the holder's fields by id.
 * unbind clears them again. A second unbind throws, because target is nulled on the first one.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class SafetyStudyAdapter$SafetyStudyViewHolder_ViewBinding implements Unbinder {
    private SafetyStudyAdapter.SafetyStudyViewHolder target;

    @UiThread
    public SafetyStudyAdapter$SafetyStudyViewHolder_ViewBinding(SafetyStudyAdapter.SafetyStudyViewHolder target, View source) {
        this.target = target;

        // A missing or mistyped view id makes this throw, and the message names the field in the
        // description string.
        target.themeTv = Utils.findRequiredViewAsType(source, R.id.theme_tv, "field 'themeTv'", TextView.class);
        target.trainerTv = Utils.findRequiredViewAsType(source, R.id.trainer_tv, "field 'trainerTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafetyStudyAdapter.SafetyStudyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.themeTv = null;
        target.trainerTv = null;
    }
}
