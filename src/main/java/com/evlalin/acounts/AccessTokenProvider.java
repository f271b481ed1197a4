package com.evlalin.acounts;

import com.evlalin.acounts.auth.AccessToken;

import retrofit2.Call;

public abstract class AccessTokenProvider {

    public abstract Call<AccessToken> getAccessToken(String grantType, String username, String password, String clientId, String clientSecret, String scope);

    /**
     * Bits of mask pick defaults. 1 sets grantType to "password", 2, 4 and 32 null out username,
     * password and scope. clientId and clientSecret are always passed as given. For mask = 35 the
     * call is ("password", null, password, clientId, clientSecret, null).
     */
    public static Call getAccessToken$default(AccessTokenProvider accessTokenProvider, String grantType, String username, String password, String clientId, String clientSecret, String scope, int mask, Object handler) {
        // A non-null handler throws instead of applying the defaults.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccessToken");
        }
        return accessTokenProvider.getAccessToken((mask & 1) != 0 ? "password" : grantType, (mask & 2) != 0 ? null : username, (mask & 4) != 0 ? null : password, clientId, clientSecret, (mask & 32) != 0 ? null : scope);
    }
}
