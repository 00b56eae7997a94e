package com.evvolin.consutlatnforpeds.auth;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the sign-in service, which is not part of this code: nobody is ever signed in.
 */
@Singleton
public class AuthenticationProvider {
    @Inject
    public AuthenticationProvider() {
    }

    public boolean isAuthenticated() {
        return false;
    }
}
