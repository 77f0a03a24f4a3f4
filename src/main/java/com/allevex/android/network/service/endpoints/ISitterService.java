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
     * @param firstname
     * @param lastname
     * @param password
     * @param facebookId
     * @param picture
     * @param fbConnect
     * @param requestListener
     */
    void createSitter(String email, String firstname, String lastname, String password,
                      String facebookId, String picture, boolean fbConnect, IRequestListener<SitterDto> requestListener);

    /**
     * Update Sitter
     *
     * @param id
     * @param lastname
     * @param firstname
     * @param email
     * @param phone
     * @param birthday
     * @param nationality
     * @param price
     * @param requestListener
     */
    void updateSitter(long id, String lastname, String firstname, String email, String phone, String birthday,
                      String nationality, String price, IRequestListener<SitterDto> requestListener);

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
     * @param isAvailable
     * @param sitterId
     * @param requestListener
     */
    void updateAvailability(boolean isAvailable, int sitterId, IRequestListener<NoParsingObjectDto> requestListener);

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
     * @param languageIds
     * @param requestListener
     */
    void postLanguages(long sitterId, String languageIds, IRequestListener<List<LanguageDto>> requestListener);

    /**
     * Delete languages
     *
     * @param sitterId
     * @param languageIds
     * @param requestListener
     */
    void deleteLanguages(long sitterId, String languageIds, IRequestListener<List<LanguageDto>> requestListener);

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
     * @param search
     * @param page
     * @param perPage
     * @param requestListener
     */
    void searchSitter(String search, int page, int perPage,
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
     * @param addressId
     * @param requestListener
     */
    void getNearestSittings(long sitterId, long addressId, IRequestListener<List<SittingDto>> requestListener);

    /**
     * Postaddress
     *
     * @param sitterId
     * @param countryCode
     * @param street
     * @param zip
     * @param city
     * @param informations
     * @param requestListener
     */
    void postAddress(int sitterId, String countryCode,
                     String street,
                     String zip,
                     String city,
                     String informations,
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
     * @param emails
     * @param facebookIds
     * @param requestListener
     */
    void sendInvitation(long sitterId, String emails, String facebookIds, IRequestListener<List<ErrorDto>> requestListener);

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
     * @param deviceType
     * @param requestListener
     */
    void updateDevice(long sitterId, String deviceId, String deviceType, IRequestListener<SitterDto> requestListener);


    /**
     * Rate parent
     * @param sitterId
     * @param sittingId
     * @param rating
     * @param comment
     * @param requestListener
     */
    void rateParent(long sitterId, long sittingId, int rating, String comment, IRequestListener<SittingDto> requestListener);
}
