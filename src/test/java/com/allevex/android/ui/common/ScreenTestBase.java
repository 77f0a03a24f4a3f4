package com.allevex.android.ui.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.home.HomeActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the ui/common screen tests: start a home activity, open a screen the way the
 * app does, click and read rows, and set up sittings through the managers.
 */
abstract class ScreenTestBase extends BackendTestBase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeParentActivity startParentHome() {
        HomeParentActivity activity = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        idle();
        return activity;
    }

    static HomeSitterActivity startSitterHome() {
        HomeSitterActivity activity = Robolectric.buildActivity(HomeSitterActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens a screen as the app's buttons do and returns the one now shown. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F open(HomeActivity activity, F fragment) {
        activity.switchFragment(fragment, true);
        idle();
        return (F) activity.getFragment();
    }

    /** Clicks a view (ButterKnife's listener re-enables itself through a posted runnable). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(HomeActivity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(HomeActivity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row view of a list at a position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int drawableRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static AddressDto addAddress(ParentDto parent, String street, String city) {
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).postAddress(parent.getId(), "FR", street, "75001", city, "", l));
        return fresh(parent).getMainAddress();
    }

    /** The parent as the server has it now. */
    static ParentDto fresh(ParentDto parent) {
        return BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(parent.getId(), l));
    }

    /** A sitter on the server only: the stored session stays as it is. */
    static SitterDto newSitter(String email, String firstname) {
        return await(l -> new SitterManager(app()).createSitter(email, firstname, "Lee", "password1", l));
    }

    /** A pending sitting of the parent on its main address, tomorrow 18h-21h, one child. */
    static SittingDto postSitting(ParentDto parent, String sitterIds) {
        DateTime start = new DateTime().plusDays(1).withTime(18, 0, 0, 0);
        String fmt = AddSittingFragment.outputFormat;
        return await(l -> new SittingManager(app()).postSitting(start.toString(fmt), start.plusHours(3).toString(fmt),
                parent.getId(), 0, 1, "Evening", false, false, false, null, null, sitterIds, l));
    }

    /** A sitting the sitter applied to and the parent chose: coming for both. */
    static SittingDto comingSitting(ParentDto parent, SitterDto sitter) {
        SittingDto sitting = postSitting(parent, "");
        BackendTestBase.<SittingDto>await(l -> new SittingManager(app()).applySitting(sitting.getId(), sitter.getId(), "Hello", l));
        return await(l -> new SittingManager(app()).confirmSitter(sitting.getId(), parent.getId(), sitter.getId(), l));
    }

    /** A coming sitting paid in cash: finished. */
    static SittingDto paidSitting(ParentDto parent, SitterDto sitter) {
        SittingDto sitting = comingSitting(parent, sitter);
        return await(l -> new SittingManager(app()).payinCash(sitting.getId(), parent.getId(), 3600, l));
    }
}
