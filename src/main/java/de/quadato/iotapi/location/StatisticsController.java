/*
 * Client for the statistics endpoints, with its base URL taken from AppSettings under the
 * "Statistics" key. Each public method builds one request object from the inherited baseUrl and
 * its own arguments. It then hands that request with the caller's callback to the inherited
 * execute and returns the RequestToken execute gives back. Methods that take identifiers check
 * them for null first and throw IllegalArgumentException before any request exists, so a missing
 * id never reaches execute. No state is kept here beyond what the parent class holds.
 */
package de.quadato.iotapi.location;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.iotapi.IoTController;

public final class StatisticsController extends IoTController {
    public StatisticsController() {
        // The key passed here selects which configured URL becomes baseUrl for every request built
        // below.
        super(AppSettings.getUrl("Statistics"));
    }

    @NonNull
    @Override
    public final String getControllerName() {
        return "StatisticsController";
    }

    public final RequestToken getBuildingStats(final String uuid, @NonNull final Callback<GetBuildingStatsResponse> callback) {

        // Only null is rejected; an empty string passes the check and goes into the request as is.
        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new GetBuildingStatsRequest(baseUrl, uuid), callback);
    }

    public final RequestToken getBuildingsStats(@NonNull final Callback<GetBuildingsStatsResponse> callback) {

        return execute(new GetBuildingsStatsRequest(baseUrl), callback);
    }

    public final RequestToken getCompaniesStatistics(@NonNull final Callback<GetCompaniesStatisticsResponse> callback) {

        // Takes no filter, so the request carries nothing but the base URL; the response type is
        // the companies statistics one even though the request class name has no "Stats" in it.
        return execute(new GetCompaniesRequest(baseUrl), callback);
    }

    public final RequestToken getCompanyStats(final String uuid, @NonNull final Callback<GetCompanyStatsResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new GetCompanyStatsRequest(baseUrl, uuid), callback);
    }

    public final RequestToken getCompanyPerCityStats(final String companyUuid, final String country, final String city, @NonNull final Callback<GetCompanyPerCityStatsResponse> callback) {

        // The three checks run in order, so with companyUuid and city both null the message names
        // 'companyUuid' and city is never looked at.
        if (companyUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'companyUuid'.");
        }

        if (country == null) {
            throw new IllegalArgumentException("Missing the required parameter 'country'.");
        }

        if (city == null) {
            throw new IllegalArgumentException("Missing the required parameter 'city'.");
        }

        return execute(new GetCompanyPerCityStatsRequest(baseUrl, companyUuid, country, city), callback);
    }

    public final RequestToken getCompanyPerCountryStats(final String companyUuid, final String country, @NonNull final Callback<GetCompanyPerCountryStatsResponse> callback) {

        // Same order rule as the per-city call: companyUuid is checked before country, and nothing
        // is executed if either is null.
        if (companyUuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'companyUuid'.");
        }

        if (country == null) {
            throw new IllegalArgumentException("Missing the required parameter 'country'.");
        }

        return execute(new GetCompanyPerCountryStatsRequest(baseUrl, companyUuid, country), callback);
    }

    public final RequestToken getNodeStats(final String uuid, @NonNull final Callback<GetNodeStatsResponse> callback) {

        if (uuid == null) {
            throw new IllegalArgumentException("Missing the required parameter 'uuid'.");
        }

        return execute(new GetNodeStatsRequest(baseUrl, uuid), callback);
    }

    public final RequestToken getPrivatesStats(@NonNull final Callback<GetPrivatesStatsResponse> callback) {

        return execute(new GetPrivatesStatsRequest(baseUrl), callback);
    }
}
