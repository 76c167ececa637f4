/*
 * Logout result callback; the float menu's logout item calls logoutSuccess.
 */
package com.velvovan.sdk.domain;

public interface OnLogoutListener {
    void logoutSuccess(LogoutcallBack result);

    void logoutError(LogoutErrorMsg errorInfo);
}
