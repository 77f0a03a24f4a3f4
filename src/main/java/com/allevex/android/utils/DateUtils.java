package com.allevex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.NonNull;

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
}
