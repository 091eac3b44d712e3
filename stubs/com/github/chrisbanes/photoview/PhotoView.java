/*
 * Stand-in for PhotoView 2.x: the served 1.x zoomable PhotoView under the 2.x name. A click
 * listener is called on a single tap, which the 1.x view reports as a view tap.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        setOnViewTapListener(l == null ? null : (view, x, y) -> l.onClick(this));
    }
}
