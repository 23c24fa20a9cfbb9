/*
 * Shows a modal two-button confirmation dialog set up through the nested Builder, which collects a
 * title string, optional button labels, a payload and a listener before build() passes itself to
 * the constructor. onCreate inflates the layout and reads every setting from that stored builder,
 * so a builder must be supplied before the dialog is shown. The left button dismisses and reports
 * onAccept with the payload; the right button dismisses and reports onCancel.
 */
package belterix.hengxinguotong.com.zhdj.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import belterix.hengxinguotong.com.zhdj.R;

public class ConfirmDialog extends AlertDialog {
    private TextView confirmTitle;

    private Button confirmLeft;

    private Button confirmRight;

    /**
     * Holds the configuration read in onCreate; only the Builder-taking constructor sets it.
     */
    private Builder builder;


    /**
     * Chains to the default-theme constructor with the builder's context, then keeps the builder
     * for onCreate.
     */
    public ConfirmDialog(Builder builder) {
        this(builder.context);
        this.builder = builder;
    }


    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog_default_theme);
    }

    public ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_confirm);
        this.confirmTitle = this.findViewById(R.id.confirm_title);
        this.confirmTitle.setText(builder.titleId);

        this.confirmLeft = this.findViewById(R.id.confirm_left);
        // A label of 0 means unset, so the button keeps the text given in the layout.
        if (builder.leftText > 0)
            this.confirmLeft.setText(builder.leftText);

        this.confirmRight = this.findViewById(R.id.confirm_right);
        if (builder.rightText > 0)
            this.confirmRight.setText(builder.rightText);

        confirmLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Dismisses before notifying, so the dialog closes even when no listener was set.
                ConfirmDialog.this.dismiss();
                if (builder.listener != null)
                    builder.listener.onAccept(builder.data);
            }
        });
        confirmRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ConfirmDialog.this.dismiss();
                if (builder.listener != null)
                    builder.listener.onCancel();
            }
        });
        // With back-press and outside touches both disabled, the two buttons are the only user
        // actions that close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Receives the outcome; onAccept gets the payload passed to Builder.data, or null if data was
     * never called.
     */
    public interface OnConfirmListener<T> {
        void onAccept(T data);
        void onCancel();
    }

    /**
     * Unset ids stay 0 and unset references stay null; each setter returns this so calls can be
     * chained before build().
     */
    public static class Builder<T>{
        private int titleId;
        private int leftText;
        private int rightText;
        private T data;
        private OnConfirmListener<T> listener;
        private Context context;

        public Builder(Context context){
            this.context = context;
        }

        public Builder<T> title(@StringRes int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder<T> leftText(@StringRes int leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder<T> rightText(@StringRes int rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder<T> data(T data) {
            this.data = data;
            return this;
        }

        public Builder<T> listener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
