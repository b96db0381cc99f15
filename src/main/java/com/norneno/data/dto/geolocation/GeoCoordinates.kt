package com.norneno.data.dto.geolocation

import java.io.Serializable

/** A map point. */
class GeoCoordinates(val latitude: Double, val longitude: Double) : Serializable
