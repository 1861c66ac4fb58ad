/*
 * Feature hooks whose initialize and onSdkReady do nothing; each createEventMapper call returns a
 * new RumEventMapper.
 */
package app.rum.fragment

import sdkapi.SdkCoreApi
import eventmapper.EventMapper
import eventmapper.RumEventMapper
import android.content.Context

class FragmentFeature : SdkFeature {

    override fun initialize(context: Context?) {
    }

    override fun createEventMapper(): EventMapper<Any> {
        return RumEventMapper()
    }

    override fun onSdkReady(sdkCore: SdkCoreApi, context: Context) {
    }
}
