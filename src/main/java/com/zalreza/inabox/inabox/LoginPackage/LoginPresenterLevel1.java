/*
 * Runs the first login step. It shows a progress bar and calls loginlevel1 on the injected server.
 * When the reply arrives, it hides the bar and maps the status code either to a view switch
 * carrying the access token or to an error dialog. The idling counter is raised before the call
 * and lowered in the callback, so UI tests wait for the reply.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.support.v4.util.Preconditions;

import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.EspressoIdlingResource;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Auth.ILoginServer;

public class LoginPresenterLevel1 implements LoginContract.UserActionsListenerLevel1 {
    private final LoginContract.ViewLoginLevel1 mLoginView;
    private final ILoginServer mLoginServer;

    /**
     * Both collaborators are required; checkNotNull throws on a null view or server.
     */
    public LoginPresenterLevel1(LoginContract.ViewLoginLevel1 view, ILoginServer server) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(server);
        this.mLoginView = view;
        this.mLoginServer = server;
    }


    @Override
    public void loginClicked(String username, String password) {
        EspressoIdlingResource.increment();
        mLoginView.showProgressBar();
        mLoginServer.loginlevel1(username, password, (code, result) -> {
            mLoginView.hideProgressBar();
            EspressoIdlingResource.decrement();
            // On 200 the username is stored globally and the view switches, with
            // CodeAuthentification passed as the first argument. Because of the short-circuit,
            // result is read only on 200 and other codes never touch it. A 400 maps to the
            // username/password message, a 500 to the server message, and any other code to the
            // connection message.
            if (code == 200 && result.CodeAuthentification) {
                ApplicationConfiguration.Username = username;
                mLoginView.switchView(true, result.access_token);
            } else if (code == 200 && !result.CodeAuthentification) {
                ApplicationConfiguration.Username = username;
                mLoginView.switchView(false, result.access_token);
            } else if (code == 400)
                mLoginView.showErrorDialog(R.string.Error, R.string.errorPasswordUsername, R.style.Error, R.drawable.ic_error_red_a700_24dp);
            else if (code == 500)
                mLoginView.showErrorDialog(R.string.Error, R.string.serverError, R.style.Error, R.drawable.ic_error_red_a700_24dp);
            else
                mLoginView.showErrorDialog(R.string.Error, R.string.connectionError, R.style.Error, R.drawable.ic_error_red_a700_24dp);
        });
    }
}
