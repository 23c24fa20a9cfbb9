/*
 * Shows News items as rows with a date, a title and an image that Glide loads from the item's
 * image address. onCreateViewHolder inflates each row, and onBindViewHolder passes the News at the
 * position to bindData. bindData fills the views and sends the item to clickListener on tap.
 */
package belterix.hengxinguotong.com.zhdj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import belterix.hengxinguotong.com.zhdj.R;
import belterix.hengxinguotong.com.zhdj.bean.News;

/**
 * @Describe:新闻页面适配器
 */
public class NewsAdapter extends RecyclerAdapter<News, NewsAdapter.NewsViewHolder> {
    public NewsAdapter(Context context, List<News> dataList) {
        super(context, dataList);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_news, null);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        News news = dataList.get(position);
        holder.bindData(news);
    }

    public class NewsViewHolder extends BaseViewHolder<News> {

        @BindView(R.id.news_date_tv)
        TextView newsDateTv;
        @BindView(R.id.news_title_tv)
        TextView newsTitleTv;
        @BindView(R.id.news_img)
        ImageView newsImg;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final News news) {
            newsDateTv.setText(news.getNews_date());
            newsTitleTv.setText(news.getNews_title());
            // default_image is shown while the image loads and again if the load fails. A recycled
            // row therefore does not keep the previous item's picture during loading.
            Glide.with(context)
                    .load(news.getNews_img())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(newsImg);
            // Set on each bind so a tap reports the news item the row shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(news);
                }
            });
        }
    }
}
