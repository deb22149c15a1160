/*
 * Declares the presenter that submits an email address and the view it reports loading, success
 * and errors to.
 */
package com.calvito.calvito.Login.Activity.LupaPassword;

public abstract class LupaPasswordContract {
    public interface presenter{
        void sendEmail(String email);
    }

    public interface view{
        void showLoading();
        void hideLoading();
        void showResponse(String success);
        void showError(String error);
    }
}
