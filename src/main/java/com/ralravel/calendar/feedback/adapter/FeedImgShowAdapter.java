/*
 * Binds each ImageBean to a grid cell that shows only the picture, with its delete icon hidden.
 * The image's URL is resolved the same way as on the full-size pager: paths that do not contain
 * "oss" are prefixed with the stored "common_url" minus "app/". The image is then loaded with
 * Glide using center crop and a cross-fade.
 */
package com.ralravel.calendar.feedback.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.ralravel.calendar.R;

import java.util.List;

public class FeedImgShowAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public FeedImgShowAdapter(@Nullable List<ImageBean> data) {
        super(R.layout.gt_item_suggest_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        // The shared item layout carries a delete icon. It is hidden here because this adapter
        // only displays images.
        helper.setVisible(R.id.iv_del, false);
        ImageView imageView = helper.getView(R.id.iv_pic);
        String url = item.getPath();
        // An empty path leaves the ImageView untouched, so a recycled cell can keep showing the
        // image from its previous binding.
        if (Utils.isNotEmpty(url)) {
            if (!url.contains("oss")) {
                // For example, a stored base of "h/app/" and a path of "a.jpg" load "h/a.jpg".
                url = SpUtils.getInstance().getString("common_url", "http://server.example/app/").replace("app/", "")+ url ;
                Glide.with(getContext()).load(url).centerCrop()
                        .transition(new DrawableTransitionOptions()
                                .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                        .into(imageView);
            } else {
                // Paths that contain "oss" are loaded as given, with the same crop and fade as the
                // other branch.
                Glide.with(getContext()).load(url)  .centerCrop()
                        .transition(new DrawableTransitionOptions()
                                .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                        .into(imageView);
            }
        }
    }

}
