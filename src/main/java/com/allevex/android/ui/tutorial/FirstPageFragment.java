/*
 * Gives the sliding tutorial its first page, built by TutorialPageFragment for position 0: the
 * layout to inflate and the views that shift while it is swiped.
 */
package com.allevex.android.ui.tutorial;

import android.support.annotation.NonNull;

import com.allevex.android.R;
import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.PageSupportFragment;
import com.cleveroad.slidingtutorial.TransformItem;

public class FirstPageFragment extends PageSupportFragment {

    public int getLayoutResId() {
        return R.layout.fragment_tutorial_first_page;
    }

    @NonNull
    public TransformItem[] getTransformItems() {
        // Image and text both move left to right at factor 0.2, as on the other four pages.
        return new TransformItem[] {
            TransformItem.create(R.id.tutorial_page_image, Direction.LEFT_TO_RIGHT, 0.2f),
            TransformItem.create(R.id.tutorial_page_textview, Direction.LEFT_TO_RIGHT, 0.2f)
        };
    }

}
