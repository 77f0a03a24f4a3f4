/*
 * Sends sitting requests through the nested Retrofit Service interface: posting a new sitting,
 * patching one, and posting to paths such as choosing, cancel, refused, leaving, applying, payin
 * and payin_cash. Each public method calls checkNotInitialized, then passes the Service Call, with
 * the caller's listener, to the inherited enqueue helper. Every endpoint here returns a single
 * SittingDto. The {id} path segment is the sitting id, while parent or sitter ids travel in the
 * query string.
 */
package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.retrofit.RetrofitService;

import retrofit2.Call;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class SittingServiceImpl extends RetrofitService<SittingServiceImpl.Service> implements ISittingService {

    @Override
    protected Class<Service> getServiceClass() {
        return Service.class;
    }

    /**
     * The base URL ends with a slash so relative paths resolve below it. Cancelling sitting 7 goes
     * to this root plus "7/cancel", and postSitting's "./" posts to the root itself.
     */
    @Override
    protected String getBaseUrl() {
        return "https://api.nanny-service.example/sittings/";
    }

    /**
     * All twelve values go as query parameters on a POST. Null Strings are left out, booleans
     * become "true" or "false", and daylyVSWeekly is sent under "dayly_vs_weekly". parentId is an
     * int here but a long in the other methods.
     */
    @Override
    public void postSitting(String startDate, String endDate, int parentId, long addressId, int childrenCount, String description, boolean returnsAlone, boolean isVip, boolean repeatable, String daylyVSWeekly, String timeToRepeat, String sitterIds, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.postSitting(startDate, endDate, parentId, addressId, childrenCount, description, returnsAlone, isVip, repeatable, daylyVSWeekly, timeToRepeat, sitterIds), listener);
    }

    /**
     * The String fields may be null and are then omitted from the PATCH. childrenCount and the two
     * booleans are primitives, so they are always sent.
     */
    @Override
    public void updateSitting(long sittingId, long parentId, int childrenCount, String startDate, String endDate, String description, boolean returnsAlone, boolean isVip, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.updateSitting(sittingId, parentId, childrenCount, startDate, endDate, description, returnsAlone, isVip), listener);
    }

    @Override
    public void confirmSitter(long sittingId, long parentId, long sitterId, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.confirmSitter(sittingId, parentId, sitterId), listener);
    }

    @Override
    public void cancelSitting(long sittingId, long parentId, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.cancelSitting(sittingId, parentId), listener);
    }

    @Override
    public void refuseSitting(long sittingId, long parentId, String comment, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.refuseSitting(sittingId, parentId, comment), listener);
    }

    /**
     * Delegates to Service.leaveSitting, whose name differs from this method's. The sitter id goes
     * in the query, and the sitting id goes in the path.
     */
    @Override
    public void leavingSitting(long sittingId, long sitterId, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.leaveSitting(sittingId, sitterId), listener);
    }

    @Override
    public void applySitting(long sittingId, long sitterId, String comment, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.applySitting(sittingId, sitterId, comment), listener);
    }

    /**
     * amount is written into the query with Java's double-to-string conversion, so 25 becomes
     * "25.0" and 10,000,000 becomes "1.0E7". payinCash differs only in posting to "payin_cash".
     */
    @Override
    public void payinCard(long sittingId, long parentId, double amount, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.payinCard(sittingId, parentId, amount), listener);
    }

    @Override
    public void payinCash(long sittingId, long parentId, double amount, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.payinCash(sittingId, parentId, amount), listener);
    }

    /**
     * REST API access points
     */
    interface Service {
        @POST("./")
        Call<SittingDto> postSitting(@Query("start_date") String start_date,
                                     @Query("end_date") String end_date,
                                     @Query("parent_id") int parentId,
                                     @Query("address_id") long address_id,
                                     @Query("children_count") int childrenCount,
                                     @Query("description") String description,
                                     @Query("returns_alone") boolean returnsAlone,
                                     @Query("is_vip") boolean isVip,
                                     @Query("repeatable") boolean repeatable,
                                     @Query("dayly_vs_weekly") String dayOrWeek,
                                     @Query("time_to_repeat") String numbersOfDays,
                                     @Query("sitter_ids") String sittersIds);

        /**
         * The leading underscores on the parameter names are Java-only; the wire names come from
         * the annotations.
         */
        @PATCH("{id}")
        Call<SittingDto> updateSitting(@Path("id") long _id, @Query("parent_id") long _parent_id, @Query("children_count") int _children_count, @Query("start_date") String _start_date, @Query("end_date") String _end_date, @Query("description") String _description, @Query("returns_alone") boolean _returns_alone, @Query("is_vip") boolean _is_vip);

        @POST("{id}/choosing")
        Call<SittingDto> confirmSitter(@Path("id") long _id, @Query("parent_id") long _parent_id, @Query("sitter_id") long _sitter_id);

        @POST("{id}/cancel")
        Call<SittingDto> cancelSitting(@Path("id") long _id, @Query("parent_id") long _parent_id);

        @POST("{id}/refused")
        Call<SittingDto> refuseSitting(@Path("id") long _id, @Query("parent_id") long _parent_id, @Query("comment") String _reason);

        @POST("{id}/leaving")
        Call<SittingDto> leaveSitting(@Path("id") long _id, @Query("sitter_id") long _sitter_id);

        @POST("{id}/applying")
        Call<SittingDto> applySitting(@Path("id") long _id, @Query("sitter_id") long _sitter_id, @Query("comment") String comment);

        @POST("{id}/payin")
        Call<SittingDto> payinCard(@Path("id") long _id, @Query("parent_id") long _parent_id, @Query("amount") double amount);

        @POST("{id}/payin_cash")
        Call<SittingDto> payinCash(@Path("id") long _id, @Query("parent_id") long _parent_id, @Query("amount") double amount);
    }
}
