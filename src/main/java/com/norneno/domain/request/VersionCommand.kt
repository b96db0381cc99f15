/*
 * Sends the Android SDK level and a hard-coded version string to checkVersion synchronously. A
 * missing body throws.
 */
package com.norneno.domain.request

import android.os.Build
import com.norneno.data.ws.response.VersionAppResponse

class VersionCommand : BaseCommand<VersionAppResponse>(VersionAppResponse::class.java) {

    override fun execute(): VersionAppResponse =
            getApi().checkVersion(Build.VERSION.SDK_INT.toString(), "7.2.20")
                    .execute().body()!!
}
