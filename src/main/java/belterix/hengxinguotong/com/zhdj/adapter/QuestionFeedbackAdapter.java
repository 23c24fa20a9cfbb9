/*
 * Lists question-feedback records, each row showing the description, creator, assignor and contact
 * details. The edit area is visible only when the logged-in user created that record. The user is
 * read once through UserUtil when the adapter is built, and bindData compares its id with each
 * record's createBy. A tap on the edit area sends the record to clickListener, while a tap
 * elsewhere on the row sends it to itemClickListener.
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
import belterix.hengxinguotong.com.zhdj.bean.QuestionFeedback;
import belterix.hengxinguotong.com.zhdj.bean.User;
import belterix.hengxinguotong.com.zhdj.util.UserUtil;

/**
 * 名字 ：QuestionFeedbackAdapter
 * 功能 ：问题反馈列表
 */
public class QuestionFeedbackAdapter extends RecyclerAdapter<QuestionFeedback, QuestionFeedbackAdapter.QuestionFeedbackViewHolder> {
    /**
     * Edit flag shared by all rows. bindData overwrites it for every row it binds, so a value from
     * setHasEdit only lasts until the next bind.
     */
    private boolean hasEdit = false;
    /**
     * Read once in the constructor; every bind uses it to decide whether the edit area is shown.
     */
    private User user;
    public QuestionFeedbackAdapter(Context context, List<QuestionFeedback> dataList) {
        super(context, dataList);
        user = UserUtil.getUser(context);
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    @Override
    public QuestionFeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_question_feedback, null);
        return new QuestionFeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionFeedbackViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class QuestionFeedbackViewHolder extends BaseViewHolder<QuestionFeedback> {
        @BindView(R.id.question_description_tv)
        TextView questionDescriptionTv;
        @BindView(R.id.createby_tv)
        TextView createByTv;
        @BindView(R.id.assignor_tv)
        TextView assignorTv;
        @BindView(R.id.contact_name_tv)
        TextView contactNameTv;
        @BindView(R.id.contact_mobile_tv)
        TextView contactMobileTv;
        @BindView(R.id.edit_rl)
        RelativeLayout editRl;

        public QuestionFeedbackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final QuestionFeedback questionFeedback) {
            questionDescriptionTv.setText(questionFeedback.getProblemDesc());
            assignorTv.setText(questionFeedback.getAssignorName());
            createByTv.setText(questionFeedback.getCreateName());
            contactNameTv.setText(questionFeedback.getContactName());
            contactMobileTv.setText(questionFeedback.getContactMobile());
            // Example: a user with id "7" sees the edit area on records whose createBy is "7" and
            // on no other records.
            if(user.getId().equals(questionFeedback.getCreateBy())) {
                hasEdit = true;
            }else {
                hasEdit = false;
            }
            if(hasEdit) {
                editRl.setVisibility(View.VISIBLE);
            }else {
                // GONE removes the edit area's space in rows the user did not create.
                editRl.setVisibility(View.GONE);
            }
            // The edit area has its own listener, so a tap on it goes to clickListener rather than
            // to the row's itemClickListener.
            editRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(questionFeedback);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(questionFeedback);
                }
            });
        }
    }
}
