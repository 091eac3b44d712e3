/*
 * Stand-in for PictureSelector: starts PictureSelectActivity, which lets the user pick an image in
 * the system picker (cropped if asked) and returns a PictureBean under "picture_result".
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {

    public static final int SELECT_REQUEST_CODE = 0x15;
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** cut: crop to aspectX:aspectY and scale to width x height. */
    public void selectPicture(boolean cut, int width, int height, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.CUT, cut);
        intent.putExtra(PictureSelectActivity.WIDTH, width);
        intent.putExtra(PictureSelectActivity.HEIGHT, height);
        intent.putExtra(PictureSelectActivity.ASPECT_X, aspectX);
        intent.putExtra(PictureSelectActivity.ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
