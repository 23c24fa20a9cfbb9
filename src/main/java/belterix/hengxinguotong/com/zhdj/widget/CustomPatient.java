package belterix.hengxinguotong.com.zhdj.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belterix.hengxinguotong.com.zhdj.R;

public class CustomPatient extends Dialog {

    private View contentView;
    /**
     * 带有默认样式的构造方法
     *
     * @param context context
     */
    public CustomPatient (Context context) {
        super(context);
    }

    /**
     * 如果指定了style样式时要使用这个构造方法
     *
     * @param context context
     * @param theme   style
     */
    public CustomPatient (Context context, int theme) {
        super(context, theme);
    }

    protected CustomPatient (Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 创建CustomPatient的builder类
     */
    public static class Builder {
        private int LayoutID;
        private Context context;

        /**
         * LayoutID is inflated again on every create(), so each dialog gets a fresh view.
         */
        public Builder (Context context, int LayoutID) {
            this.context = context;
            this.LayoutID = LayoutID;
        }

        /**
         * 用指定布局创建CustomPatient
         */
        public CustomPatient create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomPatient dialog = new CustomPatient(context, R.style.Dialog);//这里是设置Dialog的样式
            // Inflated without a parent, so the layout's root layout attributes are not applied.
            // The dialog sets the size instead. Each dialog keeps its own view.
            View contentView = inflater.inflate(LayoutID, null);
            dialog.contentView = contentView;
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only outside touches are blocked; the back key still cancels because cancelable
            // stays at its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);

            return dialog;
        }

    }
}
