package com.fenridor.imap.overlay;

import com.cocoahero.android.geojson.GeoJSONObject;

/**
 * Receives either the parsed GeoJSON object or an error message.
 */
public interface GeoCallback {
	void onGeoJsonParsed(GeoJSONObject geoJsonObject);

	void onError(String message);
}
