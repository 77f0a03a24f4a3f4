/*
 * Shows a booked sitting for confirmation and lets the user adjust the amount to pay, pay by card
 * or cash, or cancel. newInstance stores the sitting in the arguments, onCreate reads it back into
 * mSitting, and onCreateView binds the views and calls fillSitting. fillSitting fills the fields
 * and sets both mMinPrice and mTotal from the booked period and the sitter's hourly price. Editing
 * the end hour recomputes mTotal through updateTotal, and plus and minus nudge it by one unit
 * without letting it go under mMinPrice. The payment buttons pass the price field's text, parsed
 * as a double, to the next screen.
 */
package com.allevex.android.ui.booking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DateUtils;
import com.allevex.android.utils.validator.NotEmptyInputValidator;
import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SittingValidationFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(SittingValidationFragment.class);

    /**
     * Bundle key under which newInstance stores the sitting and onCreate reads it back.
     */
    private static final String EXTRA_SITTING = "sitting";
    /**
     * Patterns used to fill the date and hour fields; joined with a space they give exactly
     * inputFormat, which updateTotal relies on to parse the fields back.
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM yyyy";
    public static final String TIME_OUTPUT_FORMAT = "HH'h'mm";

    /**
     * Pattern into which updateTotal converts the joined start and end strings.
     */
    public static final String outputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String inputFormat = "dd MMMM yyyy HH'h'mm";

    @BindView(R.id.full_name_sitter)
    protected TextView mFullNameSitter;

    @BindView(R.id.rating_view_sitter)
    protected RatingView mRatingViewSitter;

    @BindView(R.id.price_hour)
    protected TextView mPriceHour;

    @BindView(R.id.date)
    protected EditText mDate;

    @BindView(R.id.start_hour)
    protected EditText mStartHour;

    @BindView(R.id.end_hour)
    protected EditText mEndHour;

    @BindView(R.id.price)
    protected EditText mPrice;

    @BindView(R.id.image_view_picture)
    protected CircleImageView mImageView;

    /**
     * Lowest amount onMinus allows, set only in fillSitting from the booked period; mTotal is the
     * amount currently written to mPrice.
     */
    protected double mMinPrice;
    protected double mTotal;

    @OnClick(R.id.plus)
    protected void onPlus() {
        ++mTotal;
        // The replace turns a locale decimal comma into a dot, so the payment handlers can read
        // the text with Double.parseDouble.
        mPrice.setText(String.format("%.2f", mTotal).replace(",", "."));
    }

    @OnClick(R.id.minus)
    protected void onMinus() {
        // The total never drops below the price of the booked period
        if (mTotal - 1 < mMinPrice) return;

        // For example, with mMinPrice at 22.50 a total of 23.50 drops to 22.50, and a further
        // press is ignored because 21.50 is below the minimum.
        --mTotal;
        mPrice.setText(String.format("%.2f", mTotal).replace(",", "."));
    }

    @OnClick(R.id.end_hour)
    void onEndHourClicked() {
        getHomeActivity().showTimePicker(mEndHour);
    }

    @OnClick(R.id.start_hour)
    void onStartHourClicked() {
        getHomeActivity().showTimePicker(mStartHour);
    }

    @OnClick(R.id.date)
    void onDateClicked() {
        getHomeActivity().showDatePickerWithMinDate(mDate);
    }

    @OnTextChanged(value = R.id.end_hour, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onChangeEndHour(final Editable s) {
        log.error("clicked ended "+s.toString());
        // Runs after every change to the end hour text, including the one fillSitting makes, so
        // the total follows the edited end time.
        updateTotal();
    }

    @OnClick(R.id.payment_card)
    void onPaymentCard() {
        // Only the price field is checked before its text is parsed as a double; the values this
        // class writes into mPrice always use a dot as the decimal separator.
        if (validateForm()) {
            getHomeActivity().switchFragment(
                    PaymentCardFragment.newInstance(mSitting, Double.parseDouble(mPrice.getText().toString())), true);
        }
    }

    @OnClick(R.id.payment_cash)
    void onPaymentCash() {
        if (validateForm()) {
            getHomeActivity().switchFragment(
                    PaymentCashFragment.newInstance(mSitting, Double.parseDouble(mPrice.getText().toString())), true);
        }
    }

    @OnClick(R.id.bbsitting_cancel)
    void onBBsittingCancel() {

        // Reason labels offered as a single-choice list; the chosen label's text, not its index,
        // is sent as the cancellation comment.
        String[] checkbox = {getString(R.string.sitting_cancel_absent),
                getString(R.string.sitting_cancel_canceled),
                getString(R.string.sitting_cancel_stay),
                getString(R.string.sitting_cancel_noapp),
                getString(R.string.sitting_cancel_other)};

        new MaterialDialog.Builder(getHomeActivity())
                .title(R.string.sitting_cancel_reason)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .items(checkbox)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        log.error("CHOICE ===> " + text);
                        if (text != null) {
                            refuseSitting(text.toString());
                        }
                        return true;
                    }
                })
                .show();
    }

    /**
     * Sends the refusal for this sitting and its parent with the given comment; on success it
     * shows a toast and goes back, and on error it does nothing visible.
     */
    public void refuseSitting(final String comment) {
        if (isAttached()) {
            SittingManager sittingManager = new SittingManager(getHomeActivity());
            sittingManager.refuseSitting(mSitting.getId(), mSitting.getParentId(), comment, new IRequestListener<SittingDto>() {
                @Override
                public void onSuccess(SittingDto result) {
                    // The callback may run after the fragment has been detached, so it returns
                    // before touching the activity.
                    if (!isAttached()) return;

                    getHomeActivity().shortToast(getString(R.string.sitting_cancel_sitting_success));
                    getHomeActivity().onBackPressed();
                }

                @Override
                public void onError(final NetworkError error) {
                    if (!isAttached()) return;
                }
            });
        }
    }

    /**
     * Storing the sitting in the arguments bundle rather than in a field lets it survive the
     * fragment being recreated, since onCreate reads it back from there.
     */
    public static SittingValidationFragment newInstance(final SittingDto s) {

        SittingValidationFragment fragment = new SittingValidationFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTING, s);
        fragment.setArguments(args);
        return fragment;
    }

    private SittingDto mSitting;

    public SittingValidationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the chat action.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sitting_validation, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind so the view fields are set; it assumes mSitting and its
        // chosen sitter are non-null.
        fillSitting();
        return view;
    }

    public void fillSitting() {
        if (isAttached()) {

            mFullNameSitter.setText(mSitting.getChosen().getFullName());

            // A missing rating shows as zero stars.
            if (mSitting.getChosen().getRating() != null) {
                mRatingViewSitter.setRating(mSitting.getChosen().getRating().floatValue());
            } else {
                mRatingViewSitter.setRating(0f);
            }

            if (mSitting.getChosen().getPrice() != null) {
                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                // The price is kept in cents, so 1500 becomes 15.00 in the device currency; the
                // integer cent value chooses the plural form of the label.
                String moneyString = formatter.format(mSitting.getChosen().getPrice().doubleValue() / 100D);
                mPriceHour.setText(getResources().getQuantityString(R.plurals.price_per_hour, mSitting.getChosen().getPrice().intValue(), moneyString));
            } else {
                mPriceHour.setText(getString(R.string.error_unknown_price));
            }

            // mDate and mStartHour are filled before mEndHour because setting mEndHour fires
            // updateTotal, which parses all three fields.
            mDate.setText(DateUtils.convertFormatDate(mSitting.getStartDate(), DATE_OUTPUT_FORMAT));
            mStartHour.setText(DateUtils.convertFormatDate(mSitting.getStartDate(), TIME_OUTPUT_FORMAT));
            mEndHour.setText(DateUtils.convertFormatDate(mSitting.getEndDate(), TIME_OUTPUT_FORMAT));

            Picasso.with(getHomeActivity()).load(mSitting.getChosen().getAvatar())
                    .error(R.drawable.ic_empty_avatar)
                    .placeholder(R.drawable.ic_empty_avatar)
                    .into(mImageView);

            // minutesBetween with the end first is negative for a normal booking, hence the sign
            // flip; a 90-minute booking gives a period of 90.
            int period = Minutes.minutesBetween(new DateTime(mSitting.getEndDate()), new DateTime(mSitting.getStartDate())).getMinutes();
            if (period < 0) {
                period *= -1;
            }

            // Price is stored in cents per hour; an unknown price counts as 0
            mMinPrice = (period * ((mSitting.getChosen().getPrice() != null ? mSitting.getChosen().getPrice() : 0) / 100.0)) / 60;
            // With a price of 1500 cents and 90 minutes: 90 × 15.00 / 60 = 22.50. This overwrites
            // the total that updateTotal computed when mEndHour was set.
            mTotal = mMinPrice;

            mPrice.setText(String.format("%.2f", mMinPrice).replace(",", "."));
        }
    }

    /**
     * Recomputes mTotal from the date, start and end fields and the hourly price, replacing any
     * plus or minus adjustment; mMinPrice stays as fillSitting set it.
     */
    public void updateTotal() {

        String startDate = mDate.getText().toString()+" "+mStartHour.getText().toString();
        String startDateConvert = DateUtils.convertFormatDate(startDate, inputFormat, outputFormat);

        String endDate = mDate.getText().toString()+" "+mEndHour.getText().toString();
        String endDateConvert = DateUtils.convertFormatDate(endDate, inputFormat, outputFormat);

        final DateTimeFormatter fmt = DateTimeFormat.forPattern(inputFormat);
        // parseDateTime throws if the joined text doesn't match inputFormat.
        DateTime dtStart = fmt.parseDateTime(startDate);
        DateTime dtEnd = fmt.parseDateTime(endDate);

        // An end hour before the start hour means the sitting ends the next day
        if (dtEnd.getHourOfDay() < dtStart.getHourOfDay()) {
            // Only the hours are compared: a start of 22h30 with an end of 01h00 moves the end to
            // the next day, giving 150 minutes.
            dtEnd = dtEnd.plusDays(1);
            String newEndDateConvert = DateUtils.convertFormatDate(dtEnd.toString(inputFormat), inputFormat, outputFormat);
        }

        log.error(dtEnd.toString());

        int period = Minutes.minutesBetween(dtEnd, dtStart).getMinutes();
        if (period < 0) {
            period *= -1;
        }

        // Same cents-per-hour formula as fillSitting, with a null price counting as 0.
        mTotal = (period * ((mSitting.getChosen().getPrice() != null ? mSitting.getChosen().getPrice() : 0) / 100.0)) / 60;
        mPrice.setText(String.format("%.2f", mTotal).replace(",", "."));
    }

    protected boolean validateForm() {
        // Accepts the form when the price field isn't empty, using the shared validateEditText
        // with the sitting_price label.
        return validateEditText(mPrice, R.string.sitting_price, new NotEmptyInputValidator());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_chat:
                // Opens the chat room with the sitter of this sitting.
                getHomeActivity().switchFragment(RoomFragment.newInstance(mSitting.getSitterId()), true);
                return true;
            default:
                return  super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sitting_finished_validation_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.validate;
    }
}
