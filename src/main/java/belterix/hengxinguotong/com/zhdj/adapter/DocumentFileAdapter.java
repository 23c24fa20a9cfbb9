/*
 * Shows file attachments as rows of a type icon and a name. onCreateViewHolder inflates each row,
 * and onBindViewHolder passes the Attachment at the position to the holder. The holder picks the
 * icon from the attachment's type string and then sets the name.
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
import belterix.hengxinguotong.com.zhdj.bean.Attachment;

/**
 * @Describe:内容里的文件附件适配器
 */
public class DocumentFileAdapter extends RecyclerAdapter<Attachment, DocumentFileAdapter.FileAttachViewHolder> {
    public DocumentFileAdapter(Context context, List<Attachment> dataList) {
        super(context, dataList);
    }

    @Override
    public FileAttachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_document_file, null);
        return new FileAttachViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileAttachViewHolder holder, int position) {
        Attachment bean = dataList.get(position);
        holder.bindData(bean);
    }

    public class FileAttachViewHolder extends BaseViewHolder<Attachment> {
        @BindView(R.id.document_icon)
        ImageView documentIcon;
        @BindView(R.id.document_name)
        TextView documentName;

        public FileAttachViewHolder(View itemView) {
            super(itemView);
            // Fills documentIcon and documentName, which bindData uses directly. Without this call
            // both fields stay null.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(Attachment bean) {
            // The type is matched against bare extensions, ignoring case, so "PDF" and "pdf" both
            // give the pdf icon. getType() must not be null because equalsIgnoreCase is called on
            // it. A value such as ".pdf" or "txt" matches no branch and gets the generic icon.
            if (bean.getType().equalsIgnoreCase("pdf")) {
                documentIcon.setImageResource(R.mipmap.pdf);
            } else if (bean.getType().equalsIgnoreCase("docx") || bean.getType().equalsIgnoreCase("doc")) {
                documentIcon.setImageResource(R.mipmap.word);
            } else if (bean.getType().equalsIgnoreCase("xlsx") || bean.getType().equalsIgnoreCase("xls")) {
                documentIcon.setImageResource(R.mipmap.excel);
            } else if (bean.getType().equalsIgnoreCase("pptx") || bean.getType().equalsIgnoreCase("ppt")) {
                documentIcon.setImageResource(R.mipmap.ppt);
            } else {
                documentIcon.setImageResource(R.mipmap.other);
            }
            documentName.setText(bean.getName());
        }
    }
}
