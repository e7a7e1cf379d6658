package app.chat.location

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import a.j.a.c.d.r.j
import a.j.a.c.h.b
import a.j.a.c.h.d
import a3.a.a_2
import app.sync.ViewIds
import app.ui.base.BaseFragment
import app.ui.base.BaseViewModel
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.evterex.R

class MapViewerFragment : BaseFragment(), d {

    companion object {

        /**
         * Both keys are read back in onViewCreated, so rename them in both places together.
         */
        fun newInstance(latitude: Double, longitude: Double): Fragment {
            val fragment = MapViewerFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            bundle.putDouble("LATITUDE_EXTRA", latitude)
            bundle.putDouble("LONGITUDE_EXTRA", longitude)
            return fragment
        }
    }

    class MapFragmentFactory(val latitude: Double, val longitude: Double) : z2.a.a.h.a.b() {

        override fun a(): Fragment = MapViewerFragment.newInstance(latitude, longitude)
    }

    private val viewModelLazy = t2.r.h.d.a(this, LocationViewModel::class, null, null, null, f0.a.a.e.b.b)

    override fun getViewModel(): BaseViewModel = viewModelLazy.value

    override fun getLayoutId(): Int = R.layout.fragment_map_viewer

    private lateinit var location: LatLng

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // get plus a safe cast lets a missing or non-Double value reach the fallback, where
        // getDouble would quietly return 0.0.
        val latitude = arguments?.get("LATITUDE_EXTRA") as? Double
            ?: j.a("Arg LATITUDE_EXTRA is missing")
        val longitude = arguments?.get("LONGITUDE_EXTRA") as? Double
            ?: j.a("Arg LONGITUDE_EXTRA is missing")
        // Must be set before the map fragment gets this callback, because a(map) and the open-maps
        // button read the lateinit location.
        location = LatLng(latitude, longitude)

        j.a(view.findViewById<ImageButton>(ViewIds.btnBack)) {
            viewModelLazy.value.router.a()
        }

        j.a(view.findViewById<ImageButton>(ViewIds.btnOpenMaps)) {
            // Coordinates are joined as "lat,lng", e.g. query=52.5,13.4.
            val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${location.latitude},${location.longitude}")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        // If the child under R.id.map is missing or of another type, no map callback is
        // registered.
        val mapFragment = childFragmentManager.b(R.id.map) as? SupportMapFragment
        mapFragment?.a(this)
    }

    override fun a(map: b?) {
        if (map == null) return

        // With permission already held, my-location is turned on now; otherwise the callback waits
        // in LocationPermissions for the result.
        if (w2.a.c.a(requireActivity(), *LocationPermissions.permissions)) {
            enableMyLocation(map)
        } else {
            LocationPermissions.callback = LocationPermissionCallback(this, map)
            // Request code 25 must match the check in onRequestPermissionsResult.
            requestPermissions(LocationPermissions.permissions, 25)
        }

        map.a(LocationCameraListener(map))
        map.a(j.a(location, 17f))

        // Marker at the shared location, drawn with the pin icon
        val locationMarker = a.j.a.c.h.g.b()
        locationMarker.a_5 = location
        val icon = try {
            val descriptorFactory = j.d_3
            q2.y.t.a(descriptorFactory, "IBitmapDescriptorFactory is not initialized")
            a.j.a.c.h.g.a_2(descriptorFactory.a(R.drawable.pin_location))
        } catch (e: RemoteException) {
            throw a.j.a.c.h.g.c(e)
        }
        locationMarker.V0 = icon
        try {
            val marker = map.a.a(locationMarker)
            if (marker != null) {
                q2.y.t.b(marker)
            }
        } catch (e: RemoteException) {
            throw a.j.a.c.h.g.c(e)
        }

        // Shows the address of the camera target, falling back to the country name
        val latLng = map.a().a
        val geocoder = Geocoder(requireContext())
        try {
            // getFromLocation blocks the calling thread and can throw; a null result also fails
            // here, and the catch only logs, leaving the address text unchanged.
            val fromLocation: List<Address> = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            if (fromLocation.isEmpty()) return
            val address = fromLocation[0]
            val addressLine: String? = address.getAddressLine(0)
            // If both the line and countryName are null, this non-null assignment throws and is
            // logged below.
            val locationString: String = if (addressLine.isNullOrEmpty()) address.countryName else addressLine
            if (locationString.isNotEmpty()) requireView().findViewById<TextView>(ViewIds.tvAddress).text = locationString
        } catch (e: Exception) {
            a_2.d.b(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun enableMyLocation(map: b) {
        try {
            map.a.b(true)
        } catch (e: RemoteException) {
            throw a.j.a.c.h.g.c(e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 25) {
            if (w2.a.c.a(*grantResults)) {
                LocationPermissions.callback?.a()
            }
            // Cleared whatever the outcome, so the stored callback runs at most once and is not
            // kept afterwards.
            LocationPermissions.callback = null
        }
    }
}
