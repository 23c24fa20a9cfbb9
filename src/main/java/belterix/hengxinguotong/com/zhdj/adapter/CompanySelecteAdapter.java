/*
 * Lists companies for picking, showing a mark beside each one whose selected flag is set, and
 * passes a tapped company to clickListener. Nothing here changes that flag; the mark moves only
 * after the Company's flag changes and its row is bound again.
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
import belterix.hengxinguotong.com.zhdj.bean.Company;

public class CompanySelecteAdapter extends RecyclerAdapter<Company, CompanySelecteAdapter.CompanySelecteViewHolder> {

    public CompanySelecteAdapter(Context context, List<Company> dataList) {
        super(context, dataList);
    }

    @Override
    public CompanySelecteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the row's XML are dropped.
        View view = View.inflate(context, R.layout.item_company_select, null);
        return new CompanySelecteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanySelecteViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    public class CompanySelecteViewHolder extends BaseViewHolder<Company> {

        @BindView(R.id.company_name)
        TextView companyName;

        @BindView(R.id.flag_image)
        ImageView flagImage;

        public CompanySelecteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final Company company) {
            companyName.setText(company.getName());

            if (company.isSelected()) {
                // INVISIBLE keeps the mark's space, so the row's layout does not shift as the
                // selection changes.
                flagImage.setVisibility(View.VISIBLE);
            } else {
                flagImage.setVisibility(View.INVISIBLE);
            }

            // Reset on every bind, so a recycled row hands over the company it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(company);
                }
            });
        }
    }
}
