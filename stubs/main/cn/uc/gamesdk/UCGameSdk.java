// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here. It answers
// each call with an event, posted on the main looper after the call returns, to the @Subscribe
// methods of every registered receiver: initSdk 1, login 4 with a fresh session id, logout 13,
// exit 15, pay 8 (unpaid) or, once a test has called setPaid(true), 7.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk SDK = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    /** Only a test's own call makes pay succeed; by default every payment stays unpaid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) throw new AliLackActivityException();
        Log.i(TAG, "initSdk " + params);
        initialised = true;
        post(1);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(4, "sid-" + UUID.randomUUID());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"));
        post(paid ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        Log.i(TAG, "submitRoleData " + params);
    }

    /** Delivers event number {@code event} with {@code args} to the receivers, once the caller has returned. */
    public void post(final int event, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                    for (Method m : receiver.getClass().getDeclaredMethods()) {
                        Subscribe s = m.getAnnotation(Subscribe.class);
                        if (s == null || s.event() != event) continue;
                        try {
                            m.setAccessible(true);
                            m.invoke(receiver, Arrays.copyOf(args, m.getParameterCount()));
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        });
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) throw new AliLackActivityException();
        if (!initialised) throw new AliNotInitException();
    }
}
