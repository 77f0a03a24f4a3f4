/*
 * Collects a payment card's number, expiry, CVC and holder name, either typed or filled in by a
 * card.io scan, and registers the card for the signed-in parent. Text watchers keep the number as
 * groups of four digits split by spaces, the expiry as MM/YY and the CVC at three characters. On
 * submit, once the form and the terms checkbox pass, three requests run as a chain. registerCard
 * returns preregistration fields that are stored in this fragment; getPaylineToken sends them with
 * the card data and replaces mData with the response text; updateCardRegistration sends that text
 * back. Success leaves the screen through manageBackStack, and the loader, shown once at the
 * start, is hidden wherever the chain stops.
 */
package com.allevex.android.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.CardDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.PaylineManager;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.validator.LastnameInputGroupValidator;
import com.allevex.android.utils.validator.NotEmptyInputValidator;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddCardFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(AddCardFragment.class);

    /**
     * Request code that onActivityResult matches to recognise the card.io scan result.
     */
    private static final int SCAN_REQUEST_CODE = 19;

    /**
     * With these values the spaces sit at indexes 4, 9 and 14, so 16 digits give 19 characters.
     */
    private static final int CARD_NUMBER_TOTAL_SYMBOLS = 19; // size of pattern 0000 0000 0000 0000
    private static final int CARD_NUMBER_TOTAL_DIGITS = 16; // max numbers of digits in pattern: 0000 x 4
    private static final int CARD_NUMBER_DIVIDER_MODULO = 5; // means divider position is every 5th symbol beginning with 1
    private static final int CARD_NUMBER_DIVIDER_POSITION = CARD_NUMBER_DIVIDER_MODULO - 1; // means divider position is every 4th symbol beginning with 0
    private static final char CARD_NUMBER_DIVIDER = ' ';

    /**
     * With these values the slash sits at index 2, so the digits 1234 become 12/34.
     */
    private static final int CARD_DATE_TOTAL_SYMBOLS = 5; // size of pattern MM/YY
    private static final int CARD_DATE_TOTAL_DIGITS = 4; // max numbers of digits in pattern: MM + YY
    private static final int CARD_DATE_DIVIDER_MODULO = 3; // means divider position is every 3rd symbol beginning with 1
    private static final int CARD_DATE_DIVIDER_POSITION = CARD_DATE_DIVIDER_MODULO - 1; // means divider position is every 2nd symbol beginning with 0
    private static final char CARD_DATE_DIVIDER = '/';

    private static final int CARD_CVC_TOTAL_SYMBOLS = 3;

    /**
     * These are filled from registerCard's reply and read by the later requests in the chain.
     * mData first holds the preregistration data and is then overwritten with the token response.
     */
    private int mId;
    private long mCardRegistrationId;
    private String mAccessKeyRef;
    private String mCurrency;
    private String mData;

    // **
    // * VIEWS
    // **
    @BindView(R.id.card_number)
    EditText mCardNumber;

    @BindView(R.id.card_date)
    EditText mCardDate;

    @BindView(R.id.card_cvc)
    EditText mCardCVC;

    @BindView(R.id.card_name)
    EditText mCardName;

    @BindView(R.id.checkbox_mango_cgu)
    CheckBox mCheckCGU;

    @OnTextChanged(value = R.id.card_number,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardNumberTextChanged(Editable s) {
        // Text that breaks the pattern is rebuilt from its first 16 digits. For example, typing a
        // fifth digit gives 12345, whose index 4 is not a space, so it becomes 1234 5. The rebuilt
        // text passes the check, so the watcher call that replace itself triggers changes nothing
        // more.
        if (!isInputCorrect(s, CARD_NUMBER_TOTAL_SYMBOLS, CARD_NUMBER_DIVIDER_MODULO, CARD_NUMBER_DIVIDER)) {
            s.replace(0, s.length(), concatString(getDigitArray(s, CARD_NUMBER_TOTAL_DIGITS), CARD_NUMBER_DIVIDER_POSITION, CARD_NUMBER_DIVIDER));
        }
    }

    @OnTextChanged(value = R.id.card_date,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardDateTextChanged(Editable s) {
        // The expiry follows the same scheme: 122 fails because index 2 must be the slash, and it
        // becomes 12/2.
        if (!isInputCorrect(s, CARD_DATE_TOTAL_SYMBOLS, CARD_DATE_DIVIDER_MODULO, CARD_DATE_DIVIDER)) {
            s.replace(0, s.length(), concatString(getDigitArray(s, CARD_DATE_TOTAL_DIGITS), CARD_DATE_DIVIDER_POSITION, CARD_DATE_DIVIDER));
        }
    }

    @OnTextChanged(value = R.id.card_cvc,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardCVCTextChanged(Editable s) {
        // Anything past the third character is cut off.
        if (s.length() > CARD_CVC_TOTAL_SYMBOLS) {
            s.delete(CARD_CVC_TOTAL_SYMBOLS, s.length());
        }
    }

    // **
    // * VIEWS ACTIONS
    // **

    // Valid button
    @OnClick(R.id.validate_c)
    protected void onValidateChoice() {

        if (isAttached() && validateForm()) {
            addCard();
        }
    }

    // Scan button
    @OnClick(R.id.card_scan)
    protected void onScanClicked() {

        Intent scanIntent = new Intent(getHomeActivity(), CardIOActivity.class);

        // card.io is asked to also collect expiry, CVV and cardholder name, and onActivityResult
        // copies these into the form.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true);

        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }

    // **
    // * Bundle
    // **

    public AddCardFragment() {
    }

    public static AddCardFragment newInstance() {

        AddCardFragment fragment = new AddCardFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    // **
    // * LIFE CYCLE
    // **
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Retrieve arguments from bundle
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    // **
    // * API
    // **

    // Registers a card for the parent, gets a Payline token for the card data,
    // then updates the card registration with that token.
    private void addCard() {

        if (isAttached()) {

            showLoader();

            // Kept in a field because updateCardRegistration, two requests later, needs the same
            // id.
            mId = getHomeActivity().getAuthUser().getId();
            ParentManager parentManager = new ParentManager(getHomeActivity());

            parentManager.registerCard(mId, new IRequestListener<CardDto>() {
                    @Override
                    public void onSuccess(CardDto cardDto) {
                        if (isAttached()) {
                            mCardRegistrationId = cardDto.getId();
                            mAccessKeyRef = cardDto.getAccessKey();
                            mCurrency = cardDto.getCurrency();
                            mData = cardDto.getPreregistrationData();

                            // Only a "CREATED" registration moves on to the token request. Any
                            // other status ends the flow here with an error toast.
                            if ("CREATED".equals(cardDto.getStatus())) {
                                getPaylineToken();
                            } else {
                                hideLoader();
                                getHomeActivity().shortToast(getString(R.string.error));
                            }
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // A failed registration ends the chain with the loader hidden and no
                        // message shown here.
                        if (isAttached()) {
                            hideLoader();
                        }

                    }
                });
        }
    }

    private void getPaylineToken() {

        if (isAttached()) {

            PaylineManager paylineManager = new PaylineManager(getHomeActivity());
            // Spaces and the slash are stripped, so the number is sent as plain digits and the
            // expiry as MMYY; for example, 12/34 is sent as 1234.
            paylineManager.getPaylineToken(mAccessKeyRef, mCurrency, mData, mCardNumber.getText().toString().replace(" ",""), mCardDate.getText().toString().replace("/",""), mCardCVC.getText().toString(), new IRequestListener<ResponseBody>() {

                @Override
                public void onSuccess(ResponseBody data_body) {

                    if (isAttached()) {
                        // mData is reset first so that a failed read of the body leaves it null
                        // and takes the error branch below, instead of reusing the preregistration
                        // data.
                        mData = null;
                        try {
                            mData = new String(data_body.bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        if (mData == null){
                            hideLoader();
                            getHomeActivity().shortToast(getString(R.string.error));
                        } else {
                            updateCardRegistration();
                        }
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }

                }
            });
        }
    }

    private void updateCardRegistration() {

        if (isAttached()) {

            ParentManager parentManager = new ParentManager(getHomeActivity());
            // Sends the stored registration id together with the token text that replaced mData.
            parentManager.updateCardRegistration(mId, mCardRegistrationId, mData, new IRequestListener<ParentDto>() {

                    @Override
                    public void onSuccess(ParentDto parentDto) {
                        if (isAttached()) {
                            hideLoader();
                            getHomeActivity().manageBackStack();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        if (isAttached()) {
                            hideLoader();
                        }
                    }
                });
        }
    }

    /**
     * Returns true only if the text is no longer than size and each character is the divider where
     * (i + 1) is a multiple of dividerPosition and a digit everywhere else. Callers pass the
     * MODULO constants, e.g. 5 for the card number, so spaces are required at indexes 4, 9 and 14.
     * Empty text counts as correct.
     */
    private boolean isInputCorrect(Editable s, int size, int dividerPosition, char divider) {
        boolean isCorrect = s.length() <= size;
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (i + 1) % dividerPosition == 0) {
                isCorrect &= divider == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }

    /**
     * Appends the filled digits and puts a divider after each group, where dividerPosition is the
     * group length (4 or 2, the POSITION constants). Zero chars mark unfilled slots and are
     * skipped. No divider follows the last slot, so a full 16-digit array yields 19 characters
     * without a trailing space.
     */
    private String concatString(char[] digits, int dividerPosition, char divider) {
        final StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                    formatted.append(divider);
                }
            }
        }

        return formatted.toString();
    }

    private char[] getDigitArray(final Editable s, final int size) {
        // Slots that are never reached keep the char default 0, which concatString treats as
        // empty. Digits beyond size are dropped; for example, 17 typed digits keep only the first
        // 16.
        char[] digits = new char[size];
        int index = 0;
        for (int i = 0; i < s.length() && index < size; i++) {
            char current = s.charAt(i);
            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;
            }
        }
        return digits;
    }

    // **
    // * INPUT VALIDATION
    // **

    protected boolean validateForm() {

        // Fields are checked in the order name, number, expiry, CVC, stopping at the first
        // failure. Only after all four pass is the terms checkbox read, with a toast if it is
        // unticked.
        boolean isValid = false;
        if (validateEditText(mCardName, R.string.lastname, new LastnameInputGroupValidator())
                && validateEditText(mCardNumber, R.string.card_number_hint, new NotEmptyInputValidator())
                && validateEditText(mCardDate, R.string.card_date_hint, new NotEmptyInputValidator())
                && validateEditText(mCardCVC, R.string.card_cvc_hint, new NotEmptyInputValidator())) {
            if (!mCheckCGU.isChecked()) {
                getHomeActivity().shortToast(getString(R.string.subscription_accept_cgu));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    // **
    // * ACTIONBAR CONFIGURATION
    // **

    @Override
    protected int getTitleResId() {
        // The toolbar shows the add-card title with a back button, and the bottom navigation is
        // hidden.
        return R.string.nav_card_add;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {return false;}

    // **
    // * SDK CARDIO
    // **

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        log.error("onActivityResult fragment");

        // Only the scan request is handled here. The fields are filled with setText, so the text
        // watchers above reformat them.
        if (requestCode == SCAN_REQUEST_CODE) {

            String resultDisplayStr;

            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {

                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Never log a raw card number or expiry, avoid displaying it, uploading it, or storing it.
                resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

                mCardNumber.setText(scanResult.getFormattedCardNumber());

                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "Expiration Date is valid.\n";

                    String date_month = null;
                    String date_year = null;

                    // The month is padded to two digits and a four-digit year keeps its last two;
                    // for example, month 3 gives 03, matching the MM/YY pattern the date watcher
                    // checks.
                    if (scanResult.expiryMonth < 10) {
                        date_month = "0" + scanResult.expiryMonth;
                    } else {
                        date_month = "" + scanResult.expiryMonth;
                    }

                    date_year = String.valueOf(scanResult.expiryYear).substring(2);

                    mCardDate.setText(date_month + "/" + date_year);
                }

                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";

                    // Setting the CVV runs the CVC watcher, which keeps at most three characters.
                    mCardCVC.setText(scanResult.cvv);
                }

                if (scanResult.cardholderName != null) {
                    resultDisplayStr += "name is set.\n";
                    mCardName.setText(scanResult.cardholderName);
                }

            } else {
                resultDisplayStr = "Scan was canceled.";
            }
            // resultDisplayStr only summarises the scan, using the redacted number, and is written
            // to the log, not shown on screen.
            log.error(resultDisplayStr);
        }
    }
}
