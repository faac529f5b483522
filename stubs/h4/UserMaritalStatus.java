// Stand-in for the marketplace SDK (not served here): the marital status values of its user profile.
package h4;

public enum UserMaritalStatus {
    single, married, divorced, engaged, relationship
}
