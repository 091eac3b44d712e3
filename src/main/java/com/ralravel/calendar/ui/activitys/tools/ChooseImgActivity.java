/*
 * Opens the picture selector as soon as the screen is created, stores the chosen image's location
 * in shared preferences, then closes. A successful pick is reported to the caller with result code
 * 99 and an empty intent. Any other request code, or a null intent, just closes the screen with
 * nothing stored.
 */
package com.ralravel.calendar.ui.activitys.tools;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;
import com.ralravel.calendar.utils.shared.SharedPreferenceUtils;

/**
 * 选择图片并保存其路径
 */
public class ChooseImgActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar                                  //修改参数
                .with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        //直接跳转到选择图片的界面
        PictureSelector.create(this, PictureSelector.SELECT_REQUEST_CODE)
                .selectPicture(true, 200, 200, 1, 1);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureSelector.SELECT_REQUEST_CODE && data != null) {

            PictureBean pictureBean = data.getParcelableExtra(PictureSelector.PICTURE_RESULT);
            String path;
            // A cropped image is a newly written file, so its file path is kept. Otherwise the
            // original's URI is stored as a string, so whatever reads this value back may see
            // either form.
            if (pictureBean.isCut()) {
                path = pictureBean.getPath();//裁剪图，新生成的
            } else {
                path = String.valueOf(pictureBean.getUri());//原图
            }
            SharedPreferenceUtils.getInstance(ChooseImgActivity.this).setImg(path);
            // Result code 99 with an empty intent tells the caller that a new image path has been
            // saved.
            setResult(99,new Intent());
            finish();
        }
        finish();
    }
}
