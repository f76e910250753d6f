/*
 * Builds one Gson instance on first request and caches it in a static field, so every later caller
 * shares the same configuration: a fixed date pattern plus a Date deserializer that turns a JSON
 * number into a Date.
 */
package com.fenridor.icommon.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonProvider {
	private static Gson gson;

	/**
	 * The null check is the only guard, so once gson is set the builder steps below never run
	 * again.
	 */
	public static Gson getGson() {
		if (gson != null)
			return gson;

		GsonBuilder gsonBuilder = new GsonBuilder();
		// Reading of Date is taken over by the deserializer registered next, so this pattern
		// shapes how Dates are written.
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

		// Dates are read as epoch milliseconds
		gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
			@Override
			public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				return toDate(json, typeOfT, context);
			}

			public Date toDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
				try {
					// A number such as 1000 becomes a Date one second after the epoch, and a digit
					// string parses the same way through getAsLong.
					Date date = new Date(json.getAsJsonPrimitive().getAsLong());
					return date;
				} catch (Exception e) {
					// An object, an array or a non-numeric value throws here, so the trace is
					// printed and the field gets null instead of ending the parse.
					e.printStackTrace();
				}
				return null;
			}
		});

		gson = gsonBuilder.create();
		return gson;
	}
}
