package device;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Stand-in for the map that Google's renderer draws on a device (it never becomes ready under
 * Robolectric): each SupportMapFragment hands the screens that ask for its map a GoogleMap over a
 * recording delegate, which keeps the markers and lines a screen adds until it clears the map, and
 * taps a point as the user does. Works through play-services-maps 17.0.0.
 */
@Implements(SupportMapFragment.class)
public class StandInMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> lines = new ArrayList<>();
    public final GoogleMap map;
    private zzaj onClick;

    public StandInMap() {
        // the factories that Google's MapsInitializer fills in on a device
        CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate.class, (m, a) -> stub(IObjectWrapper.class, null)));
        BitmapDescriptorFactory.zza(stub(zze.class, (m, a) -> stub(IObjectWrapper.class, null)));
        map = new GoogleMap(stub(IGoogleMapDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "addMarker":
                    MarkerOptions marker = (MarkerOptions) a[0];
                    markers.add(marker);
                    return stub(zzt.class, (mm, aa) -> mm.getName().equals("remove") ? markers.remove(marker) : null);
                case "addPolyline":
                    lines.add((PolylineOptions) a[0]);
                    return stub(zzz.class, null);
                case "clear":
                    markers.clear();
                    lines.clear();
                    return null;
                case "setOnMapClickListener":
                    onClick = (zzaj) a[0];
                    return null;
                default:
                    return null;
            }
        }));
    }

    /** the map is ready once the fragment's caller has returned, as on a device */
    @Implementation
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void tap(double lat, double lng) throws Exception {
        onClick.onMapClick(new LatLng(lat, lng));
    }

    /** an implementation of a Google interface: answers from the function, else a neutral value */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            Object v = answer == null ? null : answer.apply(m, a);
            Class<?> r = m.getReturnType();
            if (v != null || !r.isPrimitive() || r == void.class) return r == void.class ? null : v;
            return r == boolean.class ? false : r == float.class ? 0f : r == double.class ? 0d : r == long.class ? 0L : 0;
        });
    }
}
