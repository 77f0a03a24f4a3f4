/*
 * Two sitters apply to a parent's posted sitting, the parent confirms the second one from the
 * candidates screen, and the test checks on the server that the sitting is coming with that sitter
 * chosen. The pending sitting is reloaded after the applications, so the candidates fragment opens
 * with the sitting as the server holds it then.
 */
package com.allevex.android.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.search.SearchFragment;

import java.util.List;

import org.junit.Test;

public class CandidatesTest extends ScreenTestBase {

    @Test
    public void chooseACandidate() {
        SitterDto sam = newSitter("sam@example.com", "Sam");
        SitterDto kim = newSitter("kim@example.com", "Kim");
        ParentDto parent = signUpParent("anne@example.com");
        addAddress(parent, "1 rue de Rivoli", "Paris");
        SittingDto posted = postSitting(parent, "");
        for (SitterDto sitter : new SitterDto[]{sam, kim}) {
            BackendTestBase.<SittingDto>await(l -> new SittingManager(app()).applySitting(posted.getId(), sitter.getId(), "Free that night", l));
        }
        // Reloaded after both applications, rather than using posted, which was fetched before
        // them.
        SittingDto pending = BackendTestBase.<List<SittingDto>>await(l ->
                new ParentManager(app()).getSittingPending(parent.getId(), l)).get(0);
        HomeParentActivity a = startParentHome();

        open(a, CandidateFragment.newInstance(pending));
        RecyclerView list = a.findViewById(R.id.candidat_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Sam, who applied first, is row 0.
        assertEquals("Sam Lee", ((TextView) row(list, 0).findViewById(R.id.item_name)).getText().toString());
        assertEquals("Kim Lee", ((TextView) row(list, 1).findViewById(R.id.item_name)).getText().toString());

        // Confirming row 1 picks Kim.
        click(row(list, 1).findViewById(R.id.button_confirm));
        waitUntil(() -> a.getFragment() instanceof SearchFragment);
        assertEquals(a.getString(R.string.sitting_candidate_confirm), lastToast());

        List<SittingDto> parentComings = await(l -> new ParentManager(app()).getSittingConfirmed(parent.getId(), l));
        assertEquals(1, parentComings.size());
        assertEquals("coming", parentComings.get(0).getStatus());
        // The confirmed sitting names Kim as the chosen sitter.
        assertEquals(kim.getId(), parentComings.get(0).getChosen().getId());
        List<SittingDto> kimComings = await(l -> new SitterManager(app()).getSittingComings(kim.getId(), l));
        assertEquals(1, kimComings.size());
        assertEquals(pending.getId(), kimComings.get(0).getId());
        // Sam, who was not chosen, has no coming sitting.
        assertTrue(BackendTestBase.<List<SittingDto>>await(l -> new SitterManager(app()).getSittingComings(sam.getId(), l)).isEmpty());
    }
}
