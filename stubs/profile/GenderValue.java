// Stand-in for the marketplace SDK (not served here): the gender values of its user profile.
package profile;

public enum GenderValue {
    male, female, other
}
