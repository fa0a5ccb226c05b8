// Stand-in for the map that play-services-maps draws: SupportMapFragment hands its GoogleMap only
// through Google Play services, which this host (Robolectric) lacks. Where Play services are
// present it is the served SupportMapFragment unchanged. Where they are not, it shows a plain text
// of the camera's target instead of map tiles, and getMapAsync hands over a GoogleMap over a plain
// delegate: the camera moves where the app sends it and, like a map that has settled, reports
// onCameraIdle once after each move; everything else does nothing. (MapsActivityReg)
package com.google.android.gms.maps.standin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PlainMapFragment extends SupportMapFragment {

    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private Object idleListener;
    private Method onCameraIdle;
    private TextView plainView;

    private boolean served() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
                == ConnectionResult.SUCCESS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (served()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        plainView = new TextView(inflater.getContext());
        showCamera();
        return plainView;
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (served()) {
            super.getMapAsync(callback);
            return;
        }
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, this::cameraUpdate));
        final GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::mapCall));
        main.post(() -> callback.onMapReady(map));
    }

    /** ICameraUpdateFactoryDelegate: each update is the camera position it leads to. */
    private Object cameraUpdate(Method method, Object[] args) {
        switch (method.getName()) {
            case "newCameraPosition":
                return ObjectWrapper.wrap(args[0]);
            case "newLatLng":
                return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], camera.zoom, camera.tilt, camera.bearing));
            case "newLatLngZoom":
                return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (Float) args[1], camera.tilt, camera.bearing));
            // Any other update, such as zoomIn, zoomTo or newLatLngBounds, leaves the camera where
            // it is in this stub, unlike the real CameraUpdateFactory, which moves it.
            default:
                return ObjectWrapper.wrap(camera);
        }
    }

    /** IGoogleMapDelegate: the camera and its idle listener; other calls do nothing. */
    private Object mapCall(Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("getCameraPosition")) {
            return camera;
        }
        if (name.equals("setOnCameraIdleListener")) {
            idleListener = args[0];
            onCameraIdle = listenerMethod(method);
        } else if (name.equals("moveCamera") || name.startsWith("animateCamera")) {
            Object target = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
            if (target instanceof CameraPosition && !target.equals(camera)) {
                camera = (CameraPosition) target;
                showCamera();
                main.post(this::settled);
            }
        }
        return defaultValue(method.getReturnType());
    }

    private void settled() {
        if (idleListener != null) {
            try {
                onCameraIdle.invoke(idleListener);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** onCameraIdle of the listener interface that setOnCameraIdleListener takes. */
    private static Method listenerMethod(Method setter) {
        try {
            return setter.getParameterTypes()[0].getMethod("onCameraIdle");
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private void showCamera() {
        if (plainView != null) {
            plainView.setText("Peta: " + camera.target.latitude + ", " + camera.target.longitude);
        }
    }

    private interface Call {
        Object answer(Method method, Object[] args);
    }

    private static <T> T proxy(Class<T> type, Call call) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, method, args) -> method.getDeclaringClass() == Object.class
                        ? (method.getName().equals("equals") ? p == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName())
                        : call.answer(method, args)));
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == double.class) {
            return 0d;
        }
        return null;
    }
}
