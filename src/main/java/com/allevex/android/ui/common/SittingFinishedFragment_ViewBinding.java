/*
 * Copies thirteen views out of the inflated layout into SittingFinishedFragment's bound fields.
 * These include the rate block, the comment, the parent name, the second rating view and the
 * price, which the detail binding lacks. The constructor resolves each id under source and casts
 * it, and unbind nulls every one of them so the fragment no longer holds the views. Only one
 * unbind is allowed per binding, since it clears target first and throws if it finds it already
 * null.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.github.ornolfr.ratingview.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingFinishedFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; its null state marks the binding as spent.
     */
    private SittingFinishedFragment target;

    @UiThread
    public SittingFinishedFragment_ViewBinding(SittingFinishedFragment target, View source) {
        this.target = target;

        // Any id absent from the layout, or bound to a view of another class, makes this
        // constructor throw, so the fragment's layout must contain all thirteen ids.
        target.mRateBlock = Utils.findRequiredViewAsType(source, R.id.rate_block, "field 'mRateBlock'", LinearLayout.class);
        target.mFullNameComment = Utils.findRequiredViewAsType(source, R.id.full_name_parent, "field 'mFullNameComment'", TextView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
        target.mRatingViewBy = Utils.findRequiredViewAsType(source, R.id.rating_view_sitter_by_parent, "field 'mRatingViewBy'", RatingView.class);
        target.mFullName = Utils.findRequiredViewAsType(source, R.id.full_name_sitter, "field 'mFullName'", TextView.class);
        target.mRatingView = Utils.findRequiredViewAsType(source, R.id.rating_view_sitter, "field 'mRatingView'", RatingView.class);
        target.mPriceHour = Utils.findRequiredViewAsType(source, R.id.price_hour, "field 'mPriceHour'", TextView.class);
        target.mStart = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStart'", TextView.class);
        target.mEnd = Utils.findRequiredViewAsType(source, R.id.end, "field 'mEnd'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mPicture = Utils.findRequiredViewAsType(source, R.id.image_view_picture, "field 'mPicture'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SittingFinishedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second call hits the check above instead of
        // clearing twice.
        this.target = null;

        target.mRateBlock = null;
        target.mFullNameComment = null;
        target.mComment = null;
        target.mRatingViewBy = null;
        target.mFullName = null;
        target.mRatingView = null;
        target.mPriceHour = null;
        target.mStart = null;
        target.mEnd = null;
        target.mAddress = null;
        target.mDuration = null;
        target.mPrice = null;
        target.mPicture = null;
    }
}
