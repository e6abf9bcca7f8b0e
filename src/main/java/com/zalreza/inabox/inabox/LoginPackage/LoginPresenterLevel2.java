/*
 * Runs the second login step. codeClicked sends the token from the first step together with the
 * entered code through loginlevel2. The callback hides the progress bar and balances the idling
 * counter. It then hands the new access token to the view on 200, or shows an error dialog
 * otherwise.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.support.v4.util.Preconditions;

import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Auth.ILoginServer;

public class LoginPresenterLevel2 implements LoginContract.UserActionsListenerLevel2 {
    private final LoginContract.ViewLoginLevel2 mLoginView;

    private final ILoginServer mLoginServer;

    public LoginPresenterLevel2(LoginContract.ViewLoginLevel2 view, ILoginServer server) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(server);
        this.mLoginView = view;
        this.mLoginServer = server;
    }


    @Override
    public void codeClicked(String token, String code) {
        mLoginView.showProgressBar();
        EspressoIdlingResource.increment();
        mLoginServer.loginlevel2(token, code, (statusCode, result) -> {
            mLoginView.hideProgressBar();
            EspressoIdlingResource.decrement();
            // Only the 200 branch reads result. A 400 gets the code error message, a 500 the
            // server message, and any other code the connection message.
            if (statusCode == 200) {
                mLoginView.switchView(result.access_token);
            } else if (statusCode == 400) {
                mLoginView.showErrorDialog(R.string.Error, R.string.code_error, R.style.Error, R.drawable.ic_error_red_a700_24dp);
            } else if (statusCode == 500) {
                mLoginView.showErrorDialog(R.string.Error, R.string.serverError, R.style.Error, R.drawable.ic_error_red_a700_24dp);
            } else {
                mLoginView.showErrorDialog(R.string.Error, R.string.connectionError, R.style.Error, R.drawable.ic_error_red_a700_24dp);
            }
        });
    }
}
