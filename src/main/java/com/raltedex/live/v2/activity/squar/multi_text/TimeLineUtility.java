/*
 * Scans the text with one regular expression and puts a colour span over every match, then returns
 * the same SpannableString. Null text gives an empty SpannableString.
 */
package com.raltedex.live.v2.activity.squar.multi_text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a chat line into styled text: each mention, written "[@nickname ]", is coloured.
 */
public class TimeLineUtility {

    /**
     * Where the text is shown.
     */
    public enum TimeLineStatus {
        FEED
    }

    private static final Pattern MENTION = Pattern.compile("\\[@.*? \\]");
    private static final int MENTION_COLOR = Color.parseColor("#FF5D9CEC");

    public static SpannableString convertNormalStringToSpannableString(String txt, TimeLineStatus status) {
        SpannableString value = SpannableString.valueOf(txt == null ? "" : txt);
        Matcher matcher = MENTION.matcher(value);
        while (matcher.find()) {
            value.setSpan(new ForegroundColorSpan(MENTION_COLOR), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return value;
    }
}
