/*
 * Tile that plots seven days of a device's heartbeat temperatures as one value per day. For Graph
 * tiles, the "state" binding adapter reads the device and its events from a DeviceHistory or
 * DeviceEventsHistory. It then builds weekday labels ending with today and starts ExtractDataTask
 * on a background executor. The task buckets events into seven day-long segments, keeps each
 * segment's highest temperature and fills gaps. onResult copies the results, in time order, into
 * the GraphView along with the labels. The tile title is set from the device whether or not a task
 * starts.
 */
package de.quadato.smokerapp.fragments.dashboard.tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.concurrency.ConcurrentSortedMap;
import de.quadato.common.globalization.Strings;
import de.quadato.common.threading.Executors;
import de.quadato.common.types.Comparators;
import de.quadato.common.types.Predicate;
import de.quadato.common.types.SimpleAsyncTask;
import de.quadato.common.ui.ViewUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.iotapi.devices.DeviceEventsHistory;
import de.quadato.iotapi.devices.DeviceHistory;
import de.quadato.iotapi.devices.DeviceType;
import de.quadato.iotapi.devices.HeartbeatEvent;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.TileDefinition;
import de.quadato.smokerapp.core.model.TileType;
import de.quadato.smokerapp.core.model.converter.TextViewBindingAdapter;
import de.quadato.smokerapp.databinding.GraphTileViewBinding;
import de.quadato.smokerapp.fragments.dashboard.EditTileAction;
import de.quadato.smokerapp.fragments.dashboard.TileView;
import de.quadato.views.graphview.GraphView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.TileClickListener;
import unnamed.TypeSwitchAdapter;

public class GraphTileView extends TileView {

    public static final int NO_FLAGS = 0;
    public final GraphTileViewBinding binding;

    public GraphTileView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.graph_tile_view, this, true);

        binding.btnRemove.setOnClickListener(new TileClickListener(2));
    }

    @Override
    @NonNull
    public final EditTileAction[] getEditActions() {
        // Graph tiles offer conversion to a status tile, removal and unlocking, with a null entry
        // between Remove and UnlockDashboard.
        return (EditTileAction[]) CollectionsUtil.asArrayList(new EditTileAction[]{EditTileAction.ToStatus, EditTileAction.Remove, null, EditTileAction.UnlockDashboard}).toArray(new EditTileAction[0]);
    }

    @Override
    public void setTileDefinition(final TileDefinition tileDefinition) {
        super.setTileDefinition(tileDefinition);

        binding.setTileDefinition(tileDefinition);
    }

    /**
     * Runs only when the GraphView's tag is a TileDefinition of type Graph and the view lies
     * inside a GraphTileView. Other tile types match no case, so nothing happens.
     */
    @BindingAdapter("state")
    public static void bindState(@Nullable final GraphView graphView, final Object state) {
        if (graphView == null || !(graphView.getTag() instanceof TileDefinition)) {
            return;
        }

        final TileType type = ((TileDefinition) graphView.getTag()).getType();

        //noinspection SwitchStatementWithoutDefaultBranch
        switch (type) {
            case Graph:
                final GraphTileView graphTileView = ViewUtil.findAncestorOfClassWithin(GraphTileView.class, graphView, -1);

                if (graphTileView != null && state != null) {
                    Device device = null;
                    // Set for DeviceEventsHistory states so the task reverses the event order
                    // before bucketing. Any other state type leaves device null and skips all
                    // work.
                    boolean orderBySmallPositive = false;
                    ReadOnlyCollection<HeartbeatEvent> events = null;

                    if (state instanceof DeviceHistory) {
                        final DeviceHistory deviceHistory = (DeviceHistory) state;

                        device = deviceHistory.getDevice();
                        events = deviceHistory.getEvents();
                    } else if (state instanceof DeviceEventsHistory) {
                        final DeviceEventsHistory deviceEventsHistory = (DeviceEventsHistory) state;

                        device = deviceEventsHistory.getDevice();
                        events = deviceEventsHistory.getEvents();
                        orderBySmallPositive = true;
                    }

                    if (device != null) {
                        // Maps each label slot to a weekday index so that the last slot is today;
                        // Date.getDay gives 0 to 6 and negative offsets wrap by adding 7. With
                        // today at index 3, the slots become 4, 5, 6, 0, 1, 2, 3.
                        final int[] dayOfWeekMappings = new int[7];
                        final int dayOfWeek = new Date(System.currentTimeMillis()).getDay();

                        for (int i = 0 ; i < dayOfWeekMappings.length ; ++i) {
                            final int offset = dayOfWeek - i;

                            dayOfWeekMappings[(dayOfWeekMappings.length - 1) - i] = offset >= 0 ? offset : (7 + offset);
                        }

                        final String[] labelsX = new String[dayOfWeekMappings.length];

                        for (int i = 0 ; i < labelsX.length ; ++i) {
                            // Labels come from the short weekday names of the default language,
                            // looked up by those indices.
                            labelsX[i] = Strings.shortWeekdayNames.get(Strings.getDefaultLanguageCode()).get(dayOfWeekMappings[i]);
                        }

                        // Temperature-humidity sensors get an event predicate; other device types
                        // pass null and keep every event.
                        final Predicate<HeartbeatEvent> predicate = device.getDeviceType() == DeviceType.TemperatureHumiditySensor ? new TypeSwitchAdapter(16) : null;

                        // When there are no events, no task starts and the graph keeps whatever
                        // values it already had.
                        if (events.getSize() > 0) {
                            final HeartbeatEvent[] heartbeatEvents = events.toArray(new HeartbeatEvent[0]);

                            heartbeatEvents[0].getTimestamp();
                            heartbeatEvents[heartbeatEvents.length - 1].getTimestamp();

                            final Date now = new Date();
                            //noinspection MagicNumber
                            final Date sevenDaysAgo = new Date(now.getTime() - 7 * 24 * 60 * 60 * 1000L);

                            // The graph view becomes the task's reference and the events array
                            // becomes its parameters.
                            new ExtractDataTask(graphView, labelsX, sevenDaysAgo, now, sevenDaysAgo.getTime(), now.getTime(), predicate, orderBySmallPositive).executeOnExecutor(Executors.asyncExecutor, (Object[]) heartbeatEvents);
                        }

                        // The title is set even when there are no events.
                        TextViewBindingAdapter.setTextFromDevice(graphTileView.binding.textTitle, device);
                    }
                }

                break;
        }
    }

    /**
     * Background task that turns heartbeat events into seven per-segment maxima. doWork fills
     * valuesByTime, then onResult pushes the values to the graph.
     */
    public static final class ExtractDataTask extends SimpleAsyncTask {
        /**
         * Keyed by each segment's start time as a float under a float comparator, so the values
         * come out in time order. Millisecond start times lose precision as floats, but keys a day
         * apart stay distinct.
         */
        public final ConcurrentSortedMap<Float, Float> valuesByTime = new ConcurrentSortedMap<>(Comparators.floatComparator);
        public final Predicate<HeartbeatEvent> filter;
        public final int segmentCount;
        public final String[] labels;
        public final float segmentWidth;
        public final long startTime;
        public final boolean reverse;

        public static final class ValueHolder {
            /**
             * NaN marks a segment that has not yet received a reading.
             */
            public float value = Float.NaN;
        }

        public ExtractDataTask(final GraphView graphView, final String[] labels, final Date start, final Date end, final long startTime, final long endTime, @Nullable final Predicate<HeartbeatEvent> filter, final boolean reverse) {
            super(graphView);

            this.labels = labels;
            // Fixed at seven, regardless of the number of labels.
            this.segmentCount = 7;
            this.startTime = startTime;
            // For the seven-day window, 604,800,000 / 7 gives 86,400,000 ms, so each segment is
            // one day. The start and end Dates are not stored.
            this.segmentWidth = (float)(endTime - startTime) / segmentCount;
            this.filter = filter;
            this.reverse = reverse;
        }

        @Override
        public final boolean doWork(@Nullable final Object reference, @NonNull final Object[] parameter) {
            final GraphView graphView = (GraphView) reference;
            final HeartbeatEvent[] heartbeatEvents = (HeartbeatEvent[]) parameter;
            final ValueHolder[] values = new ValueHolder[segmentCount];

            for (int i = 0 ; i < segmentCount ; ++i) {
                values[i] = new ValueHolder();
            }

            final List<HeartbeatEvent> source;

            // Without a filter the array is wrapped directly; with one, only matching events are
            // copied into a new list.
            if (filter == null) {
                source = Arrays.asList(heartbeatEvents);
            } else {
                source = new ArrayList<>();

                for (final HeartbeatEvent heartbeatEvent : heartbeatEvents) {
                    if (filter.test(heartbeatEvent)) {
                        source.add(heartbeatEvent);
                    }
                }
            }

            // Reversing changes which event comes first, and therefore which segment anchors the
            // backfill below.
            if (reverse) {
                Collections.reverse(source);
            }

            //noinspection ConstantConditions
            if (!source.isEmpty()) {
                // The segment index is the elapsed time divided by the segment width, truncated
                // toward zero. An event 2.5 days after the start falls in segment 2, and an event
                // less than a day before the start also yields 0.
                int currentSegment = (int)((source.get(0).getTimestamp() - startTime) / segmentWidth);

                for (final HeartbeatEvent heartbeatEvent : source) {
                    final int segment = (int)((heartbeatEvent.getTimestamp() - startTime) / segmentWidth);

                    // Skips events outside the seven segments and temperatures that are negative
                    // or NaN, since the negated >= test catches both.
                    if (segment < 0 || segment >= segmentCount || !(heartbeatEvent.getTemperature() >= 0f)) {
                        continue;
                    }

                    final float value = heartbeatEvent.getTemperature();
                    final ValueHolder valueHolder = values[segment];

                    // Each segment keeps the highest temperature seen in it.
                    if (Float.isNaN(valueHolder.value)) {
                        valueHolder.value = value;
                    } else {
                        valueHolder.value = Math.max(valueHolder.value, value);
                    }
                }

                // Segments before the first event's segment take that segment's value.
                if (currentSegment < segmentCount) {
                    // The earlier slots share the same holder object as the anchor segment. A
                    // negative anchor skips this loop entirely.
                    for (int i = 0 ; i < currentSegment ; ++i) {
                        values[i] = values[currentSegment];
                    }
                }

                // Segments without a value repeat the last known one (0 until one is found).
                float valueToUse = 0f;

                // Example: after backfill, the holders [21, 21, NaN, NaN, 23, NaN, NaN] store 21,
                // 21, 21, 21, 23, 23, 23.
                for (int i = 0 ; i < segmentCount ; ++i) {
                    final float value = values[i].value;

                    if (!Float.isNaN(value)) {
                        valueToUse = value;
                    }

                    // The key is the segment's start time and the value is the carried-forward
                    // maximum.
                    valuesByTime.put((i * segmentWidth) + startTime, valueToUse);
                }

                return true;
            }

            // An empty source still reports success, so onResult runs with an empty map and hands
            // the graph an empty array.
            return true;
        }

        /**
         * Copies the map's values, in key order, into a float array and passes them with the
         * labels to the graph. Nothing happens if the work failed or no graph view is available.
         */
        @Override
        public final void onResult(@Nullable final Object reference, final boolean successful) {
            final GraphView graphView = (GraphView) reference;

            if (!successful || graphView == null) {
                return;
            }

            final Float[] values = valuesByTime.values().toArray(new Float[0]);
            final float[] floatValues = values == null ? null : new float[values.length];

            if (floatValues != null) {
                for (int i = 0; i < floatValues.length; ++i) {
                    floatValues[i] = values[i];
                }
            }

            if (labels != null && floatValues != null) {
                graphView.setValues(labels, floatValues);
            }
        }
    }
}
