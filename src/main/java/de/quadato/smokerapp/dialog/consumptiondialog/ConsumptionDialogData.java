/*
 * Holds the observable state that the consumption dialog's layout binds to: node id, tenant names,
 * three fetched consumption values, two derived differences and the comparison range. Each
 * consumption setter stores a value only when Objects.equals says it changed, fires a
 * property-change notification and recomputes the differences that depend on it. Within this code
 * the comparison range changes only in setSelectedMonth, which updates the two final Date objects
 * in place and reports the new range through the callback. cancel goes through the same callback.
 */
package de.quadato.smokerapp.dialog.consumptiondialog;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;

import de.quadato.common.types.TimeSpan;
import de.quadato.common.util.DateUtil;
import de.quadato.views.calendarview.CalendarDay;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class ConsumptionDialogData extends BaseObservable {
    private static final TimeSpan minConsumptionUpdateTime = new TimeSpan(86400000000L); // one day in microseconds
    
    /**
     * May be null; every use checks it first.
     */
    public final ConsumptionDialogCallback callback;
    
    public String nodeUuid;
    /**
     * The references are final, but the Date objects are mutable: setSelectedMonth changes them in
     * place, and the dialog hands these same objects to its comparison requests.
     */
    public final Date startDate;
    public final Date endDate;
    public String tenantNames;
    public Consumption currentConsumption;
    /**
     * Difference fields hold per-mille changes computed from the consumption fields; they are
     * never fetched.
     */
    public Consumption lastMonthDifference;
    public Consumption lastMonthConsumption;
    public Consumption comparisonDifference;
    public Consumption comparisonConsumption;
    
    public ConsumptionDialogData(@Nullable ConsumptionDialog.ComparisonChangedCallback callback) {
        this.callback = callback;

        // Comparison period defaults to the month before last
        final Calendar calendar = Calendar.getInstance();
        // Example: in month index 2 the range starts at midnight on the first of month 0. In month
        // index 0 or 1, Calendar.add goes back into the previous year.
        final Date today = new Date();
        final int year = today.getYear() + 1900;
        final int month = today.getMonth();
        calendar.set(year, month, 1, 0, 0, 0);
        calendar.add(Calendar.MONTH, -2);
        this.startDate = new Date(DateUtil.startOfDayMillis(calendar.getTime()));
        calendar.add(Calendar.MONTH, 1);
        // One month after the start, at midnight, minus 1 ms: the range ends on the last
        // millisecond of the month before last.
        this.endDate = new Date(DateUtil.startOfDayMillis(calendar.getTime()) - 1);
    }
    
    public void setCurrentConsumption(@Nullable Consumption currentConsumption) {
        // Only an actual change notifies the view and refreshes the last-month difference.
        if (!Objects.equals(currentConsumption, this.currentConsumption)) {
            this.currentConsumption = currentConsumption;
            this.notifyPropertyChanged(66);
            this.updateLastMonthDifference();
        }
    }
    
    public void setLastMonthConsumption(@Nullable Consumption lastMonthConsumption) {
        if (!Objects.equals(lastMonthConsumption, this.lastMonthConsumption)) {
            this.lastMonthConsumption = lastMonthConsumption;
            this.notifyPropertyChanged(193);
            // Last month is the baseline for both differences, so both are recomputed.
            this.updateComparisonDifference();
            this.updateLastMonthDifference();
        }
    }
    
    public void setComparisonConsumption(@Nullable Consumption comparisonConsumption) {
        if (!Objects.equals(comparisonConsumption, this.comparisonConsumption)) {
            this.comparisonConsumption = comparisonConsumption;
            this.notifyPropertyChanged(60);
            this.updateComparisonDifference();
        }
    }
    
    public void setSelectedMonth(CalendarDay day)
    {
        // The start date is shifted by the time zone offset so the calendar day matches the local date
        if (day == null || day.equals(new CalendarDay(new Date(startDate.getTime() - startDate.getTimezoneOffset() * 60000L)))) {
            return;
        }
        // A day whose start of day equals the current start changes nothing here, but the final
        // notification still fires.
        Date newValue = day.getDate();
        if (newValue != null && (DateUtil.startOfDayMillis(newValue) != DateUtil.startOfDayMillis(startDate))) {
            this.startDate.setTime(DateUtil.startOfDayMillis(newValue));
            this.notifyPropertyChanged(320);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this.startDate);
            // The end is one month after the selected day, minus 1 ms. Picking the 10th ends the
            // range on the last millisecond of the 9th of the next month.
            calendar.add(Calendar.MONTH, 1);
            Date endDate = calendar.getTime();
            this.endDate.setTime(endDate.getTime() - 1);
            this.notifyPropertyChanged(106);

            if (this.callback != null) {
                // The callback receives the same Date objects that this class holds.
                this.callback.onComparisonChanged(this.startDate, this.endDate);
            }
        }
        // Fires for every non-null day that differs from the current start, even when the range
        // itself stays the same.
        this.notifyPropertyChanged(227);
    }
    
    
    /**
     * Lets the bound layout request closing; without a callback nothing happens.
     */
    public void cancel() {
        if (this.callback != null) {
            this.callback.onCancel(); 
        }
    }
    
    
    // Relative change of the current month against last month, in per mille
    public void updateLastMonthDifference() {
        // Example: 1100 now against 1000 last month gives 1.1 - 1 = 0.1, stored as 100. Either
        // input missing leaves the whole difference null.
        Consumption newConsumption = null;
        if (this.lastMonthConsumption != null && this.currentConsumption != null) {
            Integer dCold = null;
            Integer dWarm = null;
            Integer dHeat = null;
            
            if (this.lastMonthConsumption.coldWater != null && this.currentConsumption.coldWater != null) {
                // A null or zero value on either side leaves that component null, which avoids a
                // division by zero.
                if (this.lastMonthConsumption.coldWater != 0 && this.currentConsumption.coldWater != 0) {
                    float dD = (float)this.currentConsumption.coldWater / this.lastMonthConsumption.coldWater - 1;
                    dCold = Math.round(dD * 1000);
                }
            }
            if (this.lastMonthConsumption.warmWater != null && this.currentConsumption.warmWater != null) {
                if (this.lastMonthConsumption.warmWater != 0 && this.currentConsumption.warmWater != 0) {
                    float dD = (float)this.currentConsumption.warmWater / this.lastMonthConsumption.warmWater - 1;
                    dWarm = Math.round(dD * 1000);
                }
            }
            if (this.lastMonthConsumption.heating != null && this.currentConsumption.heating != null) {
                if (this.lastMonthConsumption.heating != 0 && this.currentConsumption.heating != 0) {
                    float dH = (float)this.currentConsumption.heating / this.lastMonthConsumption.heating - 1;
                    dHeat = Math.round(dH * 1000);
                }
            }
            
            // Built whenever both inputs exist, even if all three components end up null.
            newConsumption = new de.quadato.smokerapp.dialog.consumptiondialog.Consumption(dCold, dWarm, dHeat, null);
        }
        if (!Objects.equals(newConsumption, this.lastMonthDifference)) {
            this.lastMonthDifference = newConsumption;
            this.notifyPropertyChanged(65);
        }
    }
    
    // Relative change of the comparison month against last month, in per mille
    public void updateComparisonDifference() {
        Consumption newConsumption = null;
        // Same formula with the comparison month as the numerator: 900 against 1000 gives -100.
        if (this.lastMonthConsumption != null && this.comparisonConsumption != null) {
            Integer dCold = null;
            Integer dWarm = null;
            Integer dHeat = null;
            
            if (this.lastMonthConsumption.coldWater != null && this.comparisonConsumption.coldWater != null) {
                if (this.lastMonthConsumption.coldWater != 0 && this.comparisonConsumption.coldWater != 0) {
                    float dD = (float)this.comparisonConsumption.coldWater / this.lastMonthConsumption.coldWater - 1;
                    dCold = Math.round(dD * 1000);
                }
            }
            if (this.lastMonthConsumption.warmWater != null && this.comparisonConsumption.warmWater != null) {
                if (this.lastMonthConsumption.warmWater != 0 && this.comparisonConsumption.warmWater != 0) {
                    float dD = (float)this.comparisonConsumption.warmWater / this.lastMonthConsumption.warmWater - 1;
                    dWarm = Math.round(dD * 1000);
                }
            }
            if (this.lastMonthConsumption.heating != null && this.comparisonConsumption.heating != null) {
                if (this.lastMonthConsumption.heating != 0 && this.comparisonConsumption.heating != 0) {
                    float dH = (float)this.comparisonConsumption.heating / this.lastMonthConsumption.heating - 1;
                    dHeat = Math.round(dH * 1000);
                }
            }
            
            newConsumption = new de.quadato.smokerapp.dialog.consumptiondialog.Consumption(dCold, dWarm, dHeat, null);
        }
        // Notifies only when the recomputed difference differs from the stored one.
        if (!Objects.equals(newConsumption, this.comparisonDifference)) {
            this.comparisonDifference = newConsumption;
            this.notifyPropertyChanged(95);
        }
    }
}
