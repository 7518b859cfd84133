/*
 * Immutable holder for one password string, set at construction and read back unchanged.
 */
package com.talsatra.data;

public final class SecurityConfig {

    private final String password;

    public SecurityConfig(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
