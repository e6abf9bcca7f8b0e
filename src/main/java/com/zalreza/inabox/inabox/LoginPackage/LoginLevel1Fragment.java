/*
 * First login step. It reads a username and password, requires both to be non-empty, and passes
 * them to a presenter backed by the auth server client. The presenter answers through the view
 * callbacks. switchView either moves to the code step, keeping the token in
 * ApplicationConfiguration.TokenLevel1 with a back-stack entry, or stores the final token in
 * memory and preferences and opens the company screen. The last username is saved on success and
 * prefilled whenever the view is created.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.PrefsHelper;
import com.zalreza.inabox.inabox.Helpers.Retrofit.AuthAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IAuthServerAPI;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Auth.LoginServer;

/**
 * A simple {@link Fragment} subclass.
 */
public class LoginLevel1Fragment extends Fragment implements LoginContract.ViewLoginLevel1 {

    /**
     * Recreated in each onViewCreated, each time with a new auth server client.
     */
    private LoginContract.UserActionsListenerLevel1 mActionListener;
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can release the bound views and the click listener.
     */
    private Unbinder unbinder;

    /**
     * Set by ButterKnife.bind in onViewCreated and nulled by unbind in onDestroyView.
     */
    TextInputLayout usernameWrapper;
    TextInputLayout passwordWrapper;


    public LoginLevel1Fragment() {
        // Required empty public constructor
    }


    public static LoginLevel1Fragment newInstance() {
        LoginLevel1Fragment fragment = new LoginLevel1Fragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login_level1, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the username prefill below, which reads usernameWrapper.
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progressMsg));
        progressDialog.setTitle(getString(R.string.progressTitle));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Outside touches do not close the dialog, so it stays until hideProgressBar or
        // switchView.
        progressDialog.setCanceledOnTouchOutside(false);

        mActionListener = new LoginPresenterLevel1(this, new LoginServer(AuthAPI.getAuthServer().create(IAuthServerAPI.class)));
        usernameWrapper.getEditText().setText(PrefsHelper.getInstance(getContext()).getUserName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showErrorDialog(int title, int msg, int style, int ic) {
        final AlertDialog ad = new AlertDialog.Builder(getContext(), style)
                .setTitle(getString(title))
                .setMessage(getString(msg))
                .setPositiveButton("Ok", (dialog, which) -> {
                })
                .setIcon(ic)
                .create();
        ad.show();
    }

    @Override
    public void showProgressBar() {
        // Any exception from show is caught, and the dialog is hidden instead of the error
        // propagating.
        try {
            progressDialog.show();
        } catch (Exception e) {
            progressDialog.hide();
        }

    }

    @Override
    public void hideProgressBar() {
        if(progressDialog.isShowing())
            progressDialog.hide();
    }

    public void loginClick() {
        // The username is trimmed but the password is used exactly as typed, so spaces count
        // toward its length.
        String username = usernameWrapper.getEditText().getText().toString().trim();
        String password = passwordWrapper.getEditText().getText().toString();
        // Each empty field gets an error message and each filled one has its error cleared. The
        // presenter is called only when both are non-empty, so " bob " with an empty password
        // flags only the password.
        if (!(username.length() > 0) || !(password.length() > 0)) {
            if (username.length() == 0)
                usernameWrapper.setError(getString(R.string.errorUsername));
            else
                usernameWrapper.setErrorEnabled(false);
            if (password.length() == 0)
                passwordWrapper.setError(getString(R.string.errorPassword));
            else
                passwordWrapper.setErrorEnabled(false);
        } else {
            passwordWrapper.setErrorEnabled(false);
            usernameWrapper.setErrorEnabled(false);
            mActionListener.loginClicked(username, password);
        }
    }

    @Override
    public void switchView(boolean userLevel, String token) {
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        // Saves ApplicationConfiguration.Username rather than the typed text, so this relies on
        // that value being set before this call.
        PrefsHelper.getInstance(getContext()).setUserName(ApplicationConfiguration.Username);
        if (userLevel) {
            LoginLevel2Fragment fragment = new LoginLevel2Fragment();
            ApplicationConfiguration.TokenLevel1 = token;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Replacing with a back-stack entry lets Back return from the code step to this
            // credentials step.
            ft.replace(R.id.login_activity_fragment, fragment).addToBackStack("LoginLevel1");
            ft.commit();
        } else {
            // The final token goes to memory and preferences before leaving, and finish removes
            // the login activity from the back stack.
            ApplicationConfiguration.Token = token;
            PrefsHelper.getInstance(getContext()).setUserToken(token);
            // go to company activity
            startActivity(new Intent(getContext(), CompanyActivity.class));
            getActivity().finish();
        }

    }

}
