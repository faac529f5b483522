package com.fyber.fairbid.user;

import java.util.Calendar;
import java.util.Date;

/**
 * What the app tells the SDK about its user, shared process-wide and read when requests are built
 * and networks are started.
 */
public final class UserInfo {

    private static volatile String userId;
    private static volatile Gender gender;
    private static volatile Date birthDate;
    private static volatile boolean child;

    private UserInfo() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * The id exactly as the app set it, or null.
     */
    public static String getRawUserId() {
        return userId;
    }

    /**
     * The app's id for the user, or null when none (or only blanks) was set.
     */
    public static String getUserId() {
        String id = userId;
        return id == null || id.trim().isEmpty() ? null : id;
    }

    public static void setGender(Gender value) {
        gender = value;
    }

    public static Gender getGender() {
        return gender;
    }

    public static void setBirthDate(Date date) {
        birthDate = date == null ? null : new Date(date.getTime());
    }

    /**
     * Full years from the birth date to today, or null when no birth date was set. A birth date in
     * the future gives a negative age.
     */
    public static Integer getAgeFromBirthdate() {
        Date date = birthDate;
        if (date == null) {
            return null;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (todayMonth < birthMonth
                || (todayMonth == birthMonth && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Marks the user as a child, which turns on child-directed (COPPA) treatment in every network.
     */
    public static void setIsChild(boolean isChild) {
        child = isChild;
    }

    public static boolean isChild() {
        return child;
    }
}
