/*
 * Holds device search filters and renders them as a URL query string through toString, which
 * SearchDevicesRequest appends after '?'. It adds status, company and location parameters to
 * whatever DevicesQuery.toString produces, and it picks the location parameters from nodeType and
 * from which references are set. The first constructor builds a personal query keyed only by path
 * uuids; the second builds a company-scoped one.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import de.quadato.common.network.controller.KeepConstructor;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.location.NodeType;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Search query to filter devices by several attributes.
 */
@SuppressWarnings("unused")
@KeepConstructor
public final class SearchDevicesQuery extends DevicesQuery {
    /**
     * Starts with every DeviceStatus constant in declaration order; callers may remove entries to
     * narrow the status filter.
     */
    public final ArrayList<DeviceStatus> statuses = new ArrayList<>(EnumSet.copyOf(EnumSet.allOf(DeviceStatus.class)));
    public final boolean personal;
    public String companyRef;
    public String countryRef;
    public String cityRef;
    public String pathUuids;
    public NodeType nodeType;

    public SearchDevicesQuery(String pathUuids) {
        // A query is personal only when no path uuids are given, so null or "" gives true.
        this.personal = StringUtil.isNullOrEmpty(pathUuids);
        this.pathUuids = pathUuids;
    }

    public final void setOffset(@IntRange(from = 0) int offset) {
        // Negative input is clamped to 0 before being stored in page.
        page = Math.max(0, offset);
    }

    public final void setDefaultPageSize() {
        // Evaluates to 30.
        size = Math.max(1, 30);
    }

    public final void setSort(SortField field, SortDirection direction) {
        // Reads MiscUtil's list; the value is not used
        ArrayList ignored = MiscUtil.defaultItems;
        // Null arguments fall back to Id and Ascending.
        sortField = field != null ? field : SortField.Id;
        sortDirection = direction != null ? direction : SortDirection.Ascending;
    }

    @NonNull
    @Override
    public final String toString() {
        String result = super.toString();

        // Statuses are joined with ',' in list order.
        result += "&status=" + StringUtil.joinValues(",", statuses.toArray(new DeviceStatus[0]));

        boolean hasCompanyRef = !StringUtil.isNullOrEmpty(this.companyRef);
        // Without a company reference the location branches are skipped and only pathUuids is
        // sent.
        if (hasCompanyRef) {

            result += "&companyRef=" + companyRef;

            if (nodeType != null) {

                switch (nodeType) {
                    case Country:
                        if (!StringUtil.isNullOrEmpty(countryRef))
                            result += "&countryRef=" + countryRef;
                        break;
                    case City:
                        // City needs both the country and the city reference; for example
                        // companyRef "c", countryRef "de" and cityRef null yield only
                        // "&companyRef=c" here.
                        if (!StringUtil.isNullOrEmpty(cityRef) && !StringUtil.isNullOrEmpty(countryRef))
                            result += "&countryRef=" + countryRef + "&cityRef=" + cityRef;
                        break;
                    case Structure:
                    case Building:
                        if (!StringUtil.isNullOrEmpty(cityRef) && !StringUtil.isNullOrEmpty(countryRef)
                                && !StringUtil.isNullOrEmpty(pathUuids))
                            result += "&countryRef=" + countryRef + "&cityRef=" + cityRef + "&pathUuids=" + pathUuids;
                        break;
                    default:
                        break;
                }
            } else {
                // With no nodeType, cityRef is added only when countryRef is also set.
                if (!StringUtil.isNullOrEmpty(countryRef)) {
                    result += "&countryRef=" + countryRef;
                    if (!StringUtil.isNullOrEmpty(cityRef)) {
                        result += "&cityRef=" + cityRef;
                    }
                }
            }
        } else {
            result += "&pathUuids=" + pathUuids;
        }

        return result + "&personal=" + personal;
    }

    public SearchDevicesQuery(NodeType nodeType, String companyRef, String countryRef, String cityRef, String pathUuids) {
        this.personal = false;

        this.companyRef = companyRef;
        this.countryRef = countryRef;
        this.cityRef = cityRef;
        this.pathUuids = pathUuids;
        this.nodeType = nodeType;
    }
}
