/*
 * Second login step. It takes a six-character code and sends it, with the intermediate token from
 * the first step, to a presenter backed by the auth server client. On success switchView puts the
 * final token in ApplicationConfiguration.Token and under ACCESS_TOKEN in a private
 * SharedPreferences file. It then opens the company screen and finishes the activity. Progress and
 * errors use the shared login view callbacks.
 */
package com.zalreza.inabox.inabox.LoginPackage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalreza.inabox.inabox.CompanyPackage.CompanyActivity;
import com.zalreza.inabox.inabox.Helpers.ApplicationConfiguration;
import com.zalreza.inabox.inabox.Helpers.Retrofit.AuthAPI;
import com.zalreza.inabox.inabox.Helpers.Retrofit.Interfaces.IAuthServerAPI;
import com.zalreza.inabox.inabox.R;
import com.zalreza.inabox.inabox.ServerConnection.Auth.LoginServer;

/**
 * A simple {@link Fragment} subclass.
 */
public class LoginLevel2Fragment extends Fragment implements LoginContract.ViewLoginLevel2 {


    /**
     * Opened in onViewCreated, and the single editor is reused by switchView.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private LoginContract.UserActionsListenerLevel2 mActionListener;
    private ProgressDialog progressDialog;

    /**
     * Set by ButterKnife.bind in onViewCreated.
     */
    TextInputLayout codeWrapper;

    Button loginCodeButton;


    public LoginLevel2Fragment() {
        // Required empty public constructor
    }


    public static LoginLevel2Fragment newInstance() {
        LoginLevel2Fragment fragment = new LoginLevel2Fragment();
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
        return inflater.inflate(R.layout.fragment_login_level2, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The presenter is recreated with each view, each time with a new auth server client.
        mActionListener = new LoginPresenterLevel2(this, new LoginServer(AuthAPI.getAuthServer().create(IAuthServerAPI.class)));
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Chargement ...");
        progressDialog.setTitle("Chargement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The access token is written to this file in switchView.
        pref = getActivity().getSharedPreferences("TraceComptoirSharedPreferences", Context.MODE_PRIVATE);
        editor = pref.edit();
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
        // Shown without the exception guard that the first step uses.
        progressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (progressDialog.isShowing())
            progressDialog.hide();
    }

    public void loginClick() {
        // The code is trimmed, so "123456 " counts as six characters. Only the length is checked,
        // not the content.
        String code = codeWrapper.getEditText().getText().toString().trim();
        // Any length other than six shows an inline error and a toast and sends nothing. Exactly
        // six characters clears the error and submits the code.
        if (!(code.length() == 6)) {
            if (code.length() != 6)
                codeWrapper.setError("Code erroné");
            else
                codeWrapper.setErrorEnabled(false);
            Toast.makeText(getContext(), "Code erroné", Toast.LENGTH_SHORT).show();
        } else {
            codeWrapper.setErrorEnabled(false);
            // TokenLevel1 is set by the first step's switchView before this fragment is shown.
            mActionListener.codeClicked(ApplicationConfiguration.TokenLevel1, code);
        }
    }

    @Override
    public void switchView(String token) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        ApplicationConfiguration.Token = token;
        // commit writes synchronously, so the token is saved before the activity finishes.
        editor.putString("ACCESS_TOKEN", token);
        editor.commit();
        // go to company activity
        startActivity(new Intent(getContext(), CompanyActivity.class));
        // Finishing removes the login activity, with its fragment back stack, from navigation.
        getActivity().finish();
    }

}
