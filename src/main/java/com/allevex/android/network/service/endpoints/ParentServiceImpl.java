/*
 * Maps the parent-account REST resource onto asynchronous calls. Each public method calls
 * checkNotInitialized, builds a Retrofit Call through the nested Service interface held in
 * mService, and passes it with the caller's IRequestListener to enqueue for single objects or to
 * enqueueList for lists. The two protected overrides give the base class the parents root URL and
 * the Service class, so every relative path in Service resolves under that root, with the parent
 * id filling the {id} segment. Public methods return void, so results reach the caller only
 * through the listener, and the class declares no fields of its own.
 */
package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.CardDto;
import com.allevex.android.network.dto.ChannelDto;
import com.allevex.android.network.dto.ChildDto;
import com.allevex.android.network.dto.CouponDto;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.FriendDto;
import com.allevex.android.network.dto.InvitationDto;
import com.allevex.android.network.dto.MessageDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.dto.TransactionDto;
import com.allevex.android.network.retrofit.RetrofitService;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Parameterised with its own nested Service interface, which getServiceClass also returns, so the
 * base class works against the endpoint set declared at the bottom of this class.
 */
public class ParentServiceImpl extends RetrofitService<ParentServiceImpl.Service> implements IParentService{

    @Override
    protected String getBaseUrl() {
        // Retrofit resolves relative paths such as {id} against this URL, so id 42 becomes
        // .../parents/42. The trailing slash is needed: without it the parents segment would be
        // replaced, and Retrofit rejects a base URL that does not end in a slash.
        return "https://api.app.example/parents/";
    }

    @Override
    protected Class<Service> getServiceClass() {
        return Service.class;
    }

    @Override
    public void getParent(long id, IRequestListener<ParentDto> listener) {
        // Every public method runs this check before touching mService, so a new method should
        // keep the same order.
        checkNotInitialized();
        enqueue(mService.getParent(id), listener);
    }

    /**
     * Unlike most calls here, the arguments travel as a form-encoded request body rather than as
     * URL query parameters. Retrofit drops any null String field from the body, while the
     * primitive fbConnect is always sent.
     */
    @Override
    public void createParent(String email, String firstname, String lastname, String password, String facebookId, String picture, boolean fbConnect, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.createParent(email, firstname, lastname, password, facebookId, picture, fbConnect), listener);
    }

    /**
     * Sent as a PATCH with query parameters. Retrofit leaves out any null argument, so passing
     * null for an unchanged field omits it from the URL instead of sending an empty value.
     */
    @Override
    public void updateParent(long id, String lastname, String firstname, String email, String phone, String birthday, String nationality, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.updateParent(id, lastname, firstname, email, phone, birthday, nationality), listener);
    }

    /**
     * The child is created under the parent's {id}/child path, with each detail sent as a query
     * parameter.
     */
    @Override
    public void addChild(long id, String firstname, String birthday, String informations, String allergies, IRequestListener<ChildDto> listener) {
        checkNotInitialized();
        enqueue(mService.addChild(id, firstname, birthday, informations, allergies), listener);
    }

    @Override
    public void registerCard(long id, IRequestListener<CardDto> listener) {
        checkNotInitialized();
        enqueue(mService.registerCard(id), listener);
    }

    /**
     * Both ids are primitives, so they are always present in the query, while a null
     * registrationData is omitted.
     */
    @Override
    public void updateCardRegistration(long id, long cardRegistrationId, String registrationData, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.updateCardRegistration(id, cardRegistrationId, registrationData), listener);
    }

    @Override
    public void getMainCard(long id, IRequestListener<CardDto> listener) {
        checkNotInitialized();
        enqueue(mService.getMainCard(id), listener);
    }

    @Override
    public void postMainCard(long id, long cardId, IRequestListener<CardDto> listener) {
        checkNotInitialized();
        enqueue(mService.postMainCard(id, cardId), listener);
    }

    /**
     * List results go through enqueueList rather than enqueue, and the listener's type parameter
     * is a List to match.
     */
    @Override
    public void getCards(long id, IRequestListener<List<CardDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getCards(id), listener);
    }

    @Override
    public void subscribe(long id, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.subscribe(id), listener);
    }

    @Override
    public void notSubscribe(long id, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.notSubscribe(id), listener);
    }

    @Override
    public void postAddress(int id, String country_code, String street, String zip, String city, String informations, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.postAddress(id, country_code, street, zip, city, informations), listener);
    }

    @Override
    public void setMainAddress(long id, long addressId, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.setMainAddress(id, addressId), listener);
    }

    @Override
    public void getMainAddress(long id, IRequestListener<AddressDto> listener) {
        checkNotInitialized();
        enqueue(mService.getMainAddress(id), listener);
    }

    @Override
    public void getFavourites(long id, IRequestListener<List<SitterDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getFavourites(id), listener);
    }

    /**
     * Adding and deleting favourites share the {id}/favourite path and differ only by HTTP verb.
     * Both declare the list of sitters as their result, so they use enqueueList.
     */
    @Override
    public void addFavourite(long id, long sitterId, IRequestListener<List<SitterDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.addFavourite(id, sitterId), listener);
    }

    @Override
    public void deleteFavourite(long id, long sitterId, IRequestListener<List<SitterDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.deleteFavourite(id, sitterId), listener);
    }

    /**
     * Paging is passed straight through as query parameters. For example, id 7, addressId 3, page
     * 2 and per_page 20 request .../parents/7/nearest?address_id=3&page=2&per_page=20.
     */
    @Override
    public void getNearestSitter(long id, long addressId, long page, long per_page, IRequestListener<List<SitterDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getNearestSitter(id, addressId, page, per_page), listener);
    }

    @Override
    public void getSittings(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getSittings(id), listener);
    }

    /**
     * Uses the same path as getSittings and adds a status query parameter. Because Retrofit omits
     * a null query value, a null status produces exactly the same request as getSittings.
     */
    @Override
    public void getSittingsByStatus(long id, String status, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getSittingsByStatus(id, status), listener);
    }

    /**
     * This method and the three after it each fetch a fixed server path (pendings, comings,
     * finishes, cancels) instead of filtering by a status parameter.
     */
    @Override
    public void getSittingPending(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getSittingPending(id), listener);
    }

    @Override
    public void getSittingConfirmed(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getSittingConfirmed(id), listener);
    }

    @Override
    public void getSittingFinishes(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getSittingFinishes(id), listener);
    }

    @Override
    public void getSittingCanceled(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getSittingCanceled(id), listener);
    }

    /**
     * The friends result is one FriendDto rather than a list, so it goes through enqueue.
     */
    @Override
    public void getFriends(long id, IRequestListener<FriendDto> listener) {
        checkNotInitialized();
        enqueue(mService.getFriends(id), listener);
    }

    @Override
    public void getCoupons(long id, IRequestListener<List<CouponDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getCoupons(id), listener);
    }

    /**
     * The coupon code travels as the code query parameter of a POST to use_coupon, and the applied
     * coupon comes back as a single CouponDto.
     */
    @Override
    public void postCoupon(long id, String code, IRequestListener<CouponDto> listener) {
        checkNotInitialized();
        enqueue(mService.postCoupon(id, code), listener);
    }

    /**
     * Deleting a child declares the list of children as its result, so it uses enqueueList, while
     * deleteAddress and deleteCard each declare a single object.
     */
    @Override
    public void deleteChild(long id, long childId, IRequestListener<List<ChildDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.deleteChild(id, childId), listener);
    }

    @Override
    public void deleteAddress(long id, long addressId, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.deleteAddress(id, addressId), listener);
    }

    @Override
    public void deleteCard(long id, long cardId, IRequestListener<CardDto> listener) {
        checkNotInitialized();
        enqueue(mService.deleteCard(id, cardId), listener);
    }

    @Override
    public void unsubscribe(long id, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.unsubscribe(id), listener);
    }

    /**
     * emails and facebookIds each go as one String query parameter. The result is a list of
     * ErrorDto delivered through enqueueList.
     */
    @Override
    public void sendInvitation(long id, String emails, String facebookIds, IRequestListener<List<ErrorDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.sendInvitation(id, emails, facebookIds), listener);
    }

    @Override
    public void getInvitations(long id, IRequestListener<InvitationDto> listener) {
        checkNotInitialized();
        enqueue(mService.getInvitations(id), listener);
    }

    /**
     * Accepting and refusing both post the invitation id as a query parameter to different paths,
     * and both declare a FriendDto result.
     */
    @Override
    public void acceptInvitation(long id, long invitationId, IRequestListener<FriendDto> listener) {
        checkNotInitialized();
        enqueue(mService.acceptInvitation(id, invitationId), listener);
    }

    @Override
    public void refuseInvitation(long id, long invitationId, IRequestListener<FriendDto> listener) {
        checkNotInitialized();
        enqueue(mService.refuseInvitation(id, invitationId), listener);
    }

    @Override
    public void getTransactions(long id, IRequestListener<List<TransactionDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getTransactions(id), listener);
    }

    /**
     * For example, id 5, sittingId 12, rate 4 and comment "ok" post to
     * .../parents/5/rate_sitter?sitting_id=12&rate=4&comment=ok. The updated sitting is the
     * declared result.
     */
    @Override
    public void rateSitter(long id, long sittingId, int rate, String comment, IRequestListener<SittingDto> listener) {
        checkNotInitialized();
        enqueue(mService.rateSitter(id, sittingId, rate, comment), listener);
    }

    @Override
    public void getChannels(long id, IRequestListener<List<ChannelDto>> listener) {
        checkNotInitialized();
        enqueueList(mService.getChannels(id), listener);
    }

    /**
     * The message goes to the sitter given by sitterId, and its text travels in the content query
     * parameter.
     */
    @Override
    public void postNewMessage(long id, long sitterId, String content, IRequestListener<MessageDto> listener) {
        checkNotInitialized();
        enqueue(mService.postNewMessage(id, sitterId, content), listener);
    }

    /**
     * Same as postNewMessage but without a recipient id, posting to a separate new_admin_message
     * path.
     */
    @Override
    public void postNewAdminMessage(long id, String content, IRequestListener<MessageDto> listener) {
        checkNotInitialized();
        enqueue(mService.postNewAdminMessage(id, content), listener);
    }

    @Override
    public void updatePicture(long id, MultipartBody.Part picture, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.updatePicture(id, picture), listener);
    }

    /**
     * Also PATCHes the {id} route, carrying only device_id and device_type as query parameters.
     */
    @Override
    public void updateDevice(long id, String deviceId, String deviceType, IRequestListener<ParentDto> listener) {
        checkNotInitialized();
        enqueue(mService.updateDevice(id, deviceId, deviceType), listener);
    }

    interface Service {

        @GET("{id}")
        Call<ParentDto> getParent(@Path("id") long id);

        /**
         * The path "./" resolves to the base URL itself, so account creation is a POST to
         * .../parents/ with no id segment.
         */
        @FormUrlEncoded
        @POST("./")
        Call<ParentDto> createParent(@Field("email") final String email,
                                     @Field("firstname") final String firstname,
                                     @Field("lastname") final String lastname,
                                     @Field("password") final String password,
                                     @Field("facebook_id") final String facebookId,
                                     @Field("picture") final String picture,
                                     @Field("fb_connect") final boolean fbConnect);

        @PATCH("{id}")
        Call<ParentDto> updateParent(@Path("id") long id,
                                     @Query("lastname") final String lastname,
                                     @Query("firstname") final String firstname,
                                     @Query("email") final String email,
                                     @Query("phone") final String phone,
                                     @Query("birthday") final String birthday,
                                     @Query("nationality") final String nationality);

        @POST("{id}/child")
        Call<ChildDto> addChild(@Path("id") long id,
                                @Query("firstname") final String firstname,
                                @Query("birthday") final String birthday,
                                @Query("informations") final String informations,
                                @Query("allergies") final String allergies);

        @POST("{id}/register_card")
        Call<CardDto> registerCard(@Path("id") long id);

        @POST("{id}/update_card_registration")
        Call<ParentDto> updateCardRegistration(@Path("id") long id,
                                               @Query("card_registration_id") final long cardRegistrationId,
                                               @Query("registration_data") final String registrationData);

        @GET("{id}/main_card")
        Call<CardDto> getMainCard(@Path("id") long id);

        @POST("{id}/main_card")
        Call<CardDto> postMainCard(@Path("id") long id, @Query("card_id") long card_id);

        @GET("{id}/cards")
        Call<List<CardDto>> getCards(@Path("id") long id);

        @POST("{id}/subscribe")
        Call<ParentDto> subscribe(@Path("id") long id);

        /**
         * not_subscribing is a different server path from the unsubscribe endpoint declared
         * further down.
         */
        @POST("{id}/not_subscribing")
        Call<ParentDto> notSubscribe(@Path("id") long id);

        /**
         * The {id}/address path is shared by this POST, the GET in getMainAddress and the DELETE
         * in deleteAddress, so only the verb selects the action.
         */
        @POST("{id}/address")
        Call<ParentDto> postAddress(@Path("id") int id,
                                    @Query("country_code") final String country_code,
                                    @Query("street") final String street,
                                    @Query("zip") final String zip,
                                    @Query("city") final String city,
                                    @Query("informations") final String informations);

        @POST("{id}/set_address")
        Call<ParentDto> setMainAddress(@Path("id") long id, @Query("address_id") long address_id);

        @GET("{id}/address")
        Call<AddressDto> getMainAddress(@Path("id") long id);

        @GET("{id}/favourites")
        Call<List<SitterDto>> getFavourites(@Path("id") long id);

        @POST("{id}/favourite")
        Call<List<SitterDto>> addFavourite(@Path("id") long id, @Query("sitter_id") long sitter_id);

        @DELETE("{id}/favourite")
        Call<List<SitterDto>> deleteFavourite(@Path("id") long id, @Query("sitter_id") long sitter_id);

        @GET("{id}/nearest")
        Call<List<SitterDto>> getNearestSitter(@Path("id") long id, @Query("address_id") long address_id, @Query("page") long page, @Query("per_page") long per_page);

        @GET("{id}/sittings")
        Call<List<SittingDto>> getSittings(@Path("id") long id);

        /**
         * Same path as getSittings, with only the extra status query parameter.
         */
        @GET("{id}/sittings")
        Call<List<SittingDto>> getSittingsByStatus(@Path("id") long id, @Query("status") String status);

        @GET("{id}/pendings")
        Call<List<SittingDto>> getSittingPending(@Path("id") long id);

        @GET("{id}/comings")
        Call<List<SittingDto>> getSittingConfirmed(@Path("id") long id);

        @GET("{id}/finishes")
        Call<List<SittingDto>> getSittingFinishes(@Path("id") long id);

        @GET("{id}/cancels")
        Call<List<SittingDto>> getSittingCanceled(@Path("id") long id);

        @GET("{id}/friends")
        Call<FriendDto> getFriends(@Path("id") long id);

        @GET("{id}/coupons")
        Call<List<CouponDto>> getCoupons(@Path("id") long id);

        @POST("{id}/use_coupon")
        Call<CouponDto> postCoupon(@Path("id") long id, @Query("code") String code);

        @DELETE("{id}/child")
        Call<List<ChildDto>> deleteChild(@Path("id") long id, @Query("child_id") long child_id);

        @DELETE("{id}/address")
        Call<ParentDto> deleteAddress(@Path("id") long id, @Query("address_id") long address_id);

        /**
         * Card removal is a PUT to desactivate_card rather than an HTTP DELETE.
         */
        @PUT("{id}/desactivate_card")
        Call<CardDto> deleteCard(@Path("id") long id, @Query("card_id") long card_id);

        @POST("{id}/unsubscribe")
        Call<ParentDto> unsubscribe(@Path("id") long id);

        @POST("{id}/send_invitation")
        Call<List<ErrorDto>> sendInvitation(@Path("id") long id,
                                            @Query("emails") String emails,
                                            @Query("facebook_ids") String facebook_ids);

        @GET("{id}/invitations")
        Call<InvitationDto> getInvitations(@Path("id") long id);

        @POST("{id}/accept_invitation")
        Call<FriendDto> acceptInvitation(@Path("id") long id, @Query("invitation_id") long invitation_id);

        @POST("{id}/reject_invitation")
        Call<FriendDto> refuseInvitation(@Path("id") long id, @Query("invitation_id") long invitation_id);

        @GET("{id}/transactions")
        Call<List<TransactionDto>> getTransactions(@Path("id") long id);

        @POST("{id}/rate_sitter")
        Call<SittingDto> rateSitter(@Path("id") long id,
                                    @Query("sitting_id") long sitting_id,
                                    @Query("rate") int rate,
                                    @Query("comment") String comment);

        @GET("{id}/chans")
        Call<List<ChannelDto>> getChannels(@Path("id") long id);

        @POST("{id}/new_message")
        Call<MessageDto> postNewMessage(@Path("id") long id,
                                        @Query("sitter_id") long sitter_id,
                                        @Query("content") String content);

        @POST("{id}/new_admin_message")
        Call<MessageDto> postNewAdminMessage(@Path("id") long id, @Query("content") String content);

        @Multipart
        @PATCH("{id}")
        Call<ParentDto> updatePicture(@Path("id") long id, @Part MultipartBody.Part picture);

        /**
         * Shares the PATCH {id} route with updateParent and updatePicture, and only the parameters
         * differ.
         */
        @PATCH("{id}")
        Call<ParentDto> updateDevice(@Path("id") long id, @Query("device_id") String device_id, @Query("device_type") String device_type);
    }
}
