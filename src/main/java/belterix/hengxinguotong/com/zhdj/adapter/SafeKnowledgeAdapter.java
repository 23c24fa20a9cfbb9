/*
 * Lists safety knowledge items, each row showing a title, a type label and the content text. Rows
 * are inflated from item_safe_knowledge and filled by KnowledgeViewHolder.bindData. A tap on a row
 * passes its item to the adapter's clickListener.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.SafeKnowledge;

public class SafeKnowledgeAdapter extends RecyclerAdapter<SafeKnowledge, SafeKnowledgeAdapter.KnowledgeViewHolder> {

    public SafeKnowledgeAdapter(Context context, List<SafeKnowledge> dataList) {
        super(context, dataList);
    }

    @Override
    public KnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params in the item layout are not applied, and the
        // RecyclerView's layout manager supplies its own defaults when the row is added.
        View view = View.inflate(context, R.layout.item_safe_knowledge, null);
        return new KnowledgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KnowledgeViewHolder holder, int position) {
        // position runs from 0 to getItemCount() minus one, so the list is non-null whenever this
        // runs.
        holder.bindData(dataList.get(position));
    }

    public class KnowledgeViewHolder extends BaseViewHolder<SafeKnowledge> {

        @BindView(R.id.knowledge_title_tv)
        TextView knowledgeTitleTv;
        @BindView(R.id.knowledge_type_tv)
        TextView knowledgeTypeTv;
        @BindView(R.id.knowledge_content_tv)
        TextView knowledgeContentTv;

        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields before bindData is first called; bindData would
            // throw on null views without this.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(SafeKnowledge safeKnowledge) {
            knowledgeTitleTv.setText(safeKnowledge.getName());
            // Types other than 1, 2 and 3 clear the type label, so a reused holder does not keep
            // the label of the row it showed before.
            switch (safeKnowledge.getType()) {
                case 1:
                    knowledgeTypeTv.setText(R.string.safe_investigate);
                    break;
                case 2:
                    knowledgeTypeTv.setText(R.string.danger_warning);
                    break;
                case 3:
                    knowledgeTypeTv.setText(R.string.emergency_plan);
                    break;
                default:
                    knowledgeTypeTv.setText("");
                    break;
            }
            knowledgeContentTv.setText(safeKnowledge.getContent());
            // The listener is set again on every bind, so a reused holder reports the item it
            // shows now and not the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(safeKnowledge);
                }
            });
        }
    }
}
