/*
 * Turns epoch-millisecond timestamps, passed as decimal strings, into display strings in a fixed
 * set of patterns, and reformats "yyyy-MM-dd HH:mm" strings into day-month or hour-minute form.
 * Each pattern is a public String paired with a private SimpleDateFormat that is built once when
 * the class loads and shared by every call of the matching Convert method. Those methods go from
 * string to long to Calendar to Date to formatter. The two lower-case convert methods instead
 * build fresh formatters from the pattern fields on each call.
 */
package ru.lorlatia.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    /**
     * Reassigning this or any other pattern field after class load does not change its paired
     * formatter, which was built from the earlier value; only convertFullDateToDate and
     * convertFullDateToTime pick up a new value.
     */
    public static String dateFormat = "dd.MM";
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

    public static String timeFormat = "HH:mm";
    private static SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(timeFormat);

    /**
     * MMM is a month name whose text follows the default locale, so the same timestamp renders
     * differently under different device languages.
     */
    public static String chatTimeFormat = "d MMM HH:mm";
    private static SimpleDateFormat simpleChatTimeFormat = new SimpleDateFormat(chatTimeFormat);

    public static String fullDateFormat = "dd.MM.yy HH:mm";
    private static SimpleDateFormat simpleFullDateFormat = new SimpleDateFormat(fullDateFormat);

    public static String onlyDateFormat = "dd.MM.yy";
    private static SimpleDateFormat simpleOnlyDateFormat = new SimpleDateFormat(onlyDateFormat);

    public static String tournamentDateFormat = "dd-MM-yy";
    private static SimpleDateFormat simpleTournamentDateFormat = new SimpleDateFormat(tournamentDateFormat);

    /**
     * Year first with zero-padded two-digit fields, so strings of this form sort in date order as
     * plain text within one century.
     */
    public static String tournamentReverseDateFormat = "yy-MM-dd";
    private static SimpleDateFormat simpleTournamentReverseDateFormat = new SimpleDateFormat(tournamentReverseDateFormat);

    public static String dateForToolBarFormat = "dd.MM.yyyy";
    private static SimpleDateFormat simpleDateForToolBarFormat = new SimpleDateFormat(dateForToolBarFormat);

    public static String yearFormat = "yyyy";
    private static SimpleDateFormat simpleYearFormat = new SimpleDateFormat(yearFormat);

    public static String justYearFormat = "yy";
    private static SimpleDateFormat simpleShortYearFormat = new SimpleDateFormat(justYearFormat);

    public static String justMonthFormat = "MM";
    private static SimpleDateFormat simpleMonthFormat = new SimpleDateFormat(justMonthFormat);
    /**
     * No formatter is kept for this pattern; it is the input pattern that both convert methods
     * parse with.
     */
    public static String fullDate = "yyyy-MM-dd HH:mm";

    /**
     * Parses the string as a base-10 long, so a null or non-numeric value throws
     * NumberFormatException. It then writes the two-digit month, an apostrophe and the two-digit
     * year, giving MM'yy. The apostrophe is joined by concatenation because inside a
     * SimpleDateFormat pattern a single quote starts a literal.
     */
    public static String ConvertMilliSecondsToFormattedMonthYear(String milliSeconds) {

        // The Calendar only turns the millis into a Date; the output fields come from the
        // formatter's own default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleMonthFormat.format(calendar.getTime()) + "'" + simpleShortYearFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToFormattedOnlyDate(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleOnlyDateFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToFormattedDate(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToFormattedTime(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleTimeFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToFormattedChatTime(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleChatTimeFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToFormattedFullDate(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleFullDateFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToFormattedDateForToolBar(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleDateForToolBarFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToFormattedYear(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleYearFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToTournamentDate(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleTournamentDateFormat.format(calendar.getTime());
    }

    public static String ConvertMilliSecondsToTournamentReverseDate(String milliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return simpleTournamentReverseDateFormat.format(calendar.getTime());
    }

    /**
     * Parses with yyyy-MM-dd HH:mm and keeps just the day and month as dd.MM. Parsing is lenient
     * by default and stops once the pattern is satisfied, so trailing text after the minutes is
     * ignored. Text that cannot be parsed raises IllegalArgumentException, with the ParseException
     * as its cause.
     */
    public static String convertFullDateToDate(String dateMe) {
        DateFormat inputFormat = new SimpleDateFormat(fullDate);
        DateFormat outputFormat = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = inputFormat.parse(dateMe);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + dateMe, e);
        }
        String outputText = outputFormat.format(date);
        return outputText;
    }

    /**
     * Same parse as convertFullDateToDate but keeps the HH:mm part, so only the hour and minute
     * survive.
     */
    public static String convertFullDateToTime(String dateMe) {
        DateFormat inputFormat = new SimpleDateFormat(fullDate);
        DateFormat outputFormat = new SimpleDateFormat(timeFormat);
        Date date = null;
        try {
            date = inputFormat.parse(dateMe);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + dateMe, e);
        }
        String outputText = outputFormat.format(date);
        return outputText;
    }
}
