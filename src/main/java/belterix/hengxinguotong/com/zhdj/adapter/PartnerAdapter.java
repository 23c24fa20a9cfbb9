/*
 * Lists Partner companies in a RecyclerView, one item_partner row each, showing name, company
 * type, contact name and contact mobile. onBindViewHolder passes the partner at the position to
 * the holder's bindData, which fills the row and attaches two click listeners. The edit area
 * reports the partner to clickListener and the whole row reports it to itemClickListener. All
 * holders share the hasEdit flag and read it on each bind.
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
import belterix.hengxinguotong.com.zhdj.bean.Partner;

public class PartnerAdapter extends RecyclerAdapter<Partner,PartnerAdapter.PartnerViewHolder> {

    //是否显示编辑按钮
    private boolean hasEdit;

    public PartnerAdapter(Context context, List<Partner> dataList) {
        super(context, dataList);
    }

    /**
     * Rows already on screen are not refreshed here; they pick up the new value when they are next
     * bound.
     */
    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    @Override
    public PartnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own inflated item_partner view; with a null parent the root layout
        // params are not applied.
        View view = View.inflate(context, R.layout.item_partner, null);
        return new PartnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartnerViewHolder holder, int position) {
        Partner partner = dataList.get(position);
        holder.bindData(partner);
    }

    public class PartnerViewHolder extends BaseViewHolder<Partner> {

        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.edit_rl)
        RelativeLayout editRl;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.company_type)
        TextView companyType;
        @BindView(R.id.contact_name)
        TextView contactName;
        @BindView(R.id.contact_mobile)
        TextView contactMobile;

        public PartnerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Partner partner) {
            nameTv.setText(partner.getName());
            // Type codes 1, 2 and 3 pick the owner, subcontractor and supplier strings; for
            // example, type 2 shows R.string.subcontractor. Any other code clears the text, so a
            // recycled row never keeps the previous partner's type.
            switch (partner.getType()){
                case 1:
                    companyType.setText(R.string.owner);
                    break;
                case 2:
                    companyType.setText(R.string.subcontractor);
                    break;
                case 3:
                    companyType.setText(R.string.supplier);
                    break;
                default:
                    companyType.setText("");
                    break;
            }
            // Visibility is set in both branches because holders are reused. With only the VISIBLE
            // case, a row could keep the edit area from an earlier bind after hasEdit turned
            // false.
            if (hasEdit) {
                editRl.setVisibility(View.VISIBLE);
            } else {
                editRl.setVisibility(View.GONE);
            }
            contactName.setText(partner.getContact());
            contactMobile.setText(partner.getContactMobile());
            // Listeners are set anew on each bind, so they capture the current partner. The edit
            // area has its own listener and reports to clickListener. A tap on it is consumed by
            // that child view and does not reach the row listener below.
            editRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(partner);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(partner);
                }
            });
        }
    }
}
