// Stand-in for the marketplace SDK (not served here): the sexual orientation values of its user profile.
package user;

public enum UserSexualOrientation {
    straight, bisexual, gay, unknown
}
