package com.allevex.android.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.SitterManager;

import org.junit.Test;

/**
 * The sitter's availability row in the "Others" menu. "Yes" and "no" set the flag on the
 * server and the icon; "no" while unavailable leaves the sitter unavailable.
 */
public class AvailabilityTest extends HomeScreenTestBase {

    private int mSitterId;

    private boolean availableOnServer() {
        return BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).getSitter(mSitterId, l)).available;
    }

    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.btn_yes)).getDrawable()).getCreatedFromResId();
    }

    private void tap(View row, int button) {
        row.findViewById(button).performClick();
        idle();
        waitUntil(this::loaderHidden);
    }

    @Test
    public void yesAndNoSetTheFlagOnTheServerAndTheIcon() {
        mSitterId = signUpSitter("sam@example.com").getId();
        startSitterHome();
        openOthersTab();
        waitForScreen(OthersSitterFragment.class);
        View row = menuRow(R.string.sitter_available);
        assertEquals(View.VISIBLE, row.findViewById(R.id.container_is_disponible).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.arrow_img).getVisibility());
        // a new sitter is available on the server, and the home screen stored it
        assertTrue(availableOnServer());
        assertEquals(R.drawable.ic_coche_blancfondrose, icon(row));

        tap(row, R.id.btn_non);
        assertEquals(R.drawable.ic_coche_grisfondblanc, icon(row));
        assertFalse(availableOnServer());

        // "no" again while unavailable: the sitter stays unavailable
        tap(row, R.id.btn_non);
        assertEquals(R.drawable.ic_coche_grisfondblanc, icon(row));
        assertFalse(availableOnServer());

        tap(row, R.id.btn_yes);
        assertEquals(R.drawable.ic_coche_blancfondrose, icon(row));
        assertTrue(availableOnServer());
    }
}
