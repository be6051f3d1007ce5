/*
 * Nests an AuthRequest one level down under a single credentials field.
 */
package com.bridavex.common.models;

public class AuthRequestWrapper {
    public AuthRequest credentials;

    public AuthRequestWrapper(AuthRequest credentials) {
        this.credentials = credentials;
    }
}
