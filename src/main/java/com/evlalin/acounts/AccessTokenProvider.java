package com.evlalin.acounts;

import com.evlalin.acounts.auth.AccessToken;

public abstract class AccessTokenProvider {

    public abstract retrofit2.Call<AccessToken> getAccessToken(String grantType, String userCode, String password, String clientId, String clientSecret, String authorization_code);

    /**
     * Bits of i pick defaults. 1 sets grantType to "password", 2, 4 and 32 null out str2, str3 and
     * str6. clientId and clientSecret are always passed as given. For i = 35 the call is
     * ("password", null, str3, str4, str5, null).
     */
    public static retrofit2.Call getAccessToken$default(AccessTokenProvider accessTokenProvider, String str, String str2, String str3, String str4, String str5, String str6, int i, Object obj) {
        // A non-null obj throws instead of applying the defaults.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccessToken");
        }
        return accessTokenProvider.getAccessToken((i & 1) != 0 ? "password" : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, str4, str5, (i & 32) != 0 ? null : str6);
    }
}
