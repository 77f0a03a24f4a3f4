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
import com.allevex.android.network.service.IBaseService;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Every method returns void and delivers its result only through the listener.
 */
public interface IParentService extends IBaseService {

    /**
     * Get Parent
     *
     * @param parentId
     * @param requestListener
     */
    void getParent(long parentId, IRequestListener<ParentDto> requestListener);

    /**
     * Create Parent
     *
     * @param email
     * @param firstname
     * @param lastname
     * @param password
     * @param facebookId
     * @param picture
     * @param fbConnect
     * @param requestListener
     */
    void createParent(String email, String firstname, String lastname, String password, String facebookId, String picture, boolean fbConnect, IRequestListener<ParentDto> requestListener);

    /**
     * Update Parent
     *
     * @param parentId
     * @param lastname
     * @param firstname
     * @param email
     * @param phone
     * @param birthday
     * @param nationality
     * @param requestListener
     */
    void updateParent(long parentId, String lastname, String firstname, String email, String phone, String birthday, String nationality, IRequestListener<ParentDto> requestListener);

    /**
     * Get all sittings
     *
     * @param parentId
     * @param requestListener
     */
    void getSittings(long parentId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get pending sittings
     *
     * @param parentId
     * @param requestListener
     */
    void getSittingPending(long parentId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get confirmed sittings
     *
     * @param parentId
     * @param requestListener
     */
    void getSittingConfirmed(long parentId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get canceled sittings
     *
     * @param parentId
     * @param requestListener
     */
    void getSittingCanceled(long parentId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get Nearest Sitter
     */
    void getNearestSitter(long parentId, long addressId, long page, long perPage,
                          IRequestListener<List<SitterDto>> requestListener);

    /**
     * Get Sittings By Status
     */
    void getSittingsByStatus(long parentId, String status, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get Sittings finished without rating
     */
    void getSittingFinishes(long parentId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get Coupons
     */
    void getCoupons(long parentId, IRequestListener<List<CouponDto>> requestListener);

    /**
     * Get Card by parentId
     *
     * @param parentId
     * @param requestListener
     */
    void getCards(long parentId, IRequestListener<List<CardDto>> requestListener);

    /**
     * Get main Card by parentId
     *
     * @param parentId
     * @param requestListener
     */
    void getMainCard(long parentId, IRequestListener<CardDto> requestListener);

    /**
     * Delete Card by id
     *
     * @param parentId
     * @param cardId
     * @param requestListener
     */
    void deleteCard(long parentId, long cardId, IRequestListener<CardDto> requestListener);


    /**
     * Register Card for update
     *
     * @param requestListener
     */
    void registerCard(long parentId, IRequestListener<CardDto> requestListener);

    /**
     * Post main Card by id
     *
     * @param parentId
     * @param cardId
     * @param requestListener
     */
    void postMainCard(long parentId, long cardId, IRequestListener<CardDto> requestListener);

    /**
     * Post Coupon
     */
    void postCoupon(long parentId, String code, IRequestListener<CouponDto> requestListener);

    /**
     * Update picture
     *
     * @param parentId
     * @param file
     * @param requestListener
     */
    void updatePicture(long parentId, MultipartBody.Part file, IRequestListener<ParentDto> requestListener);

    /**
     * Get Friends
     *
     * @param parentId
     * @param requestListener
     */
    void getFriends(long parentId, IRequestListener<FriendDto> requestListener);

    /**
     * Add main address
     *
     * @param parentId
     * @param countryCode
     * @param street
     * @param zip
     * @param city
     * @param informations
     * @param requestListener
     */
    void postAddress(int parentId, String countryCode, String street, String zip, String city, String informations,
                     IRequestListener<ParentDto> requestListener);

    /**
     * Get transactions of the parent
     *
     * @param parentId
     * @param requestListener
     */
    void getTransactions(long parentId, IRequestListener<List<TransactionDto>> requestListener);

    /**
     * Get Invitations
     *
     * @param parentId
     * @param requestListener
     */
    void getInvitations(long parentId, IRequestListener<InvitationDto> requestListener);

    /**
     * Get Main Address
     *
     * @param parentId
     * @param requestListener
     */
    void getMainAddress(long parentId, IRequestListener<AddressDto> requestListener);

    /**
     * Register device for notification
     *
     * @param parentId
     * @param deviceId
     * @param deviceType
     * @param requestListener
     */
    void updateDevice(long parentId, String deviceId, String deviceType, IRequestListener<ParentDto> requestListener);

    /**
     * Send invitation to friend
     *
     * @param parentId
     * @param emails
     * @param facebookIds
     * @param requestListener
     */
    void sendInvitation(long parentId, String emails, String facebookIds, IRequestListener<List<ErrorDto>> requestListener);

    /**
     * Accept invitation
     *
     * @param parentId
     * @param invitationId
     * @param requestListener
     */
    void acceptInvitation(long parentId, long invitationId, IRequestListener<FriendDto> requestListener);

    /**
     * Refuse invitation
     *
     * @param parentId
     * @param invitationId
     * @param requestListener
     */
    void refuseInvitation(long parentId, long invitationId, IRequestListener<FriendDto> requestListener);

    /**
     * Set main address
     *
     * @param parentId
     * @param addressId
     * @param requestListener
     */
    void setMainAddress(long parentId, long addressId, IRequestListener<ParentDto> requestListener);

    /**
     * Delete address
     *
     * @param parentId
     * @param addressId
     * @param requestListener
     */
    void deleteAddress(long parentId, long addressId, IRequestListener<ParentDto> requestListener);

    /**
     * Add favourite sitter
     *
     * @param parentId
     * @param sitterId
     * @param requestListener
     */
    void addFavourite(long parentId, long sitterId, IRequestListener<List<SitterDto>> requestListener);

    /**
     * Delete favourite sitter
     *
     * @param parentId
     * @param sitterId
     * @param requestListener
     */
    void deleteFavourite(long parentId, long sitterId, IRequestListener<List<SitterDto>> requestListener);

    /**
     * Get list of Favourites sitter
     *
     * @param parentId
     * @param requestListener
     */
    void getFavourites(long parentId, IRequestListener<List<SitterDto>> requestListener);

    /**
     * Subscribe parent to notifications
     *
     * @param parentId
     * @param requestListener
     */
    void subscribe(long parentId, IRequestListener<ParentDto> requestListener);

    /**
     * Unsubscribe parent from notifications
     *
     * @param parentId
     * @param requestListener
     */
    void unsubscribe(long parentId, IRequestListener<ParentDto> requestListener);

    /**
     * Add a child
     *
     * @param parentId
     * @param firstname
     * @param birthday
     * @param informations
     * @param allergies
     * @param requestListener
     */
    void addChild(long parentId, String firstname, String birthday, String informations, String allergies,
                  IRequestListener<ChildDto> requestListener);

    /**
     * Delete Child
     *
     * @param parentId
     * @param childId
     * @param requestListener
     */
    void deleteChild(long parentId, long childId, IRequestListener<List<ChildDto>> requestListener);

    /**
     * Get message channels of the parent
     *
     * @param parentId
     * @param requestListener
     */
    void getChannels(long parentId, IRequestListener<List<ChannelDto>> requestListener);

    /**
     * Add a new message from parent to sitter
     *
     * @param parentId
     * @param sitterId
     * @param message
     * @param requestListener
     */
    void postNewMessage(long parentId, long sitterId, String message, IRequestListener<MessageDto> requestListener);

    /**
     * Add a new admin message from parent
     *
     * @param parentId
     * @param message
     * @param requestListener
     */
    void postNewAdminMessage(long parentId, String message, IRequestListener<MessageDto> requestListener);

    /**
     * Add a new rating for sitter
     * @param parentId
     * @param sittingId
     * @param rating
     * @param comment
     * @param requestListener
     */
    void rateSitter(long parentId, long sittingId, int rating, String comment, IRequestListener<SittingDto> requestListener);

    /**
     * Update registration for update
     * @param parentId
     * @param cardRegistrationId
     * @param registrationData
     * @param requestListener
     */
    void updateCardRegistration(long parentId, long cardRegistrationId, String registrationData, IRequestListener<ParentDto> requestListener);

    /**
     * Not subscribe to notifications
     * @param parentId
     * @param requestListener
     */
    void notSubscribe(long parentId, IRequestListener<ParentDto> requestListener);
}
