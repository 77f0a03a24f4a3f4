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
import com.allevex.android.network.service.IBaseService;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Every method returns void and delivers its result only through the listener.
 */
public interface ISitterService extends IBaseService {

    /**
     * Get Sitter
     *
     * @param sitterId        sitter id
     * @param requestListener callback request
     */
    void getSitter(long sitterId, IRequestListener<SitterDto> requestListener);

    /**
     * save a new Sitter
     *
     * @param email
     * @param password
     * @param firstname
     * @param lastname
     * @param phone
     * @param facebookId
     * @param requestListener
     */
    void createSitter(String email, String password, String firstname, String lastname,
                      String phone, String facebookId, boolean notification, IRequestListener<SitterDto> requestListener);

    /**
     * Update Sitter
     *
     * @param id
     * @param email
     * @param pasword
     * @param firstName
     * @param lastName
     * @param phone
     * @param facebookId
     * @param language
     */
    void updateSitter(long id, String email, String pasword, String firstName, String lastName, String phone,
                      String facebookId, String language, IRequestListener<SitterDto> requestListener);

    /**
     * Get Languages
     *
     * @param sitterId
     * @param requestListener
     */
    void getLanguages(long sitterId, IRequestListener<List<LanguageDto>> requestListener);

    /**
     * Update availability
     *
     * @param availability
     * @param radius
     * @param requestListener
     */
    void updateAvailability(boolean availability, int radius, IRequestListener<NoParsingObjectDto> requestListener);

    /**
     * Get Services
     *
     * @param sitterId
     * @param requestListener
     */
    void getServices(long sitterId, IRequestListener<List<ServiceDto>> requestListener);

    /**
     * Post Languages
     *
     * @param sitterId
     * @param languages
     * @param requestListener
     */
    void postLanguages(long sitterId, String languages, IRequestListener<List<LanguageDto>> requestListener);

    /**
     * Delete languages
     *
     * @param sitterId
     * @param languages
     * @param requestListener
     */
    void deleteLanguages(long sitterId, String languages, IRequestListener<List<LanguageDto>> requestListener);

    /**
     * Post services
     *
     * @param sitterId
     * @param ids
     * @param requestListener
     */
    void postServices(long sitterId, String ids, IRequestListener<List<ServiceDto>> requestListener);

    /**
     * Delete services
     *
     * @param sitterId
     * @param ids
     * @param requestListener
     */
    void deleteServices(long sitterId, String ids, IRequestListener<List<ServiceDto>> requestListener);


    /**
     * Get sitters by search
     *
     * @param query
     * @param startAt
     * @param length
     * @param requestListener
     */
    void searchSitter(String query, int startAt, int length,
                      IRequestListener<List<SitterDto>> requestListener);

    /**
     * Update picture
     *
     * @param sitterId
     * @param file
     * @param requestListener
     */
    void updatePicture(long sitterId, MultipartBody.Part file, IRequestListener<SitterDto> requestListener);

    /**
     * Get nearest sittings
     *
     * @param sitterId
     * @param length
     * @param requestListener
     */
    void getNearestSittings(long sitterId, long length, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Postaddress
     *
     * @param type
     * @param street
     * @param number
     * @param zipCode
     * @param city
     * @param country
     * @param requestListener
     */
    void postAddress(int type, String street,
                     String number,
                     String zipCode,
                     String city,
                     String country,
                     IRequestListener<SitterDto> requestListener);

    /**
     * get Main Address
     *
     * @param sitterId
     * @param requestListener
     */
    void getMainAddress(long sitterId, IRequestListener<AddressDto> requestListener);

    /**
     * Set main Address
     *
     * @param sitterId
     * @param addressId
     * @param requestListener
     */
    void setMainAddress(long sitterId, long addressId,
                        IRequestListener<SitterDto> requestListener);

    /**
     * Delete address
     *
     * @param sitterId
     * @param addressId
     * @param requestListener
     */
    void deleteAddress(long sitterId, long addressId, IRequestListener<SitterDto> requestListener);

    /**
     * Get Coming sittings waiting for sitter approbation
     *
     * @param sitterId
     * @param requestListener
     */
    void getSittingComings(long sitterId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get sittings pending
     *
     * @param sitterId
     * @param requestListener
     */
    void getSittingPending(long sitterId, IRequestListener<List<SittingDto>> requestListener);


    /**
     * Get sittings
     *
     * @param sitterId
     * @param requestListener
     */
    void getSittings(long sitterId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Get banking
     *
     * @param sitterId
     * @param requestListener
     */
    void getBank(long sitterId, IRequestListener<BankDto> requestListener);

    /**
     * Post banking
     *
     * @param sitterId
     * @param requestListener
     */
    void postBank(long sitterId, String iban, IRequestListener<BankDto> requestListener);

    /**
     * Post main Language
     *
     * @param sitterId
     * @param languageId
     * @param requestListener
     */
    void setMainLanguage(long sitterId, long languageId, IRequestListener<SitterDto> requestListener);

    /**
     * Get wallet of the sitter
     *
     * @param sitterId
     * @param requestListener
     */
    void getWallet(long sitterId, IRequestListener<WalletDto> requestListener);

    /**
     * Get transactions of the sitter
     *
     * @param sitterId
     * @param requestListener
     */
    void getTransactions(long sitterId, IRequestListener<List<TransactionDto>> requestListener);

    /**
     * Get Invitations
     *
     * @param sitterId
     * @param requestListener
     */
    void getInvitations(long sitterId, IRequestListener<InvitationDto> requestListener);


    /**
     * Get Friends
     *
     * @param sitterId
     * @param requestListener
     */
    void getFriends(long sitterId, IRequestListener<FriendDto> requestListener);

    /**
     * Send invitation to friend
     *
     * @param sitterId
     * @param mail
     * @param message
     * @param requestListener
     */
    void sendInvitation(long sitterId, String mail, String message, IRequestListener<List<ErrorDto>> requestListener);

    /**
     * Get list of Proposed sittings for sitter
     *
     * @param sitterId
     * @param requestListener
     */
    void getSittingProposals(long sitterId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Refuse proposal of sitting
     *
     * @param sitterId
     * @param sittingId
     * @param requestListener
     */
    void refuseProposal(long sitterId, long sittingId, IRequestListener<NoParsingObjectDto> requestListener);

    /**
     * Accept invitation
     *
     * @param sitterId
     * @param invitationId
     * @param requestListener
     */
    void acceptInvitation(long sitterId, long invitationId, IRequestListener<FriendDto> requestListener);

    /**
     * Refuse invitation
     *
     * @param sitterId
     * @param invitationId
     * @param requestListener
     */
    void refuseInvitation(long sitterId, long invitationId, IRequestListener<FriendDto> requestListener);

    /**
     * Get message channels of the sitter
     *
     * @param sitterId
     * @param requestListener
     */
    void getChannels(long sitterId, IRequestListener<List<ChannelDto>> requestListener);

    /**
     * Add a new message from sitter to parent
     *
     * @param sitterId
     * @param parentId
     * @param message
     * @param requestListener
     */
    void postNewMessage(long sitterId, long parentId, String message, IRequestListener<MessageDto> requestListener);

    /**
     * Add a new admin message from sitter
     *
     * @param sitterId
     * @param message
     * @param requestListener
     */
    void postNewAdminMessage(long sitterId, String message, IRequestListener<MessageDto> requestListener);

    /**
     * Update registered device id for notification.
     * @param sitterId
     * @param deviceId
     * @param firebaseToken
     * @param requestListener
     */
    void updateDevice(long sitterId, String deviceId, String firebaseToken, IRequestListener<SitterDto> requestListener);


    /**
     * Rate parent
     * @param parentId
     * @param sittingId
     * @param rating
     * @param comment
     * @param requestListener
     */
    void rateParent(long parentId, long sittingId, int rating, String comment, IRequestListener<SittingDto> requestListener);
}
