/*
 * Holds a data-bound snapshot of device counts for one company or structure node, copied once from
 * a DeviceStatistics source in the constructor. No code in the class changes the counts
 * afterwards. equals and hashCode rely only on the uuid and the node type, with a null type read
 * as Unknown, while comparisons with other DeviceStatistics implementations go to
 * DeviceStatisticsUtil. The two factories pick the uuid and the type for each kind of source.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.location.CompanyStatistics;
import de.quadato.iotapi.location.DeviceStatistics;
import de.quadato.iotapi.location.NodeStatistics;
import de.quadato.iotapi.location.NodeType;

import java.util.Locale;
import java.util.Objects;

import unnamed.DeviceStatisticsUtil;

public final class ObservableDeviceStatistics extends BaseObservable implements DeviceStatistics, UuidOwner
{
    private int active;
    private int warning;
    private int decommissioned;
    private int faulty;
    private int gateways;
    private final String uuid;
    private final NodeType type;

    @Override
    @Bindable
    public int getDecommissioned() {
        return decommissioned;
    }

    @Override
    @Bindable
    public int getGateways() {
        return gateways;
    }

    /**
     * Set only by fromNodeStatistics, where it is true for a node without children; it stays false
     * for companies and for direct construction.
     */
    private boolean isLeaf = false;

    @Override
    @Bindable
    public int getActive() {
        return active;
    }

    @Override
    @Bindable
    public int getWarning() {
        return warning;
    }

    @Override
    @Bindable
    public int getFaulty() {
        return faulty;
    }

    @Override
    @Bindable
    public int getTotalCount() {
        // Decommissioned devices and gateways are left out, so 4 active, 1 warning, 2 faulty and 3
        // decommissioned give 7.
        return active + faulty + warning;
    }

    @Override
    @NonNull
    public String getUuid() {
        // A null uuid reads as an empty string, so equals and hashCode never see null.
        return MiscUtil.defaultIfNull(this.uuid, "");
    }

    @Override
    public boolean isEmpty() {
        // An object counts as empty when active, warning and faulty are all zero, even if
        // decommissioned or gateways are not.
        return this.getTotalCount() == 0;
    }

    @NonNull
    public static ObservableDeviceStatistics fromCompanyStatistics(CompanyStatistics companyStatistics)
    {
        // When the company uuid is blank, the company name is used as the identifier instead.
        return new ObservableDeviceStatistics(
                StringUtil.isBlank(companyStatistics.getUuid()) ? companyStatistics.getName() : companyStatistics.getUuid(),
                NodeType.Company, companyStatistics.getDeviceStatistics());
    }

    @NonNull
    public static ObservableDeviceStatistics fromNodeStatistics(NodeStatistics nodeStatistics)
    {
        final ObservableDeviceStatistics result =  new ObservableDeviceStatistics(nodeStatistics.getUuid(), NodeType.Structure, nodeStatistics.getDeviceStatistics());
        // A node is a leaf when it has no children.
        result.isLeaf = !nodeStatistics.hasChildren();
        return result;
    }

    public ObservableDeviceStatistics(@NonNull String uuid, @NonNull NodeType type, DeviceStatistics parent)
    {
        this.uuid = uuid;
        this.type = type;
        
        // A null source leaves every count at zero, so the result is empty.
        if(parent != null)
        {
            this.active = parent.getActive();
            this.warning = parent.getWarning();
            this.decommissioned = parent.getDecommissioned();
            this.faulty = parent.getFaulty();
            this.gateways = parent.getGateways();
        }
    }

    @Override
    public int hashCode()
    {
        // Uses only the uuid and node type, matching what equals compares.
        return Objects.hash(getUuid(), MiscUtil.defaultIfNull(this.type, NodeType.Unknown));
    }

    @Override
    public boolean equals(Object v)
    {
        if(this == v)
        {
            return true;
        }

        if(v instanceof ObservableDeviceStatistics)
        {
            // Two instances are equal when their uuids and their types (null read as Unknown)
            // match, and the counts are not compared, which keeps equals consistent with hashCode.
            if(getUuid().equals(((ObservableDeviceStatistics) v).getUuid()))
            {
                final NodeType toCompare = MiscUtil.defaultIfNull(this.type, NodeType.Unknown);
                final NodeType type = ((ObservableDeviceStatistics) v).type;
                return toCompare == MiscUtil.defaultIfNull(type, NodeType.Unknown);
            }
        }
        else if(v instanceof DeviceStatistics)
        {
            // Compares this and the argument, both typed as DeviceStatistics.
            return equals(this, (DeviceStatistics)v);
        }

        return false;
    }

    @Override
    public boolean equals(DeviceStatistics first, DeviceStatistics second)
    {
        // Compares the two statistics with DeviceStatisticsUtil.statisticsEqual.
        return DeviceStatisticsUtil.statisticsEqual(first, second);
    }

    @Override
    public boolean equals(Object first, Object second)
    {
        // Compares the two objects with DeviceStatisticsUtil.areEqual, passing this along.
        return DeviceStatisticsUtil.areEqual(this, first, second);
    }

    @NonNull
    @Override
    public String toString()
    {
        // For uuid "a" with 2 active, 1 decommissioned, 0 warning and 1 faulty this yields "a
        // (A:2, D:1, W:0, F:1 of 3)"; Locale.ROOT keeps the number format the same on every device
        // locale.
        return uuid + " (" + (isEmpty() ?
                "empty)" : String.format(Locale.ROOT, "A:%d, D:%d, W:%d, F:%d of %d)",
                        active, decommissioned, warning, faulty,
                        getTotalCount()));
    }
}
