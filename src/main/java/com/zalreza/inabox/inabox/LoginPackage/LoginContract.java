/*
 * Declares the contracts for a two-step login. Step one takes credentials and may pass a token to
 * step two, which takes a code. Both step views share the progress and error-dialog callbacks.
 */
package com.zalreza.inabox.inabox.LoginPackage;

public interface LoginContract {
    interface UserActionsListenerLevel1 {
        void loginClicked(String username, String password);
    }

    interface UserActionsListenerLevel2 {
        void codeClicked(String token, String code);
    }

    interface View {
        void showProgressBar();

        void hideProgressBar();

        void showErrorDialog(int title, int msg, int style, int ic);
    }

    interface ViewLoginLevel1 extends View {
        /**
         * When userLevel is true, the token is an intermediate one for the code step; when false,
         * it is the final token.
         */
        void switchView(boolean userLevel, String token);
    }

    interface ViewLoginLevel2 extends View {
        void switchView(String token);
    }
}
