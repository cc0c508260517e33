package com.caltetec;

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

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Test stand-in for the map that Google's renderer draws on a device (it never becomes ready under
 * Robolectric): a GoogleMap over a recording delegate, keeping the markers and lines a screen adds,
 * and tapping a point as the user does.
 */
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
                case "setOnMapClickListener":
                    onClick = (zzaj) a[0];
                    return null;
                default:
                    return null;
            }
        }));
    }

    /** hands the map to the callbacks a screen left with its SupportMapFragment */
    @SuppressWarnings("unchecked")
    public void ready(SupportMapFragment fragment) throws Exception {
        Object helper = field(SupportMapFragment.class, "zzch").get(fragment);
        List<OnMapReadyCallback> waiting = (List<OnMapReadyCallback>) field(helper.getClass(), "zzbf").get(helper);
        for (OnMapReadyCallback callback : new ArrayList<>(waiting))
            callback.onMapReady(map);
    }

    public void tap(double lat, double lng) throws Exception {
        onClick.onMapClick(new LatLng(lat, lng));
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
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
