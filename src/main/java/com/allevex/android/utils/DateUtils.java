package com.allevex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lombok.NonNull;

import org.joda.time.LocalDate;
import org.joda.time.Years;

public class DateUtils {

    public static String GMT = "GMT";

    /**
     * @param inputFormat Input format ex : dd-MM-yyyy'T'HH:mm:ss
     * @param outputFormat Output format ex : yyyy-MM-dd
     * @return date in output format
     */
    public static String convertFormatDate(@NonNull String date, String inputFormat, String outputFormat) {
        if (date == null) {
            throw new NullPointerException("date");
        }
        String newDate = null;
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
        try {
            Date dtIn = df_input.parse(date);
            newDate = df_output.format(dtIn);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * @param outputFormat Output format ex : yyyy-MM-dd
     * @return date in output format
     */
    public static String convertFormatDate(@NonNull Date date, String outputFormat) {
        if (date == null) {
            throw new NullPointerException("date");
        }
        String formatted;
        if (StringUtils.isNullOrEmpty(outputFormat)) {
            formatted = "";
        } else {
            SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
            formatted = df_output.format(date);
        }
        return formatted;
    }

    /**
     * Whole years from the birthday to today; null when no birthday is set.
     */
    public static Years getAge(Date birthday) {
        if (birthday == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);
        // Calendar months are 0-based, LocalDate months are 1-based
        LocalDate birthdate = new LocalDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        return Years.yearsBetween(birthdate, new LocalDate());
    }
}
