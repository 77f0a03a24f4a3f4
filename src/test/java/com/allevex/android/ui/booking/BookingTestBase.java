package com.allevex.android.ui.booking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.home.HomeActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Preconditions for the booking screens, set through the app's managers: users with an address,
 * sittings at a given time, candidates and chosen sitters. And the screens' plumbing: the Sittings
 * tab, its pages and list rows.
 */
@Config(qualifiers = "w400dp-h1200dp")
public abstract class BookingTestBase extends BackendTestBase {

    private static final String API_DATE = "yyyy-MM-dd'T'HH:mm:ssZ";

    /** A parent with a main address and nationality FR, not logged in. */
    protected static ParentDto newParent(String email) {
        ParentDto p = await(l -> new ParentManager(app()).createParent(email, "Anne", "Martin", "password1", l));
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).postAddress(p.getId(), "FR", "1 rue de la Paix", "75002", "Paris", "", l));
        ParentDto updated = await(l -> new ParentManager(app()).updateParent(p.getId(), null, null, null, "0600000000", null, "FR", l));
        updated.setAuthToken(p.getAuthToken());
        return updated;
    }

    /** A sitter with a price per hour in cents, not logged in. */
    protected static SitterDto newSitter(String email, String firstname, int priceCents) {
        SitterDto s = await(l -> new SitterManager(app()).createSitter(email, firstname, "Lee", "password1", l));
        SitterDto updated = await(l -> new SitterManager(app()).updateSitter(s.getId(), null, null, null, "0611111111", null, "FR",
                priceCents + ".0", l));
        updated.setAuthToken(s.getAuthToken());
        return updated;
    }

    protected static void login(ParentDto parent) {
        app().createUser(parent.getAuthToken(), parent);
    }

    protected static void login(SitterDto sitter) {
        app().createUser(sitter.getAuthToken(), sitter);
    }

    /** A day at an hour, days from today (negative for the past). */
    protected static Date at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** A sitting of the parent on its main address, proposed to the sitters given ("" for none). */
    protected static SittingDto newSitting(ParentDto parent, Date start, int hours, String description, String sitterIds) {
        SimpleDateFormat f = new SimpleDateFormat(API_DATE, Locale.ROOT);
        String end = f.format(new Date(start.getTime() + hours * 3600_000L));
        return await(l -> new SittingManager(app()).postSitting(f.format(start), end, parent.getId(), 0, 2,
                description, false, false, false, null, null, sitterIds, l));
    }

    protected static SittingDto apply(SittingDto sitting, SitterDto sitter) {
        return await(l -> new SittingManager(app()).applySitting(sitting.getId(), sitter.getId(), "", l));
    }

    /** The sitter applies and the parent chooses them: a coming sitting, or ongoing once started. */
    protected static SittingDto book(SittingDto sitting, ParentDto parent, SitterDto sitter) {
        apply(sitting, sitter);
        return await(l -> new SittingManager(app()).confirmSitter(sitting.getId(), parent.getId(), sitter.getId(), l));
    }

    /** The parent's sittings in these statuses ('-'-joined), as the server has them now. */
    protected static List<SittingDto> sittings(ParentDto parent, String statuses) {
        return BackendTestBase.<List<SittingDto>>await(l -> new ParentManager(app()).getSittingsByStatus(parent.getId(), statuses, l));
    }

    /** One sitting of the parent, as the server has it now. */
    protected static SittingDto reload(ParentDto parent, SittingDto sitting) {
        for (SittingDto s : BackendTestBase.<List<SittingDto>>await(l -> new ParentManager(app()).getSittings(parent.getId(), l))) {
            if (s.getId().equals(sitting.getId())) return s;
        }
        throw new AssertionError("no sitting " + sitting.getId());
    }

    /** Runs one SittingManager call as the other side would, and returns the sitting it answers. */
    protected static SittingDto act(BiConsumer<SittingManager, IRequestListener<SittingDto>> call) {
        return BackendTestBase.<SittingDto>await(l -> call.accept(new SittingManager(app()), l));
    }

    /**
     * Runs what the last test left on the main looper: ButterKnife re-enables clicks (a flag shared
     * by every view) from a posted task, so a test ending right after a click would leave the next
     * test's clicks ignored.
     */
    @After
    public void flushMainLooper() {
        idle();
    }

    /** Clicks a view as the user does; ButterKnife takes the next click once the looper has run. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the parent's home as the parent and opens a page of its Sittings tab. */
    protected static HomeParentActivity openParentSittings(ParentDto parent, int page) {
        login(parent);
        HomeParentActivity activity = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        openTab(activity, 3);
        ((SittingsParentFragment) content(activity)).mViewPager.setCurrentItem(page);
        layout(activity);
        return activity;
    }

    /** Starts the sitter's home as the sitter and opens a page of its Sittings tab. */
    protected static HomeSitterActivity openSitterSittings(SitterDto sitter, int page) {
        login(sitter);
        HomeSitterActivity activity = Robolectric.buildActivity(HomeSitterActivity.class).setup().get();
        openTab(activity, 3);
        ((SittingsSitterFragment) content(activity)).mViewPager.setCurrentItem(page);
        layout(activity);
        return activity;
    }

    /** Opens the validation of the parent's only ongoing sitting from the ongoing list. */
    protected static SittingValidationFragment openValidation(HomeParentActivity activity) {
        SittingsConfirmedParentFragment tab = page(content(activity), SittingsConfirmedParentFragment.class);
        tap(tab.mButtonOngoing);
        RecyclerView ongoing = tab.mListOngoing;
        waitUntil(() -> ongoing.getAdapter().getItemCount() == 1);
        click(activity, ongoing, 0, R.id.item);
        return (SittingValidationFragment) content(activity);
    }

    /** Taps a bottom navigation tab, as the user does. */
    protected static void openTab(HomeActivity activity, int position) {
        ((AHBottomNavigation) activity.findViewById(R.id.bottom_navigation)).setCurrentItem(position);
        idle();
        layout(activity);
    }

    /** The fragment filling the home activity's content. */
    protected static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** A page of a tab container, once the pager has made it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Fragment container, Class<T> type) {
        for (Fragment f : container.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Measures and lays out the whole window at its size so lists make their rows. */
    protected static void layout(FragmentActivity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        idle();
    }

    /** Row i of a list, laid out. */
    protected static View row(FragmentActivity activity, RecyclerView list, int i) {
        layout(activity);
        list.scrollToPosition(i);
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) throw new AssertionError("no row " + i + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }

    /** Clicks a view of a row (the row itself for R.id.item). */
    protected static void click(FragmentActivity activity, RecyclerView list, int i, int id) {
        View row = row(activity, list, i);
        tap(row.getId() == id ? row : row.findViewById(id));
    }
}
