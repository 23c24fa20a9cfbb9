/*
 * Lists Person records in a RecyclerView, using item_person rows that give company name, person
 * name, sex and position name. onBindViewHolder fetches the person at the position and passes it
 * to the holder's bindData. bindData fills the text, shows or hides the edit area by the
 * adapter-wide hasEdit flag, and attaches the click listeners. Clicks on the edit area go to
 * clickListener and clicks elsewhere on the row go to itemClickListener, each receiving the bound
 * person.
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
import belterix.hengxinguotong.com.zhdj.bean.Person;

public class PersonAdapter extends RecyclerAdapter<Person, PersonAdapter.PersonViewHolder> {

    /**
     * Every holder reads this on each bind. It is false by default, so rows show no edit area
     * until setHasEdit(true).
     */
    private boolean hasEdit = false;
    public PersonAdapter(Context context, List<Person> dataList) {
        super(context, dataList);
    }

    /**
     * Rows already bound keep their current visibility until they are bound again.
     */
    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_person,null);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        Person person = dataList.get(position);
        holder.bindData(person);
    }

    public class PersonViewHolder extends BaseViewHolder<Person>{
        @BindView(R.id.company_name_tv)
        TextView companyNameTv;
        @BindView(R.id.edit_rl)
        RelativeLayout editRl;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.sex_tv)
        TextView sexTv;
        @BindView(R.id.position_tv)
        TextView positionTv;

        public PersonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final Person person) {
            companyNameTv.setText(person.getCompanyName());
            nameTv.setText(person.getName());

            // Both branches are needed because holders are recycled; otherwise a row bound while
            // hasEdit was true would keep its edit area.
            if (hasEdit) {
                editRl.setVisibility(View.VISIBLE);
            } else {
                editRl.setVisibility(View.GONE);
            }

            // Sex code 1 shows male and 2 shows female; any other code shows nothing.
            if (person.getSex() == 1){
                sexTv.setText(R.string.male);
            } else if (person.getSex() == 2){
                sexTv.setText(R.string.female);
            } else {
                sexTv.setText("");
            }
            positionTv.setText(person.getPositionName());

            // Capturing the final person parameter ties each click to the record bound at that
            // moment, and rebinding replaces the listener. A tap on the visible edit area is taken
            // by that view and does not also fire the row listener.
            editRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(person);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(person);
                }
            });
        }
    }
}
