/*
 * Static lookup from the three profile gender values, male, female and other, to the matching
 * offerwall Gender constants.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.user.Gender;

import h8.p_2;
import profile.GenderValue;

import java.util.Map;

public final class GenderMapping {

    public static final Map<GenderValue, Gender> genderMap = i8.d0_2.g(
            p_2.a(GenderValue.male, Gender.MALE),
            p_2.a(GenderValue.female, Gender.FEMALE),
            p_2.a(GenderValue.other, Gender.OTHER)
    );

}
