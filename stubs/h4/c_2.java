// Stand-in for the marketplace SDK (not served here): the education values of its user profile.
package h4;

public enum c_2 {
    other, none, high_school, in_college, some_college, associates, bachelors, masters, doctorate
}
