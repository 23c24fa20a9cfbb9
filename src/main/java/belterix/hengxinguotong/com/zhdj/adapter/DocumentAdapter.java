/*
 * Shows Document entries as rows with a name, a type label, a creation date and an edit area.
 * onCreateViewHolder inflates the row layout, and the holder binds its view fields as soon as it
 * is built. onBindViewHolder takes the entry at the position from dataList and passes it to the
 * holder's bindData. bindData fills the views and installs the click handler.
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
import belterix.hengxinguotong.com.zhdj.bean.Document;

/**
 * Info ：资料库适配器
 */

public class DocumentAdapter extends RecyclerAdapter<Document, DocumentAdapter.DocumentViewHolder> {
    /**
     * dataList is a raw List, but each element is read back as a Document. An element of any other
     * type fails with a ClassCastException only when its row is bound.
     */
    public DocumentAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_document, null);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        Document document = dataList.get(position);
        holder.bindData(document);
    }

    public class DocumentViewHolder extends BaseViewHolder<Document> {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.edit_rl)
        RelativeLayout editRl;
        @BindView(R.id.document_type)
        TextView documentType;
        @BindView(R.id.create_date)
        TextView createDate;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            // Has to run in the constructor, before any bindData call, because bindData writes
            // straight to the four annotated fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Document document) {
            nameTv.setText(document.getName());
            // Only types 1 and 2 get a label: 1 shows the contract string, 2 the note string. Any
            // other value clears it.
            switch (document.getType()) {
                case 1:
                    documentType.setText(R.string.contract);
                    break;
                case 2:
                    documentType.setText(R.string.note);
                    break;
                default:
                    documentType.setText("");
                    break;
            }
            createDate.setText(document.getCreateDate());
            // The edit area is hidden on every bind, so no row of this adapter ever shows it.
            editRl.setVisibility(View.GONE);
            // The listener is replaced on each bind. A recycled row therefore reports the document
            // it shows now, not one it held before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(document);
                }
            });
        }
    }
}
