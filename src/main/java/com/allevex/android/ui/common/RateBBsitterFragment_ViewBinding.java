/*
 * Connects RateBBsitterFragment to its inflated layout. The constructor looks up the rating bar,
 * the comment field and the picture, assigns them to the fragment's fields, and wires the
 * add_favourite and done views to the fragment's click methods. Each clicked view is kept in a
 * field so that unbind can detach its listener later.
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

public class RateBBsitterFragment_ViewBinding implements Unbinder {
    private RateBBsitterFragment target;

    private View view2131755354;
    private View view2131755356;

    @UiThread
    public RateBBsitterFragment_ViewBinding(final RateBBsitterFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all three views.
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'mRatingBar'", RatingBar.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", EditText.class);
        target.mPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPicture'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.add_favourite, "method 'onAddFavouriteClicked'");
        view2131755354 = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddFavouriteClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
        view2131755356 = view;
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
        RateBBsitterFragment target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatingBar = null;
        target.mComment = null;
        target.mPicture = null;

        // Removing the listeners stops a late click from reaching a fragment whose view fields
        // were just nulled.
        view2131755354.setOnClickListener(null);
        view2131755354 = null;
        view2131755356.setOnClickListener(null);
        view2131755356 = null;
    }
}
