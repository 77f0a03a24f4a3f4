/*
 * Sends requests that create a sitting and act on it: posting and updating it, confirming a
 * sitter, cancelling, refusing, leaving, applying, and recording a card or cash payment. Each
 * method fetches the ISittingService from NetworkFactory and forwards its arguments in the order
 * received, returning nothing. Each reply arrives as a SittingDto through the listener.
 */
package com.allevex.android.network.service.manager;

import android.content.Context;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.NetworkFactory;
import com.allevex.android.network.service.endpoints.ISittingService;

public class SittingManager {

    /**
     * Stored once and used for every NetworkFactory lookup.
     */
    private Context mContext;

    public SittingManager(Context context) {
        mContext = context;
    }

    private ISittingService getSittingService() {
        return NetworkFactory.getInstance(mContext)
                .getSittingService();
    }

    /**
     * Twelve values plus the listener are forwarded in exactly this order, so callers must keep
     * it. They are dates as Strings, ids, counts, flags, repeat settings, and sitterIds as one
     * String.
     */
    public void postSitting(final String startDate, final String endDate, final int parentId,
                            final long addressId, final int childrenCount, final String description,
                            final boolean returnsAlone, final boolean isVip, final boolean repeatable,
                            final String daylyVSWeekly, final String timeToRepeat,
                            final String sitterIds, final IRequestListener<SittingDto> listener) {
        getSittingService().postSitting(startDate, endDate, parentId, addressId, childrenCount, description,
                returnsAlone, isVip, repeatable, daylyVSWeekly, timeToRepeat, sitterIds, listener);
    }

    /**
     * Orders its parameters differently from postSitting: the ids and childrenCount come before
     * the dates, and there are no address or repeat parameters.
     */
    public void updateSitting(final long sittingId, final long parentId, final int childrenCount,
                              final String startDate, final String endDate,
                              final String description, final boolean returnsAlone,
                              final boolean isVip, final IRequestListener<SittingDto> listener) {
        getSittingService().updateSitting(sittingId, parentId, childrenCount, startDate, endDate,
                description, returnsAlone, isVip, listener);
    }

    /**
     * Needs the sitting, the parent and the chosen sitter ids, all long.
     */
    public void confirmSitter(final long sittingId, final long parentId, final long sitterId,
                              final IRequestListener<SittingDto> listener) {
        getSittingService().confirmSitter(sittingId, parentId, sitterId, listener);
    }

    public void cancelSitting(final long sittingId, final long parentId,
                              final IRequestListener<SittingDto> listener) {
        getSittingService().cancelSitting(sittingId, parentId, listener);
    }

    /**
     * refuseSitting and cancelSitting are called with the parent id; leavingSitting and
     * applySitting take a sitter id instead.
     */
    public void refuseSitting(final long sittingId, final long parentId, final String comment,
                              final IRequestListener<SittingDto> listener) {
        getSittingService().refuseSitting(sittingId, parentId, comment, listener);
    }

    public void leavingSitting(final long sittingId, final long sitterId,
                               final IRequestListener<SittingDto> listener) {
        getSittingService().leavingSitting(sittingId, sitterId, listener);
    }

    public void applySitting(final long sittingId, final long sitterId, final String comment,
                             final IRequestListener<SittingDto> listener) {
        getSittingService().applySitting(sittingId, sitterId, comment, listener);
    }

    /**
     * amount is a double passed as given, with no rounding or sign check; payinCash has the same
     * signature and calls its own endpoint method.
     */
    public void payinCard(final long sittingId, final long parentId, final double amount,
                          final IRequestListener<SittingDto> listener) {
        getSittingService().payinCard(sittingId, parentId, amount, listener);
    }

    public void payinCash(final long sittingId, final long parentId, final double amount,
                          final IRequestListener<SittingDto> listener) {
        getSittingService().payinCash(sittingId, parentId, amount, listener);
    }
}
