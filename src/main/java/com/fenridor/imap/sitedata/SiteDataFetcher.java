/*
 * Loads GeoJSON site data from baseUrl plus "app/wifi.json" through the ErrorReporter singleton
 * with a one-day cache, and loads other paths through a plain get. A shared parser reads each
 * response into a string, then into a GeoJSONObject. fetchSiteData stores the server's
 * Last-Modified header in DeviceHelper, and postSiteData sends that stored value with the same
 * URL, so postSiteData sends an empty string until a fetch has stored a value.
 */
package com.fenridor.imap.sitedata;

import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.fenridor.icommon.converter.ReaderConverter;
import com.fenridor.icommon.net.ErrorReporter;
import com.fenridor.icommon.net.ResultSubscriber;
import com.fenridor.icommon.util.DeviceHelper;

import java.io.InputStreamReader;

import org.pmw.tinylog.Logger;

import retrofit2.Response;

public class SiteDataFetcher
{
	/**
	 * Paths are appended to this with no separator, so it needs a trailing slash: a base ending in
	 * "/" gives ".../app/wifi.json", while a base without one glues "app" onto its last segment.
	 */
	private String baseUrl;
	private static final String WIFI_JSON_PATH = "app/wifi.json";
	private static final String WIFI_JSON_CACHE_KEY = "MapDataFetcher:WifiJson";
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms, one day, which fits in an int.
	 */
	private static final int CACHE_MAX_AGE_MS = 24 * 3600 * 1000;
	private static ReaderConverter<GeoJSONObject> GEOJSON_PARSER = new ReaderConverter<GeoJSONObject>()
	{
		@Override
		public GeoJSONObject convert(InputStreamReader input)
		{
			return parseGeoJson(input);
		}

		public GeoJSONObject parseGeoJson(InputStreamReader input)
		{
			// Reads in 1024-char chunks until read returns -1, so 2500 chars arrive as 1024, 1024
			// and 452. Any exception is logged and null is returned instead of being thrown.
			final char[] buffer = new char[1024];
			try
			{
				StringBuilder out = new StringBuilder();
				while (true)
				{
					int rsz = input.read(buffer, 0, buffer.length);
					if (rsz < 0)
					{
						break;
					}
					out.append(buffer, 0, rsz);
				}
				return GeoJSON.parse(out.toString());
			}
			catch (Exception e)
			{
				Logger.error(e);
			}
			return null;
		}
	};
	public static final int HTTP_NOT_MODIFIED = 304;

	public SiteDataFetcher(String baseUrl)
	{
		this.baseUrl = baseUrl;
		Logger.info("map base url " + baseUrl);
	}

	public void postSiteData(final ResultSubscriber<Response<Void>> callback)
	{
		Logger.info("[doQuerySiteData]");
		String lastModified = DeviceHelper.getString(WIFI_JSON_CACHE_KEY,"");
		ErrorReporter.getInstance().post(baseUrl + WIFI_JSON_PATH, lastModified, callback);
	}

	public void fetchSiteData(final ResultSubscriber<GeoJSONObject> callback)
	{
		Logger.info("[doGetSiteData]");
		ErrorReporter.getInstance().getCached(baseUrl + WIFI_JSON_PATH, GeoJSONObject.class, GEOJSON_PARSER,
											  null, CACHE_MAX_AGE_MS, true).subscribe(new ResultSubscriber<Response<GeoJSONObject>>()
		{
			@Override
			public void onSuccess(Response<GeoJSONObject> response)
			{
				handleResponse(response);
			}

			public void handleResponse(Response<GeoJSONObject> response)
			{
				// remember the server's Last-Modified for the next query
				if ( response.headers() != null )
				{
					String lastModified = response.headers().get("Last-Modified");
					if ( lastModified != null )
					{
						// The value is stored only when the header is present, so an earlier value
						// survives a reply that lacks it.
						DeviceHelper.putString2(WIFI_JSON_CACHE_KEY,lastModified);
					}
				}

				// The body is passed on whether or not a header was stored.
				callback.onSuccess(response.body());
			}

			@Override
			public void onFailed(Response response)
			{
				callback.onFailed(response);
			}
		});
	}

	public void fetchPoiData(String path, final ResultSubscriber<GeoJSONObject> callback)
	{
		Logger.info("[doGetPOIData]");
		ErrorReporter.getInstance().get(baseUrl + path, GeoJSONObject.class, GEOJSON_PARSER, callback);
	}
}
