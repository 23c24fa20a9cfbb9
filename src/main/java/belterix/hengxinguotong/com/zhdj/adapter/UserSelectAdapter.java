/*
 * Lists users for a picker, one row with a name text and a flag image per user. Selection state
 * lives on each User. The adapter only reflects it and reports taps to the inherited
 * clickListener, so the caller must change the flags and refresh the rows.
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
import belterix.hengxinguotong.com.zhdj.bean.User;

/**
 * User picker: one row per user with its name; the mark shows on the selected user.
 */
public class UserSelectAdapter extends RecyclerAdapter<User, UserSelectAdapter.UserSelectViewHolder> {

    public UserSelectAdapter(Context context, List<User> dataList) {
        super(context, dataList);
    }

    @Override
    public UserSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_company_select, null);
        return new UserSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserSelectViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class UserSelectViewHolder extends BaseViewHolder<User> {
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.flag_image)
        ImageView flagImage;

        public UserSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final User user) {
            companyName.setText(user.getName());
            if (user.isSelected()) {
                flagImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the flag's space in the row, so the row's
                // layout does not shift when the selection changes.
                flagImage.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does not change isSelected here; whoever receives the User must set
                    // the flags and rebind the rows for the mark to move.
                    clickListener.onClick(user);
                }
            });
        }
    }
}
