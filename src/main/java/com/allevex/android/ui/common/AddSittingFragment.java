/*
 * Provides a booking form that either creates a new sitting or edits an existing one, depending on
 * which argument the fragment was created with. onCreate reads the arguments and sets edit mode.
 * onCreateView binds the views and fills them either from the existing sitting or with default
 * times, then getParent loads the parent's main address, children count and address id from the
 * server. The check-mark toggles, the pickers and the recurrence dialog write into fields and
 * flags that the submit path later reads. On submit, empty fields are rejected, the end time moves
 * to the next day when needed, the children count and duration are checked, and the sitting is
 * sent through SittingManager as an update or as a new post.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DateUtils;
import com.allevex.android.utils.validator.NotEmptyInputValidator;
import com.allevex.android.view.DatePickerFragment;
import com.allevex.android.view.TimePickerFragment;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on HomeFragment for showLoader, hideLoader, isAttached, getHomeActivity and getUserId.
 * Every network callback here checks isAttached before touching views or the activity.
 */
public class AddSittingFragment extends HomeFragment {
    private static final Logger log = LoggerFactory.getLogger(AddSittingFragment.class);

    /**
     * Pattern of the text built from the date field, a space and an hour field; fillSitting splits
     * a sitting date into "dd MMMM yyyy" and "HH'h'mm", which join back into this pattern.
     */
    public static final String inputFormat = "dd MMMM yyyy HH'h'mm";
    /**
     * Format of the start and end strings sent to SittingManager, converted from inputFormat by
     * DateUtils.convertFormatDate.
     */
    public static final String outputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * True only when the fragment was created with a sitting argument. It selects update over post
     * on submit, sets the toolbar title and turns off the recurrence dialog.
     */
    protected boolean mModeEdit = false;
    /**
     * Tag of the checked recurrence-type radio button, null until one is checked in the dialog;
     * only postSitting sends it.
     */
    protected String mDaylyVSWeekly = null;
    /**
     * Tag of the checked repeat-count radio button, null until one is checked; only postSitting
     * sends it.
     */
    protected String mTimeToRepeat = null;
    protected boolean mReturnsAlone = false;
    protected boolean mIsVip = false;
    /**
     * Set to true only when the recurrence dialog is validated with both groups checked.
     */
    protected boolean mRepeatable = false;
    /**
     * Filled by getParent from the size of the parent's children list, then overwritten by
     * checkChildren from the text field at submit, so the typed value is what gets sent.
     */
    protected int mChildrenCount;
    /**
     * Main address id from getParent; it stays zero until that request succeeds and is sent only
     * by postSitting.
     */
    protected long mAddressId;

    /**
     * Views inside the recurrence dialog's custom layout, looked up again each time the dialog is
     * built.
     */
    protected LinearLayout mLayoutNbRecurrence;

    protected RadioGroup mRadioGroupRecurrence;
    protected RadioGroup mRadioGroupNbRecurrence;

    /**
     * The presence of EXTRA_SITTING in the arguments is what selects edit mode in onCreate.
     */
    public static final String EXTRA_SITTING = "sitting";
    public static final String EXTRA_SITTER_IDS = "sitter_ids";
    /**
     * mSitting is the sitting being edited and stays null otherwise. mSitterIds is passed
     * unchanged to postSitting, and an empty string hides the VIP row.
     */
    protected SittingDto mSitting;
    protected String mSitterIds;


    @BindView(R.id.icon_returns_alone)
    ImageView mImageReturnsAlone;

    @BindView(R.id.icon_is_vip)
    ImageView mImageIsVip;

    @BindView(R.id.edit_text_date)
    EditText mDateEditText;

    @BindView(R.id.edit_text_start_hour)
    EditText mStartHourEditText;

    @BindView(R.id.edit_text_end_hour)
    EditText mEndHourEditText;

    @BindView(R.id.edit_text_recurrence)
    EditText mRecurrenceEditText;

    @BindView(R.id.edit_text_description)
    EditText mDescriptionEditText;

    @BindView(R.id.edit_text_address)
    TextView mAddressTextView;

    @BindView(R.id.is_vip_container)
    LinearLayout mIsVipContainer;

    @BindView(R.id.is_vip_separator)
    View mIsVipSeparator;

    @BindView(R.id.nb_children)
    EditText mNbChildrenEditText;

    @OnClick(R.id.is_vip_container)
    void onVipClicked() {
        // Turning VIP on happens at once. Turning it off asks for confirmation: the positive
        // answer clears the flag, the negative one keeps it set, and both redraw the check icon
        // from the flag.
        if (mIsVip) {
            new MaterialDialog.Builder(getHomeActivity())
                    .title(R.string.alert_sitting_wall)
                    .content(R.string.alert_sitting_wall_message)
                    .titleGravity(GravityEnum.CENTER)
                    .contentGravity(GravityEnum.CENTER)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mIsVip = true;
                            mImageIsVip.setImageDrawable(mIsVip ? ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose ) : ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc ));

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mIsVip = false;
                            mImageIsVip.setImageDrawable(mIsVip ? ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose ) : ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc ));
                        }
                    })
                    .build()
                    .show();
        } else {
            // mIsVip is false in this branch, so the toggle always sets it to true.
            mIsVip = !mIsVip;
            mImageIsVip.setImageDrawable(mIsVip ? ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose ) : ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc ));
        }
    }

    @OnClick(R.id.returns_alone_container)
    void onReturnsAloneClicked() {
        // Unlike VIP, this flag toggles both ways with no confirmation.
        mReturnsAlone = !mReturnsAlone;
        mImageReturnsAlone.setImageDrawable(mReturnsAlone ? ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose ) : ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc));
    }

    @OnClick(R.id.date_container)
    void onDateClicked() {
        // The activity is handed the field to fill; only the date picker uses the minimum-date
        // variant.
        getHomeActivity().showDatePickerWithMinDate(mDateEditText);
    }

    @OnClick(R.id.start_hour_container)
    void onStartHourClicked() {
        getHomeActivity().showTimePicker(mStartHourEditText);
    }

    @OnClick(R.id.end_hour_container)
    void onEndHourClicked() {
        getHomeActivity().showTimePicker(mEndHourEditText);
    }

    @OnClick(R.id.recurrences_container)
    void onRecurrenceClicked() {
        openDialogRecurrence();
    }

    @OnClick(R.id.address_container)
    void onAddressClicked() {
        getHomeActivity().switchFragment(AddressesFragment.newInstance(), true);
    }

    @OnClick(R.id.book_submit)
    void onBookSubmitClicked() {
        // validateForm only checks that the date, hour and children count fields are non-empty.
        // The children count value and time range are checked later, inside updateSitting and
        // postSitting.
        if (isAttached() && validateForm()) {
            // Edit mode updates the existing sitting by its id; otherwise a new one is posted.
            if(mModeEdit)
            {
                updateSitting();
            }
            else
            {
                postSitting();
            }
        }
    }

    /**
     * Creates the fragment in edit mode, with the sitting passed as a Serializable argument.
     */
    public static AddSittingFragment newInstance(SittingDto sitting) {
        AddSittingFragment fragment = new AddSittingFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTING, sitting);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Creates the fragment for a new booking. The ids string is later sent with the post, and an
     * empty string hides the VIP option.
     */
    public static AddSittingFragment newInstance(String sitterIds) {
        AddSittingFragment fragment = new AddSittingFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTER_IDS, sitterIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments at all, neither edit mode nor sitter ids are set. The form then acts
        // as a new booking with mSitterIds null, which does not match the empty-string branch in
        // onCreateView.
        if (getArguments() != null) {
            if (getArguments().getSerializable(EXTRA_SITTING) != null) {
                mModeEdit=true;
                mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
            } else {
                mSitterIds = getArguments().getString(EXTRA_SITTER_IDS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_sitting, container, false);

        // Binding must happen before fillSitting and the default values below, because both write
        // into the bound views.
        ButterKnife.bind(this, view);

        if (mModeEdit) {
            fillSitting();
        }
        else if ("".equals(mSitterIds)) {
            mDateEditText.setText(new DateTime().toString(DatePickerFragment.inputFormat));
            // The start defaults to the next full hour and the end to one hour after that; at
            // 14:37, for example, the fields get 15h00 and 16h00.
            mStartHourEditText.setText(new DateTime().plusHours(1).minuteOfHour().setCopy(0).toString(TimePickerFragment.inputFormat));
            mEndHourEditText.setText(new DateTime().plusHours(2).minuteOfHour().setCopy(0).toString(TimePickerFragment.inputFormat));

            mIsVipContainer.setVisibility(View.GONE);
            mIsVipSeparator.setVisibility(View.GONE);
        } else {
            mDateEditText.setText(new DateTime().toString(DatePickerFragment.inputFormat));
            mStartHourEditText.setText(new DateTime().plusHours(1).minuteOfHour().setCopy(0).toString(TimePickerFragment.inputFormat));
            mEndHourEditText.setText(new DateTime().plusHours(2).minuteOfHour().setCopy(0).toString(TimePickerFragment.inputFormat));
        }

        // Runs in every mode, so the address, the children count and the address id always come
        // from the parent's profile, even when editing.
        getParent();

        return view;
    }

    /**
     * The sitting's start date fills both the date field and the start-hour field, so submit can
     * join them again with inputFormat. The recurrence text is shown only for repeatable sittings.
     */
    public void fillSitting () {
        if (isAttached()) {
            String date = DateUtils.convertFormatDate(mSitting.getStartDate(), "dd MMMM yyyy");
            mDateEditText.setText(date);
            mStartHourEditText.setText(DateUtils.convertFormatDate(mSitting.getStartDate(), "HH'h'mm"));
            mEndHourEditText.setText(DateUtils.convertFormatDate(mSitting.getEndDate(), "HH'h'mm"));
            mDescriptionEditText.setText(mSitting.getDescription());

            if (mSitting.isRepeatable()) {
                mRecurrenceEditText.setText(getRecurrenceString());
            }
            // Copying the flags from the sitting means that submitting without touching the
            // toggles sends the same values back.
            mReturnsAlone = mSitting.isReturnsAlone();
            mImageReturnsAlone.setImageDrawable(mReturnsAlone ? ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose ) : ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc));
            mIsVip = mSitting.isVip();
            mImageIsVip.setImageDrawable(mIsVip ? ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose ) : ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc));
        }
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
        return mModeEdit ? R.string.edit : R.string.chat_reserve;
    }

    /**
     * Builds the label from the stored sitting, not from the dialog fields. A null type gives the
     * never label. "Dayly" gives the daily label, and any other value gives the weekly one,
     * followed by " - ", the repeat count and the times label. For example, type "Dayly" with
     * count 3 gives the daily label + " - 3 " + the times label.
     */
    public String getRecurrenceString(){
        String recurr;
        if (mSitting.getDaylyVsWeekly() == null){
            recurr = getString(R.string.book_never);
        } else {
            if (mSitting.getDaylyVsWeekly().compareTo("Dayly") == 0){
                recurr = getString(R.string.book_dayly);
            } else {
                recurr = getString(R.string.book_weekly);
            }
            recurr = recurr + " - " + mSitting.getTimeToRepeat() + " " + getString(R.string.book_recurrence_time);
        }
        return recurr;
    }

    private void openDialogRecurrence(){
        // Recurrence can be chosen only for new bookings; in edit mode the tap does nothing.
        if (!mModeEdit) {
            // With autoDismiss(false), the positive button leaves the dialog open when a choice is
            // missing, so the toast appears and the user can correct it. Each button therefore
            // dismisses explicitly.
            MaterialDialog dialog = new MaterialDialog.Builder(getHomeActivity())
                    .title(R.string.book_repeat)
                    .positiveText(R.string.validate)
                    .negativeText(R.string.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .customView(R.layout.layout_alert_dialog_recurrence, true)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Both groups need a checked button. The field shows the buttons'
                            // labels, while postSitting sends the tag values stored by the
                            // listeners below.
                            if ((mRadioGroupRecurrence.getCheckedRadioButtonId() != View.NO_ID) && (mRadioGroupNbRecurrence.getCheckedRadioButtonId() != View.NO_ID)) {

                                int selectedIdRecurrence = mRadioGroupRecurrence.getCheckedRadioButtonId();
                                final RadioButton radioButtonRecurrence = (RadioButton) mRadioGroupRecurrence.findViewById(selectedIdRecurrence);
                                String valueRecurrence = radioButtonRecurrence.getText().toString();

                                int selectedIdNbRecurrence = mRadioGroupNbRecurrence.getCheckedRadioButtonId();
                                final RadioButton radioButtonNbRecurrence = (RadioButton) mRadioGroupNbRecurrence.findViewById(selectedIdNbRecurrence);
                                String valueNbRecurrence = radioButtonNbRecurrence.getText().toString();

                                mRecurrenceEditText.setText(valueRecurrence + " - " + valueNbRecurrence);

                                // Nothing in this class sets the flag back to false once the
                                // dialog has been validated.
                                mRepeatable = true;
                                dialog.dismiss();
                            } else {
                                getHomeActivity().shortToast(getString(R.string.book_error_recurrence));
                            }
                        }
                    })
                    .build();

            View view = dialog.getCustomView();

            mRadioGroupRecurrence = (RadioGroup)view.findViewById(R.id.radioGroup_recurrence);
            mLayoutNbRecurrence = (LinearLayout) view.findViewById(R.id.layout_nb_recurrence);

            mRadioGroupRecurrence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The tag is stored as soon as a type is checked, even if the dialog is later
                    // cancelled. The count group becomes visible only once a type has been chosen.
                    mDaylyVSWeekly = group.findViewById(checkedId).getTag().toString();
                    mLayoutNbRecurrence.setVisibility(View.VISIBLE);
                }
            });

            mRadioGroupNbRecurrence = (RadioGroup)view.findViewById(R.id.radioGroup_nb_recurrence);

            mRadioGroupNbRecurrence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The count tag is likewise stored on check, before validation.
                    mTimeToRepeat = group.findViewById(checkedId).getTag().toString();
                }
            });

            dialog.show();
        }
    }

    /**
     * Joda's parseDateTime throws IllegalArgumentException if either string does not match
     * inputFormat. An end at or before the start shows the time error, and a span whose Period
     * hours field is zero shows the duration error. For example, 20h00 to 20h45 (0 h 45 min)
     * fails, while 20h00 to 01h30 the next day (5 h 30 min) passes. Both failures hide the loader
     * that updateSitting started.
     */
    public boolean checkDates(String startDate, String endDate) {
        boolean valid = false;
        if(isAttached()){
            DateTimeFormatter formatter = DateTimeFormat.forPattern(inputFormat);
            DateTime startDateTime = formatter.parseDateTime(startDate);
            DateTime endDateTime = formatter.parseDateTime(endDate);

            // 20h30 to 20h00 ends up here: the hours are equal, so no day was added and the end
            // comes before the start.
            if(endDateTime.getMillis() <= startDateTime.getMillis()){
                getHomeActivity().shortToast(getString(R.string.book_error_time));
                hideLoader();
            }
            else{
                Period period = new Period(startDateTime, endDateTime);
                int hours = period.getHours();
                if (hours == 0)
                {
                    getHomeActivity().shortToast(getString(R.string.book_error_durating));
                    hideLoader();
                }
                else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    public void updateSitting()
    {
        // The loader starts before validation. checkChildren and checkDates hide it on failure,
        // and the callbacks hide it on completion.
        showLoader();

        String startDate = mDateEditText.getText().toString() + " " + mStartHourEditText.getText().toString();
        // Both converted strings are built before the checks, and newEndDate is rebuilt below if
        // the end moves to the next day.
        String newStartDate = DateUtils.convertFormatDate(startDate, inputFormat, outputFormat);

        String endDate = mDateEditText.getText().toString() + " " + mEndHourEditText.getText().toString();
        String newEndDate = DateUtils.convertFormatDate(endDate, inputFormat, outputFormat);

        DateTimeFormatter formatter = DateTimeFormat.forPattern(inputFormat);
        DateTime dtStart = formatter.parseDateTime(startDate);
        DateTime dtEnd = formatter.parseDateTime(endDate);

        // An end hour earlier than the start hour means the sitting ends the next day
        if (dtEnd.getHourOfDay() < dtStart.getHourOfDay())
        {
            // Only the hours are compared, so when the hours are equal the end stays on the same
            // day whatever the minutes are.
            dtEnd = dtEnd.plusDays(1);
            endDate = dtEnd.toString(inputFormat);
            newEndDate = DateUtils.convertFormatDate(endDate, inputFormat, outputFormat);
        }

        // Because of &&, checkDates runs only when the children count is valid, so at most one
        // error toast appears.
        if(checkChildren() && checkDates(startDate, endDate)){
            if (isAttached()) {
                // The update sends times, children count, description and the two flags, with no
                // address, recurrence or sitter ids. On success the form stays open; on error only
                // the loader is hidden.
                new SittingManager(getHomeActivity()).updateSitting(mSitting.getId(), getUserId(), mChildrenCount, newStartDate, newEndDate, mDescriptionEditText.getText().toString(), mReturnsAlone, mIsVip, new IRequestListener<SittingDto>() {
                    @Override
                    public void onSuccess(SittingDto result) {
                        if(isAttached()) {
                            hideLoader();
                            getHomeActivity().shortToast(getString(R.string.home_parent_reserve_update));
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        if(isAttached()){
                            hideLoader();
                        }
                    }
                });
            }
        }
    }
    /**
     * Uses the same date composition and next-day rule as updateSitting, but converts the output
     * strings only after the checks pass. On success the fragment pops itself off the back stack.
     */
    public void postSitting()
    {
        String startDate = mDateEditText.getText().toString() + " " + mStartHourEditText.getText().toString();

        String endDate = mDateEditText.getText().toString() + " " + mEndHourEditText.getText().toString();

        DateTimeFormatter formatter = DateTimeFormat.forPattern(inputFormat);
        DateTime dtStart = formatter.parseDateTime(startDate);
        DateTime dtEnd = formatter.parseDateTime(endDate);


        // An end hour earlier than the start hour means the sitting ends the next day
        if (dtEnd.getHourOfDay() < dtStart.getHourOfDay())
        {
            dtEnd = dtEnd.plusDays(1);
            // Reformatting moves the end text to the following day; start 22h00 with end 02h00,
            // for example, then gives a four-hour span in checkDates.
            endDate = dtEnd.toString(inputFormat);

        }

        if(checkChildren() && checkDates(startDate, endDate)){
            if (isAttached()) {
                String newStartDate = DateUtils.convertFormatDate(startDate, inputFormat, outputFormat);
                String newEndDate = DateUtils.convertFormatDate(endDate, inputFormat, outputFormat);

                // Also sends the address id from getParent and the recurrence tags from the
                // dialog, which stay null unless a button was checked there.
                new SittingManager(getHomeActivity()).postSitting(newStartDate, newEndDate, getUserId(), mAddressId, mChildrenCount, mDescriptionEditText.getText().toString(), mReturnsAlone, mIsVip, mRepeatable, mDaylyVSWeekly, mTimeToRepeat, mSitterIds, new IRequestListener<SittingDto>() {
                    @Override
                    public void onSuccess(SittingDto result) {
                        if(isAttached()) {
                            hideLoader();
                            getHomeActivity().shortToast(getString(R.string.home_parent_reserve_success));
                            getHomeActivity().popFragmentBackStack();
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        if(isAttached()){
                            hideLoader();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the count from the text field into mChildrenCount, replacing the value from getParent.
     * validateForm has already required non-empty text, and Integer.valueOf throws
     * NumberFormatException for text that is not a whole number. A count of zero or less shows the
     * empty-children toast and hides the loader.
     */
    public boolean checkChildren() {
        boolean valid = false;
        if (isAttached()) {
            mChildrenCount = Integer.valueOf(mNbChildrenEditText.getText().toString());

            if (mChildrenCount < 1) {
                getHomeActivity().shortToast(getString(R.string.children_empty_dataset_title));
                hideLoader();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    public void getParent() {
        if (isAttached()) {
            showLoader();

            // On success this fills the address text and the children count field, sets
            // mChildrenCount to the size of the children list, and keeps the address id for
            // postSitting. On error only the loader is hidden and the fields keep their current
            // text.
            new ParentManager(getHomeActivity()).getParent(getUserId(), new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto result) {
                    if(isAttached()) {
                        hideLoader();

                        mAddressTextView.setText(result.getMainAddress().getFormatedAddress());
                        mNbChildrenEditText.setText(String.valueOf(result.getChildren().size()));
                        mChildrenCount = result.getChildren().size();
                        mAddressId = result.getAddressId();

                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if(isAttached()){
                        hideLoader();
                    }
                }
            });
        }
    }

    /**
     * The fields are checked in order and && stops at the first empty one. The string resource
     * names the field passed to validateEditText.
     */
    protected boolean validateForm() {

        return validateEditText(mDateEditText, R.string.sitting_start_date, new NotEmptyInputValidator()) &&
                validateEditText(mStartHourEditText, R.string.sitting_start_hour, new NotEmptyInputValidator()) &&
                validateEditText(mEndHourEditText, R.string.sitting_end_hour, new NotEmptyInputValidator()) &&
                validateEditText(mNbChildrenEditText, R.string.sitting_children, new NotEmptyInputValidator());
    }
}
