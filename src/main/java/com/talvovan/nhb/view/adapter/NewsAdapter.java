/*
 * News list with an optional banner in row 0. When hasBanner is set and the list is non-empty, an
 * empty NewsBean is inserted at the front. getItemViewType marks that row as TYPE_BANNER,
 * onCreateViewHolder inflates the banner layout for it, and onBind fills the banner from up to
 * three items that have thumbnails. Every other row shows title, class name, update time and a
 * thumbnail from the server. startBanner and stopBanner control the banner's loop once row 0 has
 * been bound.
 */
package com.talvovan.nhb.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.base.BaseViewHolder;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.widget.CustomBannerView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter<NewsBean> {
    public static int TYPE_BANNER = 0;
    public static int TYPE_NORMAL = 1;
    private CustomBannerView mBannerView;
    boolean hasBanner;

    public NewsAdapter(@NonNull Context context, @NonNull List list, AdapterListener adapterListener, boolean hasBanner) {
        super(context, list, R.layout.item_news_layout, adapterListener);
        this.hasBanner = hasBanner;
        // The placeholder goes into the list passed in, moving the first real item to index 1; an
        // empty list gets no banner row.
        if (hasBanner && !Utils.isEmpty(list)) {
            list.add(0, new NewsBean());
        }
    }

    @Override
    public void setAllData(List<NewsBean> list) {
        this.list.clear();
        // The test is on the incoming list, so refreshing with no news leaves no banner row.
        if (hasBanner && !Utils.isEmpty(list)) {
            this.list.add(0, new NewsBean());
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            // The banner row gets its own layout; every other view type uses the base item layout.
            return new BaseViewHolder(inflater.inflate(R.layout.layout_banner, parent, false), context);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBind(int position, BaseViewHolder holder, NewsBean newsBean) {
        // The placeholder at position 0 carries no news, so the banner is built from the whole
        // list instead.
        if (hasBanner && position == 0) {
            updateBanner(holder);
            return;
        }
        holder.setText(R.id.tv_news_title, newsBean.getTitle());
        holder.setText(R.id.tv_news_type, newsBean.getClassName());
        holder.setText(R.id.tv_news_time, newsBean.getUpdateTime());
        Utils.displayImage(BaseRetrofit.getBaseUrl() + "file/download/image.do?fileId=" + newsBean.getThumbnail(),
                (ImageView) holder.getView(R.id.iv_news));
    }

    public void stopBanner() {
        // mBannerView stays null until row 0 has been bound, so calls made before that do nothing.
        if (mBannerView != null) mBannerView.stopLoop();
    }

    public void startBanner() {
        if (mBannerView != null) mBannerView.startLoop();
    }


    // Banner shows up to three news items that have a thumbnail
    private void updateBanner(BaseViewHolder holder) {
        mBannerView = (CustomBannerView) holder.getView(R.id.view_banner);
        List<NewsBean> bannerList = new ArrayList<>();
        // The scan includes the placeholder, which is added only if it has a thumbnail.
        for (NewsBean bean : list) {
            if (!TextUtils.isEmpty(bean.getThumbnail()))
                bannerList.add(bean);
            // Collection stops at three; fewer matches give a shorter banner, e.g. two thumbnails
            // among ten items give two slides.
            if (bannerList.size() == 3) break;
        }
        mBannerView.updateData(bannerList, newsBean -> {
            if (adapterListener != null) {
                // Banner taps report position 0 and no view, with the tapped news item as the
                // data.
                adapterListener.onItemClick(0, null, newsBean);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return (hasBanner && position == 0) ? TYPE_BANNER : TYPE_NORMAL;
    }
}
