package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.IBaseService;

/**
 * postSitting takes twelve positional values. startDate, endDate, description, daylyVSWeekly,
 * timeToRepeat and sitterIds are all Strings, and parentId and childrenCount are both ints, so a
 * swapped pair still compiles.
 */
public interface ISittingService extends IBaseService {

    /**
     * Post a announcement
     *
     * @param startDate
     * @param endDate
     * @param parentId
     * @param addressId
     * @param childrenCount
     * @param description
     * @param returnsAlone
     * @param isVip
     * @param repeatable
     * @param daylyVSWeekly
     * @param timeToRepeat
     * @param sitterIds
     * @param requestListener
     */
    void postSitting(String startDate,
                     String endDate,
                     int parentId,
                     long addressId,
                     int childrenCount,
                     String description,
                     boolean returnsAlone,
                     boolean isVip,
                     boolean repeatable,
                     String daylyVSWeekly,
                     String timeToRepeat,
                     String sitterIds,
                     IRequestListener<SittingDto> requestListener);

    /**
     * Update a announcement
     *
     * @param sittingId
     * @param parentId        id of parent
     * @param childrenCount
     * @param startDate
     * @param endDate
     * @param description
     * @param returnsAlone
     * @param isVip
     * @param requestListener
     */
    void updateSitting(long sittingId,
                       long parentId,
                       int childrenCount,
                       String startDate,
                       String endDate,
                       String description,
                       boolean returnsAlone,
                       boolean isVip,
                       IRequestListener<SittingDto> requestListener);

    /**
     * Apply for a sitting
     *
     * @param sittingId
     * @param sitterId        id of sitter
     * @param comment
     * @param requestListener
     */
    void applySitting(long sittingId, long sitterId, String comment, IRequestListener<SittingDto> requestListener);

    /**
     * Confirm the sitter children babysitting
     *
     * @param sittingId
     * @param parentId        id of parent
     * @param sitterId
     * @param requestListener
     */
    void confirmSitter(long sittingId, long parentId, long sitterId, IRequestListener<SittingDto> requestListener);

    /**
     * Cancel a sitting
     *
     * @param sittingId
     * @param parentId        id of parent
     * @param requestListener
     */
    void cancelSitting(long sittingId, long parentId, IRequestListener<SittingDto> requestListener);

    /**
     * Refuse children babysitting from sitter
     *
     * @param sittingId
     * @param parentId        id of parent
     * @param comment
     * @param requestListener
     */
    void refuseSitting(long sittingId, long parentId, String comment, IRequestListener<SittingDto> requestListener);

    /**
     * Leave sitting
     *
     * @param sittingId
     * @param sitterId        id of sitter
     * @param requestListener
     */
    void leavingSitting(long sittingId, long sitterId, IRequestListener<SittingDto> requestListener);

    /**
     * Payin with card
     *
     * @param sittingId
     * @param parentId
     * @param amount
     * @param requestListener
     */
    void payinCard(long sittingId, long parentId, double amount, IRequestListener<SittingDto> requestListener);

    /**
     * Payin with cash
     *
     * @param sittingId
     * @param parentId
     * @param amount
     * @param requestListener
     */
    void payinCash(long sittingId, long parentId, double amount, IRequestListener<SittingDto> requestListener);
}
