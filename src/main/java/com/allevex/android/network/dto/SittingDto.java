/*
 * Holds one sitting as Gson deserializes it from JSON, with Lombok @Data supplying accessors, and
 * derives display strings from its fields. The address getter builds text from the nested address
 * object, the duration getter turns the start and end dates into an hours-and-minutes label, and
 * the distance getter parses the loosely typed distance into a formatted distance. None of these
 * derived values is stored; each is recomputed on every call.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mapzen.helpers.DistanceFormatter;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class SittingDto extends ErrorDto{

    private static final Logger log = LoggerFactory.getLogger(SittingDto.class);

    @SerializedName("id")
    public Long id;

    @SerializedName("parent_id")
    public Long parentId;

    @SerializedName("sitter_id")
    public Long sitterId;

    @SerializedName("payed")
    public String payed;

    @SerializedName("created_at")
    public Date createdAt;

    @SerializedName("updated_at")
    public Date updatedAt;

    @SerializedName("start_date")
    public Date startDate;

    @SerializedName("description")
    public String description;

    @SerializedName("status")
    public String status;

    @SerializedName("end_date")
    public Date endDate;

    @SerializedName("address_id")
    public Long addressId;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("full_address")
    public String fullAddress;

    @SerializedName("sitter_rate")
    public Double sitterRate;

    @SerializedName("parent_rate")
    public Double parentRate;

    @SerializedName("parent_comment")
    public String parentComment;

    @SerializedName("sitter_comment")
    public String sitterComment;

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("repeatable")
    public boolean repeatable;

    @SerializedName("dayly_vs_weekly")
    public String daylyVsWeekly;


    @SerializedName("time_to_repeat")
    public String timeToRepeat;

    @SerializedName("ongoing_notification_sent")
    public boolean ongoingNotificationSent;

    @SerializedName("canceling_notification_sent")
    public boolean cancelingNotificationSent;

    @SerializedName("finishing_notification_sent")
    public boolean finishingNotificationSent;

    @SerializedName("rating_parent_notification_sent")
    public boolean ratingParentNotificationSent;

    @SerializedName("rating_sitter_notification_sent")
    public boolean ratingSitterNotificationSent;

    @SerializedName("creating_notification_sent")
    public boolean creatingNotificationSent;

    @SerializedName("returns_alone")
    public boolean returnsAlone;

    @SerializedName("chosen_price")
    public String chosenPrice;

    @SerializedName("children_count")
    public int childrenCount;

    @SerializedName("address")
    public AddressDto address;

    @SerializedName("parent")
    public ParentDto parent;

    public SitterDto chosen;

    public List<SitterDto> candidates;

    @SerializedName("proposals")
    public List<ProposalDto> proposals;

    @SerializedName("currency")
    public String currency;

    /**
     * Declared as Object so any JSON value is accepted; getDistanceFormatted reads it only through
     * its string form.
     */
    @SerializedName("distance")
    public Object distance;

    /**
     * Because this getter exists, Lombok does not generate one for fullAddress, so the
     * deserialized full_address is never returned here; the text is rebuilt from address, which
     * must be non-null.
     */
    public String getFullAddress(){
        return
                address.getStreet() + ", " +
                address.getCity() + ", " +
                address.getZip();
    }

    public String getDurationFormatted(){

        DateTime start = new DateTime(startDate);
        DateTime end = new DateTime(endDate);

        Duration duration = new Duration(start, end);

        // Seconds are dropped by working in whole minutes, then converted back to milliseconds.
        Long timeInMillis = duration.getStandardMinutes()*60*1000;

        long minutesInMilli = 60 * 1000;
        long hoursInMilli = minutesInMilli * 60;


        // Hours wrap modulo 24, so a 25h30 sitting reads as 1h30min; for example 90 minutes gives
        // hours 1 and minutes 30.
        int hours = (int) ((timeInMillis / hoursInMilli) % 24);
        int minutes = (int) ((timeInMillis / minutesInMilli) % 60);


        // Zero minutes shows only hours, such as "0h"; for 0 to 8 hours %2d pads minutes below 10
        // with a space (65 minutes gives "1h 5min"), while 9 hours and up use no padding (605
        // minutes gives "10h5min").
        if(hours == 0)
            if(minutes == 0)
                return String.format("%dh", hours );
            else
                return String.format("%dh%2dmin", hours, minutes );

        else if(hours > 0 && hours < 9)
            if(minutes == 0)
                return String.format("%dh", hours);
            else
                return String.format("%dh%2dmin", hours, minutes );

        else
            if(minutes == 0)
                return String.format("%dh", hours);
            else
                return String.format("%dh%dmin", hours, minutes );
    }

    public String getDistanceFormatted(){

        float dist = 0;

        try{
            // A null distance becomes the string "null", which fails to parse and leaves 0.
            dist = Float.parseFloat(String.valueOf(distance));
        }catch (NumberFormatException ex){
            // an unparsable distance is shown as 0
        }

        // The fraction is truncated before formatting, so 12.7 is formatted as 12.
        return DistanceFormatter.format((int) dist);
    }
}
