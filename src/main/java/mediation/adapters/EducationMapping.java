/*
 * Lookup table from one set of education keys to the offer wall's Education values. Several keys
 * share a value.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.offerwall.user.Education;

import java.util.Map;

public final class EducationMapping {

	/**
	 * Five keys (other, none, in_college, some_college, associates) all map to Education.OTHER.
	 * Only high_school, bachelors, masters and doctorate keep a distinct value.
	 */
	public static final Map<h4.c_2, Education> EDUCATION_MAP = i8.d0_2.g(new h8.l_2[]{
		h8.p_2.a(h4.c_2.other, Education.OTHER),
		h8.p_2.a(h4.c_2.none, Education.OTHER),
		h8.p_2.a(h4.c_2.high_school, Education.HIGHSCHOOL),
		h8.p_2.a(h4.c_2.in_college, Education.OTHER),
		h8.p_2.a(h4.c_2.some_college, Education.OTHER),
		h8.p_2.a(h4.c_2.associates, Education.OTHER),
		h8.p_2.a(h4.c_2.bachelors, Education.BACHELOR),
		h8.p_2.a(h4.c_2.masters, Education.MASTER),
		h8.p_2.a(h4.c_2.doctorate, Education.PHD)
	});
}
