/*
 * Gives screens one method per parent-side server request: profile creation and updates, children,
 * cards, addresses, favourite sitters, sittings by status, coupons, friends and invitations,
 * transactions, ratings, messages, picture and device. Every public method gets the IParentService
 * from getParentService and forwards its arguments unchanged and in the same order. The two
 * createParent overloads are the exception, since they also supply fixed values. None returns a
 * value; each result reaches the caller only through the IRequestListener passed in. The only
 * state is the Context kept from construction, used to look up NetworkFactory.
 */
package com.allevex.android.network.service.manager;

import android.content.Context;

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
import com.allevex.android.network.service.NetworkFactory;
import com.allevex.android.network.service.endpoints.IParentService;

import java.util.List;

import okhttp3.MultipartBody;

public class ParentManager {

    /**
     * Context handed to NetworkFactory.getInstance on every request; set once by the constructor
     * and never replaced.
     */
    private Context mContext;

    public ParentManager(Context context) {
        mContext = context;
    }

    /**
     * Looks up the service on each call instead of holding a reference, so whatever NetworkFactory
     * returns at that moment is used.
     */
    private IParentService getParentService() {
        return NetworkFactory.getInstance(mContext)
                .getParentService();
    }

    /**
     * Takes the parent id as an int, while most methods here take long ids.
     */
    public void getParent(final int id, final IRequestListener<ParentDto> listener) {
        getParentService().getParent(id, listener);
    }

    /**
     * Email sign-up: facebookId and picture go as null and the trailing flag as false.
     */
    public void createParent(final String email, final String firstname, final String lastname,
                             final String password, final IRequestListener<ParentDto> listener) {
        getParentService().createParent(email, firstname, lastname, password, null, null, false, listener);
    }

    /**
     * Facebook sign-up: the same endpoint call as the shorter overload, but with facebookId and
     * picture filled in and the flag set to true, which tells the two paths apart.
     */
    public void createParent(final String email, final String firstname, final String lastname,
                             final String password, final String facebookId, final String picture,
                             final IRequestListener<ParentDto> listener) {
        getParentService().createParent(email, firstname, lastname, password, facebookId, picture, true, listener);
    }

    /**
     * Parameters run lastname then firstname, the reverse of createParent. Callers must match this
     * order, because every argument is a String and a swap would still compile.
     */
    public void updateParent(final int id, final String lastname, final String firstname,
                             final String email, final String phone,
                             final String birthday, final String nationality,
                             final IRequestListener<ParentDto> listener) {
        getParentService().updateParent(id, lastname, firstname, email, phone, birthday, nationality, listener);
    }

    /**
     * The created child comes back to the listener as a ChildDto; deleteChild, by contrast,
     * answers with a list of ChildDto.
     */
    public void addChild(final long id, final String firstname, final String birthday,
                         final String informations, final String allergies,
                         final IRequestListener<ChildDto> listener) {
        getParentService().addChild(id, firstname, birthday, informations, allergies, listener);
    }

    public void registerCard(final long id, final IRequestListener<CardDto> listener) {
        getParentService().registerCard(id, listener);
    }

    /**
     * Needs both the parent id and a cardRegistrationId. Unlike the other card calls, its listener
     * receives a ParentDto rather than a CardDto.
     */
    public void updateCardRegistration(final long id, final long cardRegistrationId,
                                       final String registrationData, final IRequestListener<ParentDto> listener) {
        getParentService().updateCardRegistration(id, cardRegistrationId, registrationData, listener);
    }

    public void getMainCard(final long id, final IRequestListener<CardDto> listener) {
        getParentService().getMainCard(id, listener);
    }

    /**
     * The listener receives a single CardDto; getCards, in contrast, returns the whole list.
     */
    public void postMainCard(final long id, final long cardId,
                             final IRequestListener<CardDto> listener) {
        getParentService().postMainCard(id, cardId, listener);
    }

    public void getCards(final long id, final IRequestListener<List<CardDto>> listener) {
        getParentService().getCards(id, listener);
    }

    /**
     * subscribe, notSubscribe and unsubscribe each take only the parent id and each report back a
     * ParentDto; which state each sets is decided by the endpoint.
     */
    public void subscribe(final long id, final IRequestListener<ParentDto> listener) {
        getParentService().subscribe(id, listener);
    }

    public void notSubscribe(final long id, final IRequestListener<ParentDto> listener) {
        getParentService().notSubscribe(id, listener);
    }

    /**
     * Like getParent, takes an int id. country_code, street, zip, city and informations are passed
     * as Strings in that order, and the result is the whole ParentDto.
     */
    public void postAddress(final int id, final String country_code, final String street,
                            final String zip, final String city, final String informations,
                            final IRequestListener<ParentDto> listener) {
        getParentService().postAddress(id, country_code, street, zip, city, informations, listener);
    }

    /**
     * Both ids are long; the reply is the ParentDto, while getMainAddress answers with an
     * AddressDto alone.
     */
    public void setMainAddress(final long id, final long address_id,
                               final IRequestListener<ParentDto> listener) {
        getParentService().setMainAddress(id, address_id, listener);
    }

    public void getMainAddress(final long id, final IRequestListener<AddressDto> listener) {
        getParentService().getMainAddress(id, listener);
    }

    public void getFavourites(final long id, final IRequestListener<List<SitterDto>> listener) {
        getParentService().getFavourites(id, listener);
    }

    /**
     * addFavourite and deleteFavourite both hand the listener a list of SitterDto, the same type
     * getFavourites returns, rather than a single sitter.
     */
    public void addFavourite(final long id, final long sitterId,
                             final IRequestListener<List<SitterDto>> listener) {
        getParentService().addFavourite(id, sitterId, listener);
    }

    public void deleteFavourite(final long id, final long sitterId,
                                final IRequestListener<List<SitterDto>> listener) {
        getParentService().deleteFavourite(id, sitterId, listener);
    }

    /**
     * Paged search around one of the parent's addresses. page and per_page are sent as long values
     * exactly as given, with no range check here, so zero or negative values reach the endpoint as
     * they are.
     */
    public void getNearestSitter(final long id, final long addressId, final long page,
                                 final long per_page,
                                 final IRequestListener<List<SitterDto>> listener) {
        getParentService().getNearestSitter(id, addressId, page, per_page, listener);
    }

    public void getSittings(final long id, final IRequestListener<List<SittingDto>> listener) {
        getParentService().getSittings(id, listener);
    }

    /**
     * Takes the status as a free String. getSittingPending, getSittingConfirmed,
     * getSittingFinishes and getSittingCanceled call their own endpoint methods instead of passing
     * a status to this one.
     */
    public void getSittingsByStatus(final long id, String status,
                                    final IRequestListener<List<SittingDto>> listener) {
        getParentService().getSittingsByStatus(id, status, listener);
    }

    public void getSittingPending(final long id, final IRequestListener<List<SittingDto>> listener) {
        getParentService().getSittingPending(id, listener);
    }

    public void getSittingConfirmed(final long id,
                                    final IRequestListener<List<SittingDto>> listener) {
        getParentService().getSittingConfirmed(id, listener);
    }

    public void getSittingFinishes(final long id,
                                   final IRequestListener<List<SittingDto>> listener) {
        getParentService().getSittingFinishes(id, listener);
    }

    public void getSittingCanceled(final long id,
                                   final IRequestListener<List<SittingDto>> listener) {
        getParentService().getSittingCanceled(id, listener);
    }

    public void getFriends(final long id, final IRequestListener<FriendDto> listener) {
        getParentService().getFriends(id, listener);
    }

    public void getCoupons(final long id, final IRequestListener<List<CouponDto>> listener) {
        getParentService().getCoupons(id, listener);
    }

    /**
     * The code is sent as given; the listener gets one CouponDto, while getCoupons lists them all.
     */
    public void postCoupon(final long id, final String code,
                           final IRequestListener<CouponDto> listener) {
        getParentService().postCoupon(id, code, listener);
    }

    public void deleteChild(final long id, final long childId,
                            final IRequestListener<List<ChildDto>> listener) {
        getParentService().deleteChild(id, childId, listener);
    }

    /**
     * Removes by addressId and answers with a ParentDto, whereas deleteCard answers with a
     * CardDto.
     */
    public void deleteAddress(final long id, final long addressId,
                              final IRequestListener<ParentDto> listener) {
        getParentService().deleteAddress(id, addressId, listener);
    }

    public void deleteCard(final long id, final long cardId,
                           final IRequestListener<CardDto> listener) {
        getParentService().deleteCard(id, cardId, listener);
    }

    public void unsubscribe(final long id, final IRequestListener<ParentDto> listener) {
        getParentService().unsubscribe(id, listener);
    }

    /**
     * emails and facebookIds each travel as one String, not a list; the listener receives a list
     * of ErrorDto.
     */
    public void sendInvitation(final long id, final String emails, final String facebookIds, final IRequestListener<List<ErrorDto>> listener) {
        getParentService().sendInvitation(id, emails, facebookIds, listener);
    }

    public void getInvitations(final long id, final IRequestListener<InvitationDto> listener) {
        getParentService().getInvitations(id, listener);
    }

    /**
     * acceptInvitation and refuseInvitation take the same ids and both answer with a FriendDto.
     */
    public void acceptInvitation(final long id, final long invitationId, final IRequestListener<FriendDto> listener) {
        getParentService().acceptInvitation(id, invitationId, listener);
    }

    public void refuseInvitation(final long id, final long invitationId, final IRequestListener<FriendDto> listener) {
        getParentService().refuseInvitation(id, invitationId, listener);
    }

    public void getTransactions(final long id, final IRequestListener<List<TransactionDto>> listener) {
        getParentService().getTransactions(id, listener);
    }

    /**
     * rate is an int passed without a bound check, together with the comment, for the given
     * sittingId.
     */
    public void rateSitter(final long id, final long sittingId, final int rate, final String comment, final IRequestListener<SittingDto> listener) {
        getParentService().rateSitter(id, sittingId, rate, comment, listener);
    }

    public void getChannels(final long id, final IRequestListener<List<ChannelDto>> listener) {
        getParentService().getChannels(id, listener);
    }
    /**
     * Sends content to a sitter by sitterId; postNewAdminMessage below takes no recipient id.
     */
    public void postNewMessage(final long id, final long sitterId, final String content,
                                final IRequestListener<MessageDto> listener) {
        getParentService().postNewMessage(id, sitterId, content, listener);
    }

    public void postNewAdminMessage(final long id, final String content,
                               final IRequestListener<MessageDto> listener) {
        getParentService().postNewAdminMessage(id, content, listener);
    }

    /**
     * The picture arrives already wrapped as an okhttp3 MultipartBody.Part and is only passed
     * through, so the caller builds the part.
     */
    public void updatePicture(final long id, MultipartBody.Part picture,
                              final IRequestListener<ParentDto> listener) {
        getParentService().updatePicture(id, picture, listener);
    }

    /**
     * deviceId and deviceType are forwarded as given; the listener receives the ParentDto.
     */
    public void updateDevice(final long id, final String deviceId, final String deviceType, final IRequestListener<ParentDto> listener) {
        getParentService().updateDevice(id, deviceId, deviceType, listener);
    }
}
