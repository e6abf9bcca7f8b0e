/*
 * Pairs the collection-picking screen with its presenter: View shows the list, progress and an
 * empty message and leaves the screen, while UserActionsListener loads a license's collections and
 * selects one.
 */
package com.zalreza.inabox.inabox.CompanyPackage.Collections;

import com.zalreza.inabox.inabox.Data.CollectionObject;

import java.util.List;

public interface CollectionsContract {
    interface View {

        void showCollection(List<CollectionObject> data);

        void showProgress();

        void hideProgress();

        void enableErrorMessage(boolean enable);

        void switchActivity();
    }

    interface UserActionsListener {

        void loadCollections(int licenseId);

        void selectCollection(CollectionObject data);
    }
}
