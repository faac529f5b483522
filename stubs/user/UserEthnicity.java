// Stand-in for the marketplace SDK (not served here): the ethnicity values of its user profile.
package user;

public enum UserEthnicity {
    asian, black, hispanic, indian, middle_eastern, native_american, pacific_islander, white, other
}
