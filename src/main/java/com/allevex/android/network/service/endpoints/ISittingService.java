package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.IBaseService;

/**
 * postSitting takes twelve positional values. datetime, from, until and address are all Strings,
 * and childCount and duration are both ints, so a swapped pair still compiles.
 */
public interface ISittingService extends IBaseService {

    /**
     * Post a announcement
     *
     * @param description
     * @param services
     * @param parentId
     * @param duration
     * @param datetime
     * @param urgent
     * @param repeat
     * @param insured
     * @param address
     * @param requestListener
     */
    void postSitting(String description,
                     String services,
                     int childCount,
                     long parentId,
                     int duration,
                     String datetime,
                     boolean urgent,
                     boolean repeat,
                     boolean insured,
                     String from,
                     String until,
                     String address,
                     IRequestListener<SittingDto> requestListener);

    /**
     * Update a announcement
     *
     * @param parentId        id of parent
     * @param sittingId
     * @param duration
     * @param datetime
     * @param insured
     * @param urgent
     * @param from
     * @param until
     * @param requestListener
     */
    void updateSitting(long parentId,
                       long sittingId,
                       int duration,
                       String datetime,
                       String from,
                       String until,
                       boolean urgent,
                       boolean insured,
                       IRequestListener<SittingDto> requestListener);

    /**
     * Apply for a sitting
     *
     * @param sitterId        id of sitter
     * @param sittingId
     * @param message
     * @param requestListener
     */
    void applySitting(long sitterId, long sittingId, String message, IRequestListener<SittingDto> requestListener);

    /**
     * Confirm the sitter children babysitting
     *
     * @param parentId        id of parent
     * @param sittingId
     * @param sitterId
     * @param requestListener
     */
    void confirmSitter(long parentId, long sittingId, long sitterId, IRequestListener<SittingDto> requestListener);

    /**
     * Cancel a sitting
     *
     * @param parentId        id of parent
     * @param sittingId
     * @param requestListener
     */
    void cancelSitting(long parentId, long sittingId, IRequestListener<SittingDto> requestListener);

    /**
     * Refuse children babysitting from sitter
     *
     * @param sitterId        id of sitter
     * @param sittingId
     * @param requestListener
     */
    void refuseSitting(long sitterId, long sittingId, String message, IRequestListener<SittingDto> requestListener);

    /**
     * Leave sitting
     *
     * @param sitterId        id of sitter
     * @param sittingId
     * @param requestListener
     */
    void leavingSitting(long sitterId, long sittingId, IRequestListener<SittingDto> requestListener);

    /**
     * Payin with card
     *
     * @param parentId
     * @param sittingId
     * @param amount
     * @param requestListener
     */
    void payinCard(long parentId, long sittingId, double amount, IRequestListener<SittingDto> requestListener);

    /**
     * Payin with cash
     *
     * @param parentId
     * @param sittingId
     * @param amount
     * @param requestListener
     */
    void payinCash(long parentId, long sittingId, double amount, IRequestListener<SittingDto> requestListener);
}
