/*
 * Serves one zoomable PhotoView page per ImageBean for a ViewPager. Each page loads its image
 * through Glide and can report taps through an optional listener. Pages are built in
 * instantiateItem and removed in destroyItem. The page view itself is the key object, which
 * isViewFromObject compares by identity.
 */
package com.ralravel.calendar.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class FeedBigImgAdapter extends PagerAdapter {
    private List<ImageBean> datas;
    private Context context;
    private OnItemClickListener listener;

    public FeedBigImgAdapter(Context context, List<ImageBean> datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of
        // reusing them.
        return POSITION_NONE;
    }

    public int getSize() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // The listener is checked when a page is built, so setListener must be called before pages
        // are instantiated or those pages get no tap handling. The lambda reads the field at tap
        // time.
        if (listener != null) {
            photoView.setOnClickListener(v -> listener.onItemClick());
        }
        String url = datas.get(position).getPath();
        // An empty path still adds a page, but it stays blank.
        if (Utils.isNotEmpty(url)) {
            // Relative paths are resolved against the configured server root
            if (!url.contains("oss"))
                url = SpUtils.getInstance().getString("common_url", "http://server.example/app/").replace("app/", "") + url;
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
        }
        container.addView(photoView);
        return photoView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
