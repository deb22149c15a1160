/*
 * Declares the presenter that submits email, code, new password and its confirmation, and the view
 * it reports loading, success and errors to.
 */
package com.calvito.calvito.Login.Activity.LupaPassword;

public class LupaPasswordPage2Contract {
    public interface presenter{
        void sendResetPasswordByToken(String email, String code, String password, String
                password_confirmation);
    }

    public interface view{
        void showLoading();
        void hideLoading();
        void showResponse(String success);
        void showError(String error);
    }
}
