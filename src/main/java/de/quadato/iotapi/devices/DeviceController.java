/*
 * Client for the device endpoints. The constructor binds the base URL from the "Device" setting.
 * Each request method checks its required arguments, builds one request object from the inherited
 * url and those arguments, and hands it to the inherited runner. Every request method except
 * createDeviceRegistration goes through execute, which takes a callback and returns a
 * RequestToken. createDeviceRegistration uses executeSynchronous and returns its result directly.
 * A null required argument throws IllegalArgumentException before any request object is built.
 */
package de.quadato.iotapi.devices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.SynchronousControllerResult;
import de.quadato.common.types.WeakResponseCallback;
import de.quadato.iotapi.IoTController;

import java.util.ArrayList;
import java.util.Date;

public final class DeviceController extends IoTController
{
	public DeviceController()
	{
		// The base URL is read from app settings under the key "Device", and every request below
		// is built from the inherited url field.
		super(AppSettings.getUrl("Device"));
	}

	/**
	 * Both the node UUID and the device type are required. The response arrives through the
	 * callback, and the returned token is whatever execute gives back.
	 */
	public final RequestToken getDeviceTree(final String nodeUuid, final DeviceType deviceType, final @NonNull Callback<GetDeviceTreeResponse> callback)
	{
		if (nodeUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'nodeUuid'.");
		}
		if (deviceType == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceType'.");
		}
		return execute(new GetDeviceTreeRequest(url, nodeUuid, deviceType), callback);
	}

	/**
	 * This is the only blocking call in this class: the request runs through executeSynchronous,
	 * so its outcome is the return value instead of arriving through a callback. name may be null
	 * and is passed on unchanged.
	 */
	public final SynchronousControllerResult<CreateDeviceRegistrationResponse> createDeviceRegistration(final String deviceId, final String nodeRef, final @Nullable String name)
	{
		if (deviceId == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceId'.");
		}
		if (nodeRef == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'nodeRef'.");
		}
		return executeSynchronous(new CreateDeviceRegistrationRequest(url, deviceId, nodeRef, name));
	}

	/**
	 * Takes a WeakResponseCallback instead of a typed Callback, so this signature fixes no
	 * response type.
	 */
	public final RequestToken acknowledgeDevice(final String deviceUuid, final @NonNull WeakResponseCallback callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new AcknowledgeDeviceRequest(url, deviceUuid), callback);
	}

	/**
	 * Unlike createDeviceRegistration, this runs asynchronously and also needs the gateway UUID;
	 * only name may be null.
	 */
	public final RequestToken createSwanDeviceRegistration(final String deviceId, final String nodeRef, final String gatewayUuid, final @Nullable String name, final @NonNull Callback<CreateSwanDeviceRegistrationResponse> callback)
	{
		if (deviceId == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceId'.");
		}
		if (nodeRef == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'nodeRef'.");
		}
		if (gatewayUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'gatewayUuid'.");
		}
		return execute(new CreateSwanDeviceRegistrationRequest(url, deviceId, nodeRef, gatewayUuid, name), callback);
	}

	public final RequestToken deleteDevice(final String deviceUuid, final @NonNull Callback<DeleteDeviceResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new DeleteDeviceRequest(url, deviceUuid), callback);
	}

	/**
	 * Only nodeUuid is required. Either date may be null, and a null date reaches the request as a
	 * null bound.
	 */
	public final RequestToken getConsumption(final String nodeUuid, final @Nullable Date startDate, final @Nullable Date endDate, final @NonNull Callback<GetConsumptionResponse> callback)
	{
		if (nodeUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'nodeUuid'.");
		}

		// Both bounds are shifted by the local time-zone offset (minutes to milliseconds)
		Long start = null;
		if (startDate != null)
		{
			// getTimezoneOffset is in minutes and positive west of UTC, so with an offset of -60
			// the value moves forward by 3,600,000 ms. The local wall-clock time is thus sent as if
			// it were UTC.
			start = (startDate.getTime() - (startDate.getTimezoneOffset()) * 60000L);
		}
		// The end bound gets the same shift as the start, but from endDate's own offset. Two dates
		// on either side of a daylight-saving change therefore shift by different amounts.
		Long end = null;
		if (endDate != null)
		{
			end = (endDate.getTime() - (endDate.getTimezoneOffset()) * 60000L);
		}

		// start and end go in as epoch milliseconds of type Long, whereas the chart-data methods
		// pass their Date objects on without any shift.
		return execute(new GetConsumptionRequest(url, nodeUuid, start, end), callback);
	}

	/**
	 * Uses a raw Callback, so this signature does not fix the response type.
	 */
	public final RequestToken getDeviceHistoryFrom(final String deviceUuid, final @NonNull Callback callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new GetDeviceHistoryFromRequest(url, deviceUuid), callback);
	}

	public final RequestToken getExtraData(final String deviceUuid, final @NonNull Callback<GetExtraDataResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new GetExtraDataRequest(url, deviceUuid), callback);
	}

	/**
	 * All three arguments are required, and the dates go into the request as given, without the
	 * time-zone shift that getConsumption applies. The THS and Mioty chart methods below work the
	 * same way.
	 */
	public final RequestToken getOmsChartData(final String deviceUuid, final Date startDate, final Date endDate, final @NonNull Callback<GetOmsChartDataResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		if (startDate == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'startDate'.");
		}
		if (endDate == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'endDate'.");
		}
		return execute(new GetOmsChartDataRequest(url, deviceUuid, startDate, endDate), callback);
	}

	/**
	 * No argument is checked here; the query object goes into the request as given. The THS and
	 * Mioty measurand methods follow the same pattern.
	 */
	public final RequestToken getOmsMeasurands(final MeasurandsQuery query, final @NonNull Callback<GetOmsMeasurandsResponse> callback)
	{
		return execute(new GetOmsMeasurandsRequest(url, query), callback);
	}

	public final RequestToken getSwanConfig(final String deviceUuid, final Callback<GetSwanConfigResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new GetSwanConfigRequest(url, deviceUuid), callback);
	}

	public final RequestToken getThsConfig(final String deviceUuid, final @NonNull Callback<GetThsConfigResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new GetThsConfigRequest(url, deviceUuid), callback);
	}

	public final RequestToken getThsChartData(final String deviceUuid, final Date startDate, final Date endDate, final @NonNull Callback<GetThsChartDataResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		if (startDate == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'startDate'.");
		}
		if (endDate == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'endDate'.");
		}
		return execute(new GetThsChartDataRequest(url, deviceUuid, startDate, endDate), callback);
	}

	public final RequestToken getThsMeasurands(final MeasurandsQuery query, final @NonNull Callback<GetThsMeasurandsResponse> callback)
	{
		return execute(new GetThsMeasurandsRequest(url, query), callback);
	}

	public final RequestToken getMiotyChartData(final String deviceUuid, final Date startDate, final Date endDate, final @NonNull Callback<GetMiotyChartDataResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		if (startDate == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'startDate'.");
		}
		if (endDate == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'endDate'.");
		}
		return execute(new GetMiotyChartDataRequest(url, deviceUuid, startDate, endDate), callback);
	}

	public final RequestToken getMiotyMeasurands(final MeasurandsQuery query, final @NonNull Callback<GetMiotyMeasurandsResponse> callback)
	{
		return execute(new GetMiotyMeasurandsRequest(url, query), callback);
	}

	/**
	 * No device UUID is passed separately; the request is built from the data object alone.
	 */
	public final RequestToken setExtraData(final ExtraData data, final @NonNull Callback<SetExtraDataResponse> callback)
	{
		if (data == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'data'.");
		}
		return execute(new SetExtraDataRequest(url, data), callback);
	}

	/**
	 * Only deviceUuid is required. The settings, white list and upload config may each be null and
	 * are handed to the request unchanged.
	 */
	public final RequestToken setSwanConfig(final String deviceUuid, final @Nullable SimpleSwanSettings simpleSwanSettings, final @Nullable ArrayList whiteList, final @Nullable SwanUploadConfig uploadInterval, final Callback callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new SetSwanConfigRequest(url, deviceUuid, simpleSwanSettings, whiteList, uploadInterval), callback);
	}

	/**
	 * Both the device UUID and the complete THS config are required.
	 */
	public final RequestToken setThsConfig(final String deviceUuid, final THSConfig config, final @NonNull Callback<SetThsConfigResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		if (config == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'config'.");
		}
		return execute(new SetThsConfigRequest(url, deviceUuid, config), callback);
	}

	/**
	 * Same shape as acknowledgeDevice, but with a typed response callback.
	 */
	public final RequestToken acknowledgeDeviceAlarm(final String deviceUuid, final @NonNull Callback<AcknowledgeDeviceAlarmResponse> callback)
	{
		if (deviceUuid == null)
		{
			throw new IllegalArgumentException("Missing the required parameter 'deviceUuid'.");
		}
		return execute(new AcknowledgeDeviceAlarmRequest(url, deviceUuid), callback);
	}

	/**
	 * Returns a fixed string instead of one derived from the class, so renaming the class does not
	 * change it.
	 */
	@Override
	public final @NonNull String getControllerName()
	{
		return "DeviceController";
	}
}
