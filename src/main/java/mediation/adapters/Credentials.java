package mediation.adapters;

import i4.StringChecks;

/**
 * Holds the App ID, User ID and Security Token credentials
 */
public final class Credentials {

    /**
     * Shared placeholder: empty appId and userId, null securityToken.
     */
    public static final Credentials EMPTY = new Credentials();

    /**
     * The App ID
     */
    public final String appId;

    /**
     * The User ID credential
     */
    public String userId;

    /**
     * The Security Token credential
     */
    public final String securityToken;

    public Credentials() {
        appId = "";
        userId = "";
        securityToken = null;
    }

    @Override
    public final String toString() {
        // Null or empty userId and securityToken print as "N/A"; appId is printed as stored, even
        // when empty.
        return String.format("AppId - %s\nUserId - %s\nSecurityToken - %s", appId, StringChecks.isNotNullOrEmpty(userId) ?
                userId : "N/A", StringChecks.isNotNullOrEmpty(securityToken) ? securityToken : "N/A");
    }

    public Credentials(final CredentialsBuilder builder) {
        appId = builder.appId;
        userId = builder.userId;
        securityToken = builder.securityToken;
    }

    /**
     * Easily constructs an instance of {@link Credentials}
     */
    public static final class CredentialsBuilder {
        public String appId;
        public String userId;
        public String securityToken;

        /**
         * @param appId The App ID
         */
        public CredentialsBuilder(String appId) {
            this.appId = StringChecks.sanitize(appId);
        }

        /**
         * @param userId The User ID
         * @return {@code this}
         */
        public final CredentialsBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
