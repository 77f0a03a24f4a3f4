/*
 * Copies views out of an inflated layout into the fields of a SittingDetailFragment, and later
 * clears them. The constructor looks up each required id under source and casts it to the field's
 * type. unbind nulls the same nine fields, so the fragment stops holding the views. The pair is
 * meant for one bind and one unbind, and a second unbind throws.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.github.ornolfr.ratingview.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingDetailFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields were filled. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private SittingDetailFragment target;

    @UiThread
    public SittingDetailFragment_ViewBinding(SittingDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or belongs to another view type;
        // the quoted text names the field in that error.
        target.mFullName = Utils.findRequiredViewAsType(source, R.id.full_name_sitter, "field 'mFullName'", TextView.class);
        target.mRatingView = Utils.findRequiredViewAsType(source, R.id.rating_view_sitter, "field 'mRatingView'", RatingView.class);
        target.mPriceHour = Utils.findRequiredViewAsType(source, R.id.price_hour, "field 'mPriceHour'", TextView.class);
        target.mStart = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStart'", TextView.class);
        target.mEnd = Utils.findRequiredViewAsType(source, R.id.end, "field 'mEnd'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        target.mPicture = Utils.findRequiredViewAsType(source, R.id.image_view_picture, "field 'mPicture'", CircleImageView.class);
        target.mChildren = Utils.findRequiredViewAsType(source, R.id.children, "field 'mChildren'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SittingDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above fails on any later call.
        this.target = null;

        target.mFullName = null;
        target.mRatingView = null;
        target.mPriceHour = null;
        target.mStart = null;
        target.mEnd = null;
        target.mAddress = null;
        target.mDuration = null;
        target.mPicture = null;
        target.mChildren = null;
    }
}
