/*
 * Holds one map scale, chosen once at initialisation: 2.4 on tablets, otherwise 2.8.
 */
package app.map

import com.norneno.domain.device.DeviceInfo

object MapZoom {
    val scale: Double = if (DeviceInfo.isTablet()) 2.4 else 2.8
}
