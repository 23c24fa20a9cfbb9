/*
 * Looks up the knowledge row's title, type and content text views by id and stores them in the
 * holder's package-visible fields. unbind then clears them. The holder's constructor reaches this
 * binder through ButterKnife.bind.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import belterix.hengxinguotong.com.zhdj.R;

public class SafeKnowledgeAdapter$KnowledgeViewHolder_ViewBinding implements Unbinder {
    private SafeKnowledgeAdapter.KnowledgeViewHolder target;

    @UiThread
    public SafeKnowledgeAdapter$KnowledgeViewHolder_ViewBinding(SafeKnowledgeAdapter.KnowledgeViewHolder target, View source) {
        this.target = target;

        // If the id is absent from the row layout or names another view type, the lookup throws,
        // and the message names the field given in the description string.
        target.knowledgeTitleTv = Utils.findRequiredViewAsType(source, R.id.knowledge_title_tv, "field 'knowledgeTitleTv'", TextView.class);
        target.knowledgeTypeTv = Utils.findRequiredViewAsType(source, R.id.knowledge_type_tv, "field 'knowledgeTypeTv'", TextView.class);
        target.knowledgeContentTv = Utils.findRequiredViewAsType(source, R.id.knowledge_content_tv, "field 'knowledgeContentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeKnowledgeAdapter.KnowledgeViewHolder target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.knowledgeTitleTv = null;
        target.knowledgeTypeTv = null;
        target.knowledgeContentTv = null;
    }
}
