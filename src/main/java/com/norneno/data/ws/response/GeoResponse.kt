package com.norneno.data.ws.response

import com.google.gson.JsonElement

/** A geocoder's raw answer. */
class GeoResponse(json: JsonElement) : ForeignResponse<JsonElement>(json)
