/*
 * Lists companies with name and type label, and an edit area shown only when editing is enabled.
 * Taps go two ways: the edit area hands the company to clickListener, and the rest of the row
 * hands it to itemClickListener, so the two actions reach separate callbacks.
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
import belterix.hengxinguotong.com.zhdj.bean.Company;

public class CompanyAdapter extends RecyclerAdapter<Company, CompanyAdapter.CompanyViewHolder> {

    /**
     * Read in each bind, so after setHasEdit, rows already on screen change only when bound again.
     * Defaults to false, so the edit area stays hidden until it is set.
     */
    private boolean hasEdit;

    public CompanyAdapter(Context context, List<Company> dataList) {
        super(context, dataList);
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout parameters from item_company are not applied.
        View view = View.inflate(context, R.layout.item_company, null);
        return new CompanyViewHolder(view);
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class CompanyViewHolder extends BaseViewHolder<Company> {

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.edit_rl)
        RelativeLayout editRl;

        @BindView(R.id.edit_tv)
        TextView editTv;

        @BindView(R.id.company_type)
        TextView companyType;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Company company) {
            nameTv.setText(company.getName());

            // Codes 1 to 6 map to type labels. Any other code clears the label.
            switch (company.getType()) {
                case 1:
                    companyType.setText(R.string.professional_company);
                    break;
                case 2:
                    companyType.setText(R.string.labor_service_company);
                    break;
                case 3:
                    companyType.setText(R.string.leasing_company);
                    break;
                case 4:
                    companyType.setText(R.string.construction_company);
                    break;
                case 5:
                    companyType.setText(R.string.building_company);
                    break;
                case 6:
                    companyType.setText(R.string.construction_control_company);
                    break;
                default:
                    companyType.setText("");
                    break;
            }

            // View.GONE removes the edit area from layout, so while hidden it takes no space and
            // gets no taps.
            if (hasEdit) {
                editRl.setVisibility(View.VISIBLE);
            } else {
                editRl.setVisibility(View.GONE);
            }

            // The listener is attached even when the area is hidden; it can only fire once hasEdit
            // shows it.
            editRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(company);
                }
            });

            // Both listeners are replaced on every bind so a recycled row passes the company it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(company);
                }
            });
        }
    }
}
