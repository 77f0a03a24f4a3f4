/*
 * Implements the sitter-side REST client on Retrofit. Every public method first calls
 * checkNotInitialized, then takes a Call from the nested Service interface through the inherited
 * mService and passes it, with the caller's listener, to one of three inherited helpers. enqueue
 * handles single-object responses, enqueueList handles List responses, and enqueueNoParsingObject
 * handles the two Call<Void> endpoints, so the helper must match the Call's response type.
 * getServiceClass and getBaseUrl supply the interface and the root that every relative path
 * resolves against. mService is the only state the methods share.
 */
package com.allevex.android.network.service.endpoints;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.BankDto;
import com.allevex.android.network.dto.ChannelDto;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.FriendDto;
import com.allevex.android.network.dto.InvitationDto;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.MessageDto;
import com.allevex.android.network.dto.NoParsingObjectDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.dto.TransactionDto;
import com.allevex.android.network.dto.WalletDto;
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
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class SitterServiceImpl extends RetrofitService<SitterServiceImpl.Service> implements ISitterService {

    /**
     * Returns the same nested Service type that the class is parameterised with in its extends
     * clause; the annotated methods of that interface define every request below.
     */
    @Override
    protected Class<Service> getServiceClass() {
        return Service.class;
    }

    /**
     * Retrofit requires a base URL to end with a slash, and relative paths resolve below it. For
     * sitter 42, getBank's "{id}/bank" becomes this root plus "42/bank".
     */
    @Override
    protected String getBaseUrl() {
        return "https://api.nanny-service.example/sitters/";
    }

    @Override
    public void getSitter(long id, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.getSitter(id), listener);
    }

    @Override
    public void createSitter(String email, String firstname, String lastname, String password, String facebookId,
                             String picture, boolean fbConnect, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.createSitter(email, firstname, lastname, password, facebookId, picture, fbConnect), listener);
    }

    @Override
    public void updateSitter(long id, String lastname, String firstname, String email, String phone, String birthday
            , String nationality, String price, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.updateSitter(id, lastname, firstname, email, phone, birthday, nationality, price), listener);
    }

    /**
     * page and perPage are forwarded unchanged as "page" and "per_page", with no bounds checking.
     * The response is decoded as a list through enqueueList.
     */
    @Override
    public void searchSitter(String search, int page, int perPage, IRequestListener<List<SitterDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.searchSitter(search, page, perPage), listener);
    }

    @Override
    public void setMainAddress(long id, long addressId, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.setMainAddress(id, addressId), listener);
    }

    @Override
    public void deleteAddress(long id, long addressId, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.deleteAddress(id, addressId), listener);
    }

    @Override
    public void getMainAddress(long id, IRequestListener<AddressDto> listener) {
        checkNotInitialized();

        enqueue(mService.getMainAddress(id), listener);
    }

    /**
     * The sitter id here is an int, not a long. All the address fields travel as query parameters
     * on a POST, and any null field is left out of the URL.
     */
    @Override
    public void postAddress(int id, String country_code, String street, String zip, String city, String informations,
                            IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.postAddress(id, country_code, street, zip, city, informations), listener);
    }

    @Override
    public void getFriends(long id, IRequestListener<FriendDto> listener) {
        checkNotInitialized();

        enqueue(mService.getFriends(id), listener);
    }

    @Override
    public void getNearestSittings(long id, long addressId, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getNearestSittings(id, addressId), listener);
    }

    /**
     * The response type is a List of ErrorDto, so this goes through enqueueList like the other
     * list endpoints.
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
    public void setMainLanguage(long id, long languageId, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.setMainLanguage(id, languageId), listener);
    }

    /**
     * postLanguages and deleteLanguages share the path "{id}/language" and differ only in HTTP
     * method. getLanguages uses the plural "{id}/languages".
     */
    @Override
    public void postLanguages(long id, String languageIds, IRequestListener<List<LanguageDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.postLanguages(id, languageIds), listener);
    }

    @Override
    public void getLanguages(long id, IRequestListener<List<LanguageDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getLanguages(id), listener);
    }

    @Override
    public void deleteLanguages(long id, String languageIds, IRequestListener<List<LanguageDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.deleteLanguages(id, languageIds), listener);
    }

    @Override
    public void postServices(long id, String serviceIds, IRequestListener<List<ServiceDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.postServices(id, serviceIds), listener);
    }

    @Override
    public void getServices(long id, IRequestListener<List<ServiceDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getServices(id), listener);
    }

    @Override
    public void deleteServices(long id, String serviceIds, IRequestListener<List<ServiceDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.deleteServices(id, serviceIds), listener);
    }

    /**
     * The four sitting-list getters differ only in the path segment they hit under the sitter:
     * pendings, proposals, sittings or comings.
     */
    @Override
    public void getSittingPending(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getSittingPending(id), listener);
    }

    @Override
    public void getSittingProposals(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getSittingProposals(id), listener);
    }

    @Override
    public void getSittings(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getSittings(id), listener);
    }

    @Override
    public void getSittingComings(long id, IRequestListener<List<SittingDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getSittingComings(id), listener);
    }

    @Override
    public void getBank(long id, IRequestListener<BankDto> listener) {
        checkNotInitialized();

        enqueue(mService.getBank(id), listener);
    }

    /**
     * The IBAN is sent as a query parameter, so it is part of the request URL, not a body.
     */
    @Override
    public void postBank(long id, String iban, IRequestListener<BankDto> listener) {
        checkNotInitialized();

        enqueue(mService.postBank(id, iban), listener);
    }

    @Override
    public void getWallet(long id, IRequestListener<WalletDto> listener) {
        checkNotInitialized();

        enqueue(mService.getWallet(id), listener);
    }

    @Override
    public void getTransactions(long id, IRequestListener<List<TransactionDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getTransactions(id), listener);
    }

    @Override
    public void getChannels(long id, IRequestListener<List<ChannelDto>> listener) {
        checkNotInitialized();

        enqueueList(mService.getChannels(id), listener);
    }

    @Override
    public void postNewMessage(long id, long parentId, String content, IRequestListener<MessageDto> listener) {
        checkNotInitialized();

        enqueue(mService.postNewMessage(id, parentId, content), listener);
    }

    @Override
    public void postNewAdminMessage(long id, String content, IRequestListener<MessageDto> listener) {
        checkNotInitialized();

        enqueue(mService.postNewAdminMessage(id, content), listener);
    }

    @Override
    public void updatePicture(long id, MultipartBody.Part picture, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.updatePicture(id, picture), listener);
    }

    @Override
    public void updateDevice(long id, String deviceId, String deviceType, IRequestListener<SitterDto> listener) {
        checkNotInitialized();

        enqueue(mService.updateDevice(id, deviceId, deviceType), listener);
    }

    /**
     * This endpoint and updateAvailability are typed Call<Void>, with no body to decode into a
     * DTO, so both go through enqueueNoParsingObject.
     */
    @Override
    public void refuseProposal(long id, long sittingId, IRequestListener<NoParsingObjectDto> listener) {
        checkNotInitialized();

        enqueueNoParsingObject(mService.refuseProposal(id, sittingId), listener);
    }

    /**
     * rate and comment are passed straight into the query string; no range check is applied to
     * rate here.
     */
    @Override
    public void rateParent(long id, long sittingId, int rate, String comment, IRequestListener<SittingDto> listener) {
        checkNotInitialized();

        enqueue(mService.rateParent(id, sittingId, rate, comment), listener);
    }

    /**
     * The interface signature puts the flag before the id, while the Service method takes the id
     * first; the arguments are swapped here to match. The int sitterId widens to the long path
     * parameter.
     */
    @Override
    public void updateAvailability(boolean isAvailable, int sitterId, IRequestListener<NoParsingObjectDto> listener) {
        checkNotInitialized();

        enqueueNoParsingObject(mService.updateAvailability(sitterId, isAvailable), listener);
    }

    /**
     * REST API access points
     */
    interface Service {

        @GET("{id}")
        Call<SitterDto> getSitter(@Path("id") long id);

        @FormUrlEncoded
        @POST("./")
        Call<SitterDto> createSitter(@Field("email") String email, @Field("firstname") String firstname, @Field("lastname") String lastname, @Field("password") String password, @Field("facebook_id") String facebookId, @Field("picture") String picture, @Field("fb_connect") boolean fbConnect);

        @PATCH("{id}")
        Call<SitterDto> updateSitter(@Path("id") long id, @Query("lastname") String lastname, @Query("firstname") String firstname, @Query("email") String email, @Query("phone") String phone, @Query("birthday") String birthday, @Query("nationality") String nationality, @Query("price") String price);

        @GET("./")
        Call<List<SitterDto>> searchSitter(@Query("search") String search, @Query("page") int page, @Query("per_page") int perPage);

        @POST("{id}/set_address")
        Call<SitterDto> setMainAddress(@Path("id") long id, @Query("address_id") long addressId);

        @DELETE("{id}/address")
        Call<SitterDto> deleteAddress(@Path("id") long id, @Query("address_id") long addressId);

        @GET("{id}/address")
        Call<AddressDto> getMainAddress(@Path("id") long id);

        @POST("{id}/address")
        Call<SitterDto> postAddress(@Path("id") int id, @Query("country_code") String countryCode, @Query("street") String street, @Query("zip") String zip, @Query("city") String city, @Query("informations") String informations);

        @GET("{id}/friends")
        Call<FriendDto> getFriends(@Path("id") long id);

        @GET("{id}/nearest")
        Call<List<SittingDto>> getNearestSittings(@Path("id") long id, @Query("address_id") long addressId);

        @POST("{id}/send_invitation")
        Call<List<ErrorDto>> sendInvitation(@Path("id") long id, @Query("emails") String emails, @Query("facebook_ids") String facebookIds);

        @GET("{id}/invitations")
        Call<InvitationDto> getInvitations(@Path("id") long id);

        @POST("{id}/accept_invitation")
        Call<FriendDto> acceptInvitation(@Path("id") long id, @Query("invitation_id") long invitationId);

        @POST("{id}/reject_invitation")
        Call<FriendDto> refuseInvitation(@Path("id") long id, @Query("invitation_id") long invitationId);

        @POST("{id}/set_main_language")
        Call<SitterDto> setMainLanguage(@Path("id") long id, @Query("language_id") long languageId);

        @POST("{id}/language")
        Call<List<LanguageDto>> postLanguages(@Path("id") long id, @Query("language_ids") String languageIds);

        @GET("{id}/languages")
        Call<List<LanguageDto>> getLanguages(@Path("id") long id);

        @DELETE("{id}/language")
        Call<List<LanguageDto>> deleteLanguages(@Path("id") long id, @Query("language_ids") String languageIds);

        @POST("{id}/services")
        Call<List<ServiceDto>> postServices(@Path("id") long id, @Query("service_ids") String serviceIds);

        @GET("{id}/services")
        Call<List<ServiceDto>> getServices(@Path("id") long id);

        @DELETE("{id}/services")
        Call<List<ServiceDto>> deleteServices(@Path("id") long id, @Query("service_ids") String serviceIds);

        @GET("{id}/pendings")
        Call<List<SittingDto>> getSittingPending(@Path("id") long id);

        @GET("{id}/proposals")
        Call<List<SittingDto>> getSittingProposals(@Path("id") long id);

        @GET("{id}/sittings")
        Call<List<SittingDto>> getSittings(@Path("id") long id);

        @GET("{id}/comings")
        Call<List<SittingDto>> getSittingComings(@Path("id") long id);

        @GET("{id}/bank")
        Call<BankDto> getBank(@Path("id") long id);

        @POST("{id}/bank")
        Call<BankDto> postBank(@Path("id") long id, @Query("iban") String iban);

        @GET("{id}/wallet")
        Call<WalletDto> getWallet(@Path("id") long id);

        @GET("{id}/transactions")
        Call<List<TransactionDto>> getTransactions(@Path("id") long id);

        @GET("{id}/chans")
        Call<List<ChannelDto>> getChannels(@Path("id") long id);

        @POST("{id}/new_message")
        Call<MessageDto> postNewMessage(@Path("id") long id, @Query("parent_id") long parentId, @Query("content") String content);

        @POST("{id}/new_admin_message")
        Call<MessageDto> postNewAdminMessage(@Path("id") long id, @Query("content") String content);

        @Multipart
        @PATCH("{id}")
        Call<SitterDto> updatePicture(@Path("id") long id, @Part MultipartBody.Part picture);

        /**
         * Uses the same PATCH "{id}" as updateSitter and updatePicture, but carries only device_id
         * and device_type.
         */
        @PATCH("{id}")
        Call<SitterDto> updateDevice(@Path("id") long id, @Query("device_id") String deviceId, @Query("device_type") String deviceType);

        @POST("{id}/refuse_proposal")
        Call<Void> refuseProposal(@Path("id") long id, @Query("sitting_id") long sittingId);

        @POST("{id}/rate_parent")
        Call<SittingDto> rateParent(@Path("id") long id, @Query("sitting_id") long sittingId, @Query("rate") int rate, @Query("comment") String comment);

        @POST("{id}/toggle_availability")
        Call<Void> updateAvailability(@Path("id") long sitterId, @Query("value") boolean isAvailable);
    }
}
