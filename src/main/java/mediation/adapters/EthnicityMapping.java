/*
 * Holds a static lookup from UserEthnicity values to Ethnicity values, built once when the class
 * loads.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.user.Ethnicity;

import h8.p_2;

import java.util.Map;

import user.UserEthnicity;

public final class EthnicityMapping {
    public static final Map<UserEthnicity, Ethnicity> ethnicityMap;

    static {
        // One slot per listed UserEthnicity; the array size must grow if a slot is added.
        h8.l_2[] l_2Arr = new h8.l_2[9];
        l_2Arr[0] = p_2.a(UserEthnicity.asian, Ethnicity.ASIAN);
        l_2Arr[1] = p_2.a(UserEthnicity.black, Ethnicity.BLACK);
        l_2Arr[2] = p_2.a(UserEthnicity.hispanic, Ethnicity.HISPANIC);
        UserEthnicity indian = UserEthnicity.indian;
        // Indian, middle eastern, native american, pacific islander and other all share
        // Ethnicity.OTHER, so the lookup cannot be reversed to a single value. Only asian, black,
        // hispanic and white keep a distinct counterpart.
        Ethnicity other = Ethnicity.OTHER;
        l_2Arr[3] = p_2.a(indian, other);
        l_2Arr[4] = p_2.a(UserEthnicity.middle_eastern, other);
        l_2Arr[5] = p_2.a(UserEthnicity.native_american, other);
        l_2Arr[6] = p_2.a(UserEthnicity.pacific_islander, other);
        l_2Arr[7] = p_2.a(UserEthnicity.white, Ethnicity.WHITE);
        l_2Arr[8] = p_2.a(UserEthnicity.other, other);
        // The nine slots are passed to i8.d0_2.g, and its result is kept as the map.
        ethnicityMap = i8.d0_2.g(l_2Arr);
    }
}
