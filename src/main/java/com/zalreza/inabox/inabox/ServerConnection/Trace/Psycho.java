/*
 * Declares paged psychotroph lists over a date range, and the detail rows for one entry, each
 * returned through a callback with a status code.
 */
package com.zalreza.inabox.inabox.ServerConnection.Trace;

import com.zalreza.inabox.inabox.Data.Psychotroph;
import com.zalreza.inabox.inabox.Data.PsychotrophDetail;

import java.util.Date;
import java.util.List;

public interface Psycho {

    /**
     * The boxed pageSize may be null, while page is a required int.
     */
    void getPsychos(Date from, Date to, Integer pageSize, int page, getPsychosCallback callback);

    void getPsychoDetail(int psychoId, getPsychoDetailCallback callback);

    interface getPsychosCallback {

        void onGetPsychosCallback(int statusCode, List<Psychotroph> psychotrophList);
    }

    interface getPsychoDetailCallback {

        void onGetPsychoDetailCallback(int statusCode, List<PsychotrophDetail> psychotrophDetailList);
    }
}
