/*
 * Looks up map coordinates for a city name and, when the forward geocode succeeds, posts a
 * CityType with cityType "2", the name and the coordinates as strings on the default EventBus
 * under code 55. Reverse geocode results are ignored.
 */
package com.wellaza.yuesha.view.activity.NewHome.activity

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityType
import com.wellaza.yuesha.wbase.BaseEvenBus
import org.greenrobot.eventbus.EventBus

class NewHomeActivityGetLatlonClosure(private val cityName: String) : GeocodeSearch.OnGeocodeSearchListener {
    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {

    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
        // Only a result code of 1000 with at least one address goes on. Any other code, or a null
        // or empty list, posts nothing.
        if (rCode == 1000 && geocodeResult.geocodeAddressList != null && geocodeResult.geocodeAddressList.size > 0) {
            // Only the first match is used, even when the search returns several.
            val geocodeAddress = geocodeResult.geocodeAddressList[0]
            val latitude = geocodeAddress.latLonPoint.latitude
            val longitude = geocodeAddress.latLonPoint.longitude
            val cityType = CityType()
            cityType.cityType = "2"
            cityType.cityName = cityName
            cityType.cityLongitude = longitude.toString()
            cityType.cityLatitude = latitude.toString()
            EventBus.getDefault().post(BaseEvenBus(55, cityType = cityType))
        }
    }
}
