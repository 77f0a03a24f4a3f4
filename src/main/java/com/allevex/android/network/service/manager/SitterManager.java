/*
 * Gives screens one method per sitter-side server request: account creation and profile updates,
 * search, addresses, friends and invitations, spoken languages and offered services, sittings and
 * proposals, bank details, wallet and transactions, messages, picture, device, ratings and
 * availability. Each public method fetches the ISitterService through getSitterService and
 * forwards its arguments in the order received. Only the two createSitter overloads add fixed
 * values of their own. Results come back only through the IRequestListener, since every method
 * returns void. The stored Context is the class's only state.
 */
package com.allevex.android.network.service.manager;

import android.content.Context;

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
import com.allevex.android.network.service.NetworkFactory;
import com.allevex.android.network.service.endpoints.ISitterService;

import java.util.List;

import okhttp3.MultipartBody;

public class SitterManager {

    /**
     * Set once in the constructor and passed to NetworkFactory.getInstance for every request.
     */
    private Context mContext;

    public SitterManager(Context context) {
        mContext = context;
    }

    /**
     * Nothing is cached: each public call performs a fresh lookup through NetworkFactory.
     */
    private ISitterService getSitterService() {
        return NetworkFactory.getInstance(mContext)
                .getSitterService();
    }

    public void getSitter(final int id, final IRequestListener<SitterDto> listener) {
        getSitterService().getSitter(id, listener);
    }

    /**
     * Email sign-up: facebookId and picture are sent as null and the flag as false.
     */
    public void createSitter(final String email, final String firstname, final String lastname,
                             final String password, final IRequestListener<SitterDto> listener) {
        getSitterService().createSitter(email, firstname, lastname, password, null, null, false, listener);
    }

    /**
     * Facebook sign-up through the same endpoint call, with facebookId and picture supplied and
     * the flag true.
     */
    public void createSitter(final String email, final String firstname, final String lastname,
                             final String password, final String facebookId, final String picture,
                             final IRequestListener<SitterDto> listener) {
        getSitterService().createSitter(email, firstname, lastname, password, facebookId, picture, true, listener);
    }

    /**
     * Same lastname-before-firstname order as the parent update, plus a price passed as a String
     * after nationality. A swapped String argument would still compile.
     */
    public void updateSitter(final int id, final String lastname, final String firstname,
                             final String email, final String phone,
                             final String birthday, final String nationality,
                             final String price, final IRequestListener<SitterDto> listener) {
        getSitterService().updateSitter(id, lastname, firstname, email, phone, birthday, nationality, price, listener);
    }

    /**
     * search is the query text; page and perPage are ints here and are forwarded without checks.
     */
    public void searchSitter(final String search, final int page, final int perPage, final IRequestListener<List<SitterDto>> listener) {
        getSitterService().searchSitter(search, page, perPage, listener);
    }

    /**
     * The address calls mirror ParentManager's, except that setMainAddress, deleteAddress and
     * postAddress answer with a SitterDto; postAddress again takes an int id.
     */
    public void setMainAddress(final long id, final long address_id,
                               final IRequestListener<SitterDto> listener) {
        getSitterService().setMainAddress(id, address_id, listener);
    }

    public void deleteAddress(final long id, final long addressId,
                              final IRequestListener<SitterDto> listener) {
        getSitterService().deleteAddress(id, addressId, listener);
    }

    public void getMainAddress(final long id, final IRequestListener<AddressDto> listener) {
        getSitterService().getMainAddress(id, listener);
    }

    public void postAddress(final int id, final String country_code, final String street,
                            final String zip, final String city, final String informations,
                            final IRequestListener<SitterDto> listener) {
        getSitterService().postAddress(id, country_code, street, zip, city, informations, listener);
    }

    public void getFriends(final long id, final IRequestListener<FriendDto> listener) {
        getSitterService().getFriends(id, listener);
    }

    /**
     * Takes a sitter id and one of its address ids and lists SittingDto without paging parameters,
     * unlike ParentManager.getNearestSitter.
     */
    public void getNearestSittings(final long id, final long addressId,
                                   final IRequestListener<List<SittingDto>> listener) {
        getSitterService().getNearestSittings(id, addressId, listener);
    }

    /**
     * emails and facebookIds are single Strings; the listener receives a list of ErrorDto.
     */
    public void sendInvitation(
            final long id, final String emails, final String facebookIds,
            final IRequestListener<List<ErrorDto>> listener) {
        getSitterService().sendInvitation(id, emails, facebookIds, listener);
    }

    public void getInvitations(final long id, final IRequestListener<InvitationDto> listener) {
        getSitterService().getInvitations(id, listener);
    }

    public void acceptInvitation(final long id, final long invitationId, final IRequestListener<FriendDto> listener) {
        getSitterService().acceptInvitation(id, invitationId, listener);
    }

    public void refuseInvitation(final long id, final long invitationId, final IRequestListener<FriendDto> listener) {
        getSitterService().refuseInvitation(id, invitationId, listener);
    }

    /**
     * Sets one language by its long id, while postLanguages and deleteLanguages take languageIds
     * as a single String and answer with a list of LanguageDto.
     */
    public void setMainLanguage(final long id, final long languageId, final IRequestListener<SitterDto> listener) {
        getSitterService().setMainLanguage(id, languageId, listener);
    }

    public void postLanguages(final long id, final String languageIds, final IRequestListener<List<LanguageDto>> listener) {
        getSitterService().postLanguages(id, languageIds, listener);
    }

    public void getLanguages(final long id, final IRequestListener<List<LanguageDto>> listener) {
        getSitterService().getLanguages(id, listener);
    }

    public void deleteLanguages(final long id, final String languageIds, final IRequestListener<List<LanguageDto>> listener) {
        getSitterService().deleteLanguages(id, languageIds, listener);
    }

    /**
     * Services follow the same pattern as languages: ids as a single String, replies as a list of
     * ServiceDto.
     */
    public void postServices(final long id, final String serviceIds, final IRequestListener<List<ServiceDto>> listener) {
        getSitterService().postServices(id, serviceIds, listener);
    }

    public void getServices(final long id, final IRequestListener<List<ServiceDto>> listener) {
        getSitterService().getServices(id, listener);
    }

    public void deleteServices(final long id, final String serviceIds, final IRequestListener<List<ServiceDto>> listener) {
        getSitterService().deleteServices(id, serviceIds, listener);
    }

    /**
     * Four list readers share one signature, a sitter id and a list of SittingDto, each calling
     * its own endpoint method: pending, proposals, all sittings and comings.
     */
    public void getSittingPending(final long id, final IRequestListener<List<SittingDto>> listener) {
        getSitterService().getSittingPending(id, listener);
    }

    public void getSittingProposals(final long id, final IRequestListener<List<SittingDto>> listener) {
        getSitterService().getSittingProposals(id, listener);
    }

    public void getSittings(final long id, final IRequestListener<List<SittingDto>> listener) {
        getSitterService().getSittings(id, listener);
    }

    public void getSittingComings(final long id, final IRequestListener<List<SittingDto>> listener) {
        getSitterService().getSittingComings(id, listener);
    }

    public void getBank(final long id, final IRequestListener<BankDto> listener) {
        getSitterService().getBank(id, listener);
    }

    /**
     * The iban is sent as given, and the listener gets a BankDto, the same type getBank returns.
     */
    public void postBank(final long id, final String iban, final IRequestListener<BankDto> listener) {
        getSitterService().postBank(id, iban, listener);
    }

    /**
     * getWallet returns one WalletDto, whereas getTransactions returns a list of TransactionDto.
     */
    public void getWallet(final long id, final IRequestListener<WalletDto> listener) {
        getSitterService().getWallet(id, listener);
    }

    public void getTransactions(final long id, final IRequestListener<List<TransactionDto>> listener) {
        getSitterService().getTransactions(id, listener);
    }

    public void getChannels(final long id, final IRequestListener<List<ChannelDto>> listener) {
        getSitterService().getChannels(id, listener);
    }

    /**
     * Addresses the message to a parent by parentId; postNewAdminMessage below has no recipient
     * id.
     */
    public void postNewMessage(final long id, final long parentId, final String content,
                                final IRequestListener<MessageDto> listener) {
        getSitterService().postNewMessage(id, parentId, content, listener);
    }

    public void postNewAdminMessage(final long id, final String content,
                               final IRequestListener<MessageDto> listener) {
        getSitterService().postNewAdminMessage(id, content, listener);
    }

    /**
     * Takes a ready-made MultipartBody.Part built by the caller and passes it on unchanged.
     */
    public void updatePicture(final long id, MultipartBody.Part picture,
                              final IRequestListener<SitterDto> listener) {
        getSitterService().updatePicture(id, picture, listener);
    }

    /**
     * deviceId and deviceType go through as given; the reply is the SitterDto.
     */
    public void updateDevice(final long id, final String deviceId, final String deviceType, final IRequestListener<SitterDto> listener) {
        getSitterService().updateDevice(id, deviceId, deviceType, listener);
    }

    /**
     * Its listener is typed to NoParsingObjectDto, as is updateAvailability's, unlike the other
     * calls that return a domain DTO.
     */
    public void refuseProposal(final long id, final long sittingId, final IRequestListener<NoParsingObjectDto> listener) {
        getSitterService().refuseProposal(id, sittingId, listener);
    }

    /**
     * Mirrors ParentManager.rateSitter: an int rate and a comment for one sittingId, answered with
     * the SittingDto.
     */
    public void rateParent(final long id, final long sittingId, final int rate, final String comment, final IRequestListener<SittingDto> listener) {
        getSitterService().rateParent(id, sittingId, rate, comment, listener);
    }

    /**
     * The boolean comes first and the sitter id second, as an int, the reverse of the id-first
     * order used everywhere else in this class.
     */
    public void updateAvailability(final boolean isAvailable, final int sitterId,
                                          final IRequestListener<NoParsingObjectDto> listener) {
        getSitterService().updateAvailability(isAvailable, sitterId, listener);
    }
}
