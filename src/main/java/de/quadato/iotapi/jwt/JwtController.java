/*
 * Network controller for JWT calls, identified by the request key "JwtController". Construction
 * fails with IllegalArgumentException when the app settings hold a blank URL under the "Jwt" key.
 */
package de.quadato.iotapi.jwt;

import androidx.annotation.NonNull;

import de.quadato.common.application.AppSettings;
import de.quadato.common.network.controller.BaseController;
import de.quadato.common.util.StringUtil;

public final class JwtController extends BaseController
{
	public JwtController()
	{
		super();

		final String url = AppSettings.getUrl("Jwt");
		
		if(StringUtil.isBlank(url))
			throw new IllegalArgumentException("Invalid baseurl specified.");
		
	}
	
	@Override
	@NonNull
	public final String getRequestKey()
	{
		return "JwtController";
	}
}
