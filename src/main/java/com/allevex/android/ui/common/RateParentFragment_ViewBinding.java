/*
 * Connects RateParentFragment to its inflated layout by assigning the rating bar, comment field
 * and picture to the fragment's fields and wiring the done view to onDoneClicked. The done view is
 * kept so that unbind can remove its listener.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RateParentFragment_ViewBinding implements Unbinder {
    private RateParentFragment target;

    private View view2131755356;

    @UiThread
    public RateParentFragment_ViewBinding(final RateParentFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view is of another type.
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'mRatingBar'", RatingBar.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", EditText.class);
        target.mPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPicture'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
        view2131755356 = view;
        // The debouncing listener ignores a tap that follows another too closely, so a double tap
        // does not send two rating requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RateParentFragment target = this.target;
        // Unbinding twice is rejected rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatingBar = null;
        target.mComment = null;
        target.mPicture = null;

        // Removing the listener stops clicks from reaching a fragment whose view fields are now
        // null.
        view2131755356.setOnClickListener(null);
        view2131755356 = null;
    }
}
