/*
 * Collects a payment card for the option chosen by mType and registers it through a chain of
 * network calls. The text-changed handlers hold the card number, expiry and CVC in fixed shapes,
 * and onActivityResult can fill the same fields from a card.io scan. The validate button runs
 * validateForm and, if it passes, addCard. Each callback in the chain passes state to the next
 * request through mId, mCardRegistrationId, mAccessKeyRef, mCurrency and mData. On the last
 * success the back stack is popped twice and a SubscriptionFragment for the same type is shown.
 */
package com.allevex.android.ui.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Fragment to show the selected subscription
 *
 */
public class SubscriptionSelectedFragment extends HomeFragment {

    private final static Logger log = LoggerFactory.getLogger(SubscriptionSelectedFragment.class);

    /**
     * Argument key read in onCreate. newInstance(int) writes it; newInstance() leaves it out.
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * Links the scan result in onActivityResult back to the request from onScanClicked.
     */
    private static final int SCAN_REQUEST_CODE = 19;
    /**
     * Values of mType. WITH picks the subscription texts, title and subscribe call. Every test
     * compares only against WITH, so any other value takes the WITHOUT branch.
     */
    public static final int WITH = 0;
    public static final int WITHOUT = 1;

    /**
     * The card number is four groups of four digits with a space between: 16 digits plus 3 spaces
     * gives 19 symbols. A space sits at each index whose next index is a multiple of 5, which
     * gives indexes 4, 9 and 14.
     */
    private static final char CARD_NUMBER_DIVIDER = ' ';
    private static final int CARD_NUMBER_TOTAL_SYMBOLS = 19;
    private static final int CARD_NUMBER_TOTAL_DIGITS = 16;
    private static final int CARD_NUMBER_DIVIDER_POSITION = 4;
    private static final int CARD_NUMBER_DIVIDER_MODULO = 5;
    /**
     * The expiry is MMYY with a slash after the month: 4 digits plus 1 slash gives 5 symbols, with
     * the slash at index 2.
     */
    private static final char CARD_DATE_DIVIDER = '/';
    private static final int CARD_DATE_TOTAL_SYMBOLS = 5;
    private static final int CARD_DATE_TOTAL_DIGITS = 4;
    private static final int CARD_DATE_DIVIDER_MODULO = 3;
    private static final int CARD_DATE_DIVIDER_POSITION = 2;
    private static final int CARD_CVC_TOTAL_SYMBOLS = 3;

    /**
     * Set once in onCreate from the arguments. It is read by onCreateView, by the branch in
     * updateCardRegistration and by getTitleResId.
     */
    private int mType;
    private int mId;

    /**
     * Filled from the registerCard response and read by the later steps of the addCard chain. They
     * only ever hold the values of the latest attempt.
     */
    private String mAccessKeyRef;
    private long mCardRegistrationId;
    private String mCurrency;
    private String mData;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.sub_description)
    TextView mSubDescription;

    @BindView(R.id.card_name)
    EditText mCardName;

    @BindView(R.id.card_number)
    EditText mCardNumber;

    @BindView(R.id.card_date)
    EditText mCardDate;

    @BindView(R.id.card_cvc)
    EditText mCardCVC;

    @BindView(R.id.checkbox_mango_cgu)
    CheckBox mCheckCGU;

    @OnTextChanged(value = R.id.card_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardNumberTextChanged(Editable s) {
        // When the text breaks the shape, up to 16 digits are pulled out and the text is rebuilt
        // with spaces. Example: typing a fifth digit into "1234" gives "12345", which fails at
        // index 4 and is rewritten to "1234 5". The replace fires this handler again, but the
        // rebuilt text passes the check, so it stops there.
        if (!isInputCorrect(s, CARD_NUMBER_TOTAL_SYMBOLS, CARD_NUMBER_DIVIDER_MODULO, CARD_NUMBER_DIVIDER)) {
            s.replace(0, s.length(), concatString(getDigitArray(s, CARD_NUMBER_TOTAL_DIGITS), CARD_NUMBER_DIVIDER_POSITION, CARD_NUMBER_DIVIDER));
        }
    }

    @OnTextChanged(value = R.id.card_date, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardDateTextChanged(Editable s) {
        // The expiry gets the same rewrite: "123" fails at index 2 and becomes "12/3", and any
        // digits past the fourth are dropped.
        if (!isInputCorrect(s, CARD_DATE_TOTAL_SYMBOLS, CARD_DATE_DIVIDER_MODULO, CARD_DATE_DIVIDER)) {
            s.replace(0, s.length(), concatString(getDigitArray(s, CARD_DATE_TOTAL_DIGITS), CARD_DATE_DIVIDER_POSITION, CARD_DATE_DIVIDER));
        }
    }

    @OnTextChanged(value = R.id.card_cvc, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardCVCTextChanged(Editable s) {
        // Deleting the tail runs this handler again with 3 characters, and that second call
        // changes nothing.
        if (s.length() > CARD_CVC_TOTAL_SYMBOLS) {
            s.delete(CARD_CVC_TOTAL_SYMBOLS, s.length());
        }
    }

    @OnClick(R.id.button_validate)
    protected void onValidateChoice() {
        if (!isAttached()) {
            return;
        }
        // addCard runs only when every field and the checkbox pass validateForm.
        if (validateForm()) {
            addCard();
        }


    }

    @OnClick(R.id.scan_card)
    protected void onScanClicked() {

        Intent scanIntent = new Intent(getHomeActivity(), CardIOActivity.class);

        // Asks the scanner for the expiry, CVV and cardholder name too, and onActivityResult
        // copies them into the form.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true);

        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }

    /**
     * With no type argument, onCreate reads the default 0, so this instance behaves as the WITH
     * option.
     */
    public static SubscriptionSelectedFragment newInstance() {
        SubscriptionSelectedFragment fragment = new SubscriptionSelectedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static SubscriptionSelectedFragment newInstance(int type) {
        SubscriptionSelectedFragment fragment = new SubscriptionSelectedFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(EXTRA_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_selected, container, false);
        ButterKnife.bind(this, view);

        // Views exist only after bind, so the texts are set after it. mType is already known from
        // onCreate.
        int description = mType == WITH ? R.string.card_option_subscription : R.string.card_option_fees;
        mDescription.setText(getString(description));

        int subDescription = mType == WITH ? R.string.card_option_description_subscription : R.string.card_option_description_fees;
        mSubDescription.setText(getString(subDescription));

        return view;
    }

    /**
     * Registration is a chain: registerCard, then the Payline token request, then
     * updateCardRegistration, then subscribe or notSubscribe according to mType. Each step starts
     * from the previous onSuccess. The loader shown here is hidden in every onError, wherever the
     * chain stops early, and after the final step.
     */
    private void addCard() {
        if (!isAttached()) {
            return;
        }

        showLoader();
        // Stored so updateCardRegistration sends the same user id that registerCard used.
        mId = getHomeActivity().getAuthUser().getId();
        ParentManager parentManager = new ParentManager(getHomeActivity());
        parentManager.registerCard(mId, new IRequestListener<CardDto>() {
            @Override
            public void onSuccess(CardDto cardDto) {
                if (!isAttached()) {
                    return;
                }

                mCardRegistrationId = cardDto.getId();
                mAccessKeyRef = cardDto.getAccessKey();
                mCurrency = cardDto.getCurrency();
                // mData first holds the preregistration data sent with the card. The token
                // response replaces it before updateCardRegistration.
                mData = cardDto.getPreregistrationData();

                // Only a registration in status "CREATED" goes on to the token request; any other
                // status ends the chain with the error toast.
                if (cardDto.getStatus().equals("CREATED")) {
                    getPaylineToken();
                } else {
                    hideLoader();
                    getHomeActivity().shortToast(getString(R.string.error));
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                hideLoader();

            }
        });
    }

    /**
     * Sends the card data with the access key, currency and preregistration data from
     * registerCard. Spaces and the slash are stripped first, so "1234 5678 9012 3456" and "03/27"
     * go out as "1234567890123456" and "0327".
     */
    private void getPaylineToken() {
        if (!isAttached()) {
            return;
        }
        PaylineManager paylineManager = new PaylineManager(getHomeActivity());
        paylineManager.getPaylineToken(mAccessKeyRef,
                                        mCurrency,
                                        mData,
                                        mCardNumber.getText().toString().replace(" ", ""),
                                        mCardDate.getText().toString().replace("/", ""),
                                        mCardCVC.getText().toString(),
                                        new IRequestListener<ResponseBody>() {
                                            @Override
                                            public void onSuccess(ResponseBody responseBody) {
                                                if (!isAttached()) {
                                                    return;
                                                }

                                                // Cleared first so that a failed read leaves null
                                                // rather than the old preregistration data. The null
                                                // then sends the chain to the error toast instead of
                                                // updateCardRegistration.
                                                mData = null;
                                                try {
                                                    // The whole response body, decoded with the platform
                                                    // default charset, becomes the data that
                                                    // updateCardRegistration sends.
                                                    mData = new String(responseBody.bytes());
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                                if (mData == null) {
                                                    hideLoader();
                                                    getHomeActivity().shortToast(getString(R.string.error));
                                                    return;
                                                }

                                                updateCardRegistration();
                                            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                hideLoader();

            }
        });
    }

    /**
     * Sends the token data in mData with the registration id and user id saved by addCard. On
     * success, mType picks the final call, and the loader stays shown until that call ends.
     */
    private void updateCardRegistration() {
        if (!isAttached()) {
            return;
        }
        ParentManager parentManager = new ParentManager(getHomeActivity());
        parentManager.updateCardRegistration(mId, mCardRegistrationId, mData, new IRequestListener<ParentDto>() {
            @Override
            public void onSuccess(ParentDto parentDto) {
                if (!isAttached()) {
                    return;
                }
                if (mType == WITH) {
                    subscribe();
                } else {
                    notSubscribe();
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                hideLoader();


            }
        });
    }

    /**
     * Final step for WITH. It reads the current user's id again rather than using mId.
     */
    private void subscribe() {
        if (!isAttached()) {
            return;
        }

        int id = getHomeActivity().getAuthUser().getId();
        ParentManager parentManager = new ParentManager(getHomeActivity());
        parentManager.subscribe(id, new IRequestListener<ParentDto>() {
            @Override
            public void onSuccess(ParentDto parentDto) {
                if (!isAttached()) {
                    return;
                }
                // The two popBackStack calls remove two back stack entries before the subscription
                // screen for the same type is added.
                hideLoader();
                getHomeActivity().getSupportFragmentManager().popBackStack();
                getHomeActivity().getSupportFragmentManager().popBackStack();
                getHomeActivity().switchFragment(SubscriptionFragment.newInstance(mType), true);


            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                hideLoader();
            }
        });
    }

    /**
     * Final step for any type other than WITH. It follows the same flow as subscribe, with only
     * the request changed.
     */
    private void notSubscribe() {
        if (!isAttached()) {
            return;
        }

        int id = getHomeActivity().getAuthUser().getId();
        ParentManager parentManager = new ParentManager(getHomeActivity());
        parentManager.notSubscribe(id, new IRequestListener<ParentDto>() {
            @Override
            public void onSuccess(ParentDto parentDto) {
                if (!isAttached()) {
                    return;
                }
                hideLoader();
                getHomeActivity().getSupportFragmentManager().popBackStack();
                getHomeActivity().getSupportFragmentManager().popBackStack();
                getHomeActivity().switchFragment(SubscriptionFragment.newInstance(mType), true);


            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                hideLoader();
            }
        });
    }

    /**
     * Returns true only when the length is within size and every character is a digit, except at
     * indexes i where (i + 1) is a multiple of dividerPosition; those must be the divider. A
     * shorter text that stops before a divider index, such as "1234", passes, so no divider is
     * added until the next digit is typed. Empty text passes.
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
     * Appends the non-zero entries in order. After each entry whose index is one less than a
     * multiple of dividerPosition it also adds a divider, except after the last slot. With 16
     * slots and position 4, "1234567" gives "1234 567", and a full array gives "1234 5678 9012
     * 3456" with no trailing space. Exactly 4 digits give "1234 ".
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

    /**
     * Keeps the first size digits in order and leaves the remaining slots as char 0, which
     * concatString skips.
     */
    private char[] getDigitArray(final Editable s, final int size) {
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

    /**
     * Stops at the first failing check, so the checkbox toast appears only once all four fields
     * pass.
     */
    protected boolean validateForm() {
        return validateEditText(mCardName, R.string.lastname, new LastnameInputGroupValidator()) &&
               validateEditText(mCardNumber, R.string.card_number_hint,  new NotEmptyInputValidator()) &&
               validateEditText(mCardDate, R.string.card_date_hint, new NotEmptyInputValidator()) &&
               validateEditText(mCardCVC, R.string.card_cvc_hint, new NotEmptyInputValidator()) &&
                validateCGU();
    }

    private boolean validateCGU() {
        boolean accepted = true;
        if (!mCheckCGU.isChecked()) {
            getHomeActivity().shortToast(getString(R.string.subscription_accept_cgu));

            accepted = false;
        }
        return accepted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        log.error("onActivityResult fragment");

        // Result of the card scan
        if (requestCode == SCAN_REQUEST_CODE) {
            String resultDisplayStr;
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Only the redacted card number is logged
                resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

                // setText on the number, date and CVC runs each field's text-changed handler, so
                // scanned values get the same reshaping as typed ones.
                String cardnumber = scanResult.getFormattedCardNumber();
                mCardNumber.setText(cardnumber);

                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";

                    // Pads the month to two digits and keeps the last two digits of the year. For
                    // example, month 3 and year 2027 give "03/27", the shape onCardDateTextChanged
                    // accepts.
                    String expiryMonth = scanResult.expiryMonth < 10 ? "0" + scanResult.expiryMonth : scanResult.expiryMonth + "";
                    String expiryYear = String.valueOf(scanResult.expiryYear).substring(2);
                    mCardDate.setText( expiryMonth + "/" + expiryYear);

                }


                if (scanResult.cvv != null) {
                    // Only the CVV length is logged
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                    mCardCVC.setText(scanResult.cvv);
                }


                if (scanResult.cardholderName != null) {
                    resultDisplayStr += "name: " + scanResult.cardholderName + "\n";
                    mCardName.setText(scanResult.cardholderName);
                }

            } else {
                resultDisplayStr = "Scan was canceled.";
            }
            log.error(resultDisplayStr);
        }
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        // The title uses the same WITH test as the description texts.
        return mType == WITH ? R.string.nav_with_subscription : R.string.nav_without_subscription;
    }


}
